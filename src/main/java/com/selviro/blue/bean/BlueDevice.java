/*
 * Immutable record that BleScannerDriver builds for each scan result passing its name filter and
 * hands to BleScannerListener.scan; only the device has a getter.
 */
package com.selviro.blue.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 一条扫描结果：设备、信号强度和广播数据（可能为 null）。
 */
public class BlueDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BlueDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
