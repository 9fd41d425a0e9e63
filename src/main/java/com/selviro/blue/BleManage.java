/*
 * Process-wide singleton that holds the application context, the current BleConfig and one driver
 * of each kind. The drivers reach the config and context through getInstance and do not keep their
 * own copies. Until init runs, getContext is null and getAdapter returns null, so a scan started
 * then reports SCAN_ERROR.
 */
package com.selviro.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.selviro.blue.imp.BleScannerDriver;
import com.selviro.blue.imp.SingleBleDriver;

/**
 * 蓝牙库入口（单例）：保存配置，提供单设备连接驱动和扫描驱动。
 */
public class BleManage {
    private static final BleManage INSTANCE = new BleManage();

    private Context context;
    /**
     * Default config until init replaces it; both log flags start false, so log calls made before
     * init print nothing.
     */
    private BleConfig config = new BleConfig();
    private final SingleBleDriver singleDriver = new SingleBleDriver();
    private final BleScannerDriver scannerDriver = new BleScannerDriver();

    private BleManage() {
    }

    public static BleManage getInstance() {
        return INSTANCE;
    }

    public void init(Context context, BleConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public BleConfig getConfig() {
        return config;
    }

    /**
     * 未初始化、设备不支持蓝牙时返回 null。
     */
    public BluetoothAdapter getAdapter() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public SingleBleDriver getMySingleDriver() {
        return singleDriver;
    }

    public BleScannerDriver getMyBleScannerDriver() {
        return scannerDriver;
    }
}
