/*
 * Wraps an Android BluetoothDevice together with a nickname set by the app; the MAC address and
 * name are read from the wrapped device on each call rather than stored, so setDevice changes what
 * getMac and getName return.
 */
package com.selviro.mmkpad.db.entity;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * description:蓝牙设备实体
 */
public class BlueDevice implements Serializable {

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String nickName;

    public BlueDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    private BluetoothDevice device;
}
