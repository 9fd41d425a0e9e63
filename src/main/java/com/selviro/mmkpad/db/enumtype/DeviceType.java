/*
 * Login device type enum; getValue() gives the string form, here only "APP".
 */
package com.selviro.mmkpad.db.enumtype;

/** 登录设备类型
 */
public enum DeviceType {
    /** 应用 */
    APP("APP");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
