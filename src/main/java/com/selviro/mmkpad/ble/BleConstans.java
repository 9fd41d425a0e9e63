/*
 * Holds the UUID strings for one GATT service and its write and notify characteristics, an action
 * string, and a static reconnect-scan flag that any code can change.
 */
package com.selviro.mmkpad.ble;

public class BleConstans {
    public static final String SERVICE_UUID1 = "CDEACB80-5235-4C07-8846-93A37EE6B86D";
    public static final String CHA_WRITE = "CDEACB82-5235-4C07-8846-93A37EE6B86D";
    public static final String CHA_NOTIFY = "CDEACB81-5235-4C07-8846-93A37EE6B86D";

    public final static String RECONNECT_SCANNER_STATE_CHANGLE = "com.selviro.ble.RECONNECT_SCANNER_STATE_CHANGLE";
    public static boolean isOpenReconnectScanner = true;//是否开启重连搜索
}
