/*
 * Writes raw command bytes through the driver that MyApp.getDriver returns and passes back that
 * driver's boolean result.
 */
package com.selviro.mmkpad.ble.service;

import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseReconnectActivity;

public class WriteOrNotify {
    public static boolean writeData(String address, byte[] data){
        boolean write=MyApp.getDriver().writeData(data);
        return write;
    }

    public static void notify(String address, byte[] data, BaseReconnectActivity activity){
    }
    /**
     * Overload without an address, as BleUtils uses for the lease-count request.
     */
    public static boolean writeData(byte[] data){
        boolean write=MyApp.getDriver().writeData(data);
        return write;
    }
}
