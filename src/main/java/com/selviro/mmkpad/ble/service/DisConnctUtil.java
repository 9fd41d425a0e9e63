/*
 * Static holder for one DisConnectCallback; disConnect calls it if set, and each setCallBack
 * replaces the previous one.
 */
package com.selviro.mmkpad.ble.service;

public class DisConnctUtil {
    public static DisConnectCallback callBack;
    public static void setCallBack(DisConnectCallback callBack){
        DisConnctUtil.callBack=callBack;
    }
    public static void disConnect(){
        if (callBack!=null){
            callBack.disconnect();
        }
    }
}
