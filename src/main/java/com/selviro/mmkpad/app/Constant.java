/*
 * Holds shared keys and codes: SharedPreferences names, broadcast action strings for BLE service
 * events, keys for intent extras, and two integer codes for disconnecting with power-off.
 * Constants are matched by their string or int value, so two constants that share a value stand
 * for the same key or action.
 */
package com.selviro.mmkpad.app;

public class Constant {

    /**
     * 1001 and 1002 tell a plain disconnect with power-off apart from one that also goes to the
     * device page, so the two values must stay distinct.
     */
    public static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;//断开连接,并且关机
    public static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE2 = 1002;//断开连接,并且关机  并跳转到设备页面


    /**
     * Not final, so code can reassign these key strings at runtime; each starts out holding its
     * own name.
     */
    public static String LEASE_NUMBER = "LEASE_NUMBER";
    public static String VOLUME_VALUE = "VOLUME_VALUE";
    public static final String GESTURE_PASSWORD = "GesturePassword";  // 手势密码
    public static final String GESTURE_MOBIL = "GestureMobil"; // 用户电话

    /**
     * Used as a SharedPreferences name; changing any of these strings leaves data stored under the
     * old name unread.
     */
    public static final String SHAREDPREFERENCES_FILENAME = "selviro_mmk_share";
    public static final String SHAREDPREFERENCES_ISPUSH = "SHAREDPREFERENCES_ISPUSH";
    public static final String SHAREDPREFERENCES_VERSION = "SHAREDPREFERENCES_VERSION";

    public static final String SHAREDPREFERENCES_BLUMAP="BLUMAP";
    public static final String SHAREDPREFERENCES_ISLOCK="ISLOCK";
    public static final String SHAREDPREFERENCES_DATE = "selviro_mmk_share_date";


    /**
     * Shark and bear games use separate setting and record names, so their stored data stays
     * apart; the "Ssetting" spelling is part of the stored name.
     */
    public static final String SHAREDPREFERENCES_GAME_SETTING = "selviro_mmk_shark_game_Ssetting";
    public static final String SHAREDPREFERENCES_GAME_RECORD = "selviro_mmk_shark_game_record";

    public static final String SHAREDPREFERENCES_BEARGAME_RECORD = "selviro_mmk_bear_game_record";
    public static final String SHAREDPREFERENCES_BEARGAME_SETTING = "selviro_mmk_bear_game_Ssetting";
    public static final String SHAREDPREFERENCES_TRAIN_DATE = "selviro_mmk_share.sharedpreferences_traindate";
    /**
     * Both constants hold the same string, so they read and write the same stored entry.
     */
    public static final String SHAREDPREFERENCES_WEEK2DAY_DATE = "selviro_mmk_share_weekday_date";
    public static final String SHAREDPREFERENCES_WEEKDAY_DATE = "selviro_mmk_share_weekday_date";

    public static final String SHAREDPREFERENCES_CHCR_DATE = "selviro_mmk_share_chcr_date";
    public static final String SHAREDPREFERENCES_KFQ_IMGSURLS_DATE = "selviro_mmk_share_kfq_imgurls_date";
    /**
     * Not final and true by default, so its value can change at runtime.
     */
    public static boolean isSingleVersion = true;

    /**
     * Intent action strings for BLE connection state; a broadcast reaches a receiver only when
     * both use the identical string.
     */
    public static final String ACTION_STATE_CONNECTED = "com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED";
    public static final String ACTION_STATE_DISCONNECTED = "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED";
    public static final String ACTION_STATE_ABNORMALITY_CONNECT = "com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT";
    public static final String ACTION_STATE_SERVICE_DISCOVERED = "com.selviro.ysframework.ble.BleService.ACTION_STATE_SERVICE_DISCOVERED";
    public static final String ACTION_NOTIFY_DATA = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA";

    public final static String ACTION_NOTIFY_STARTORSTOP = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP";
    public final static String ACTION_NOTIFY_VOLUME = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME";
    public final static String ACTION_NOTIFY_LOW = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW";
    public final static String ACTION_NOTIFY_SHUTDOWN = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN";
    public final static String ACTION_NOTIFY_ALARM = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM";
    public final static String ACTION_NOTIFY_VERSION = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION";
    public final static String ACTION_NOTIFY_STRENGTH = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH";
    public final static String ACTION_NOTIFY_STRENGTH_XBKF = "com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf";
    public final static String ACTION_NOTIFY_STRENGTHFB = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB";
    public final static String ACTION_NOTIFY_TYPE = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE";
    /**
     * Same string as ACTION_NOTIFY_DATA, so a receiver filtering on either action gets both
     * broadcasts.
     */
    public final static String ACTION_NOTIFY_PDJPG = "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA";
    public final static String ACTION_STATE_DIANLIANG = "com.selviro.ysframework.ble.BleService.ACTION_STATE_DIANLIANG";
    /**
     * Unlike the actions above, its prefix lacks the ble.BleService segment.
     */
    public final static String ACTION_LEASE_NUMBER = "com.selviro.ysframework.ACTION_LEASE_NUMBER";


    /**
     * Keys for intent extras carrying notified values; the sender and the reader must use the same
     * key string.
     */
    public final static String NOTIFY_KEY_STARTORSTOP = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP";
    public final static String NOTIFY_KEY_VERSION = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION";
    public final static String NOTIFY_KEY_ALLRECORD = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD";
    public final static String NOTIFY_KEY_ALLRECORD_NAME = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD_NAME";
    public final static String NOTIFY_KEY_TRAINNING = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING";
    public final static String NOTIFY_KEY_TRAINNING_NAME = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME";
    public final static String NOTIFY_KEY_NAME = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME";
    public final static String NOTIFY_KEY_NAME1 = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1";
    public final static String NOTIFY_KEY_NAME2 = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2";
    public final static String NOTIFY_KEY_NAME3 = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3";
    public final static String NOTIFY_KEY_LOW = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW";
    public final static String NOTIFY_KEY_TYPE = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TYPE";
    public final static String NOTIFY_KEY_PDJPG = "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_PDJPG";

    public final static String SHAREDPREFERENCES_PDJPG_DATA = "sharedpreferences_pdjpg_data";

    public static final String BLE_DEVICE = "device";
}
