/*
 * Runs one BLE scan at a time and sends results and state changes to registered listeners, posting
 * every callback to the main thread. scan stores the name filter, starts the platform scanner and
 * arms a timeout that calls stop. The scanner field doubles as the is-scanning flag, so stop, a
 * scan failure and a restart each clear it together with the timeout. Platform results go through
 * found, which filters on the advertised or cached name before building a BlueDevice.
 */
package com.selviro.blue.imp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.selviro.blue.BleManage;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;
import com.selviro.blue.enums.ScanNameType;
import com.selviro.blue.listener.BleScannerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE 扫描：按广播名过滤，结果和状态在主线程回调给监听者。15 秒后自动停止。
 */
public class BleScannerDriver {
    /**
     * Timeout in milliseconds: a scan started now reports SCAN_STOP 15 s later unless it is
     * stopped or restarted first.
     */
    private static final long SCAN_TIME = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the main-thread loops in found and report can iterate while listeners are
     * added or removed from inside callbacks.
     */
    private final List<BleScannerListener> listeners = new CopyOnWriteArrayList<>();
    private BluetoothLeScanner scanner;
    private String name;
    private ScanNameType type;

    /**
     * The same instance is posted each time, so removeCallbacks can cancel the pending timeout.
     */
    private final Runnable timeout = () -> stop();

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            found(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                found(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Clears state without calling stopScan and reports SCAN_ERROR; no SCAN_STOP follows,
            // because scanner is now null.
            BleManage.getInstance().getConfig().scanLog("扫描失败 " + errorCode);
            scanner = null;
            handler.removeCallbacks(timeout);
            report(BleScannerState.SCAN_ERROR);
        }
    };

    public void addBleScannerLister(BleScannerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeBleScannerLister(BleScannerListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始扫描名称符合条件的设备；正在扫描时先停掉上一次。蓝牙未开或没有权限时回调 SCAN_ERROR。
     */
    public synchronized void scan(String name, ScanNameType type) {
        // Cancelling first keeps an earlier scan's timeout from stopping this new one.
        handler.removeCallbacks(timeout);
        // A running scan is stopped without reporting SCAN_STOP, so listeners see only the new
        // SCAN_START.
        if (scanner != null) {
            stopScanner();
        }
        this.name = name;
        this.type = type;
        BluetoothAdapter adapter = BleManage.getInstance().getAdapter();
        BluetoothLeScanner leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            report(BleScannerState.SCAN_ERROR);
            return;
        }
        scanner = leScanner;
        // SCAN_START is posted before startScan runs, so on a SecurityException listeners receive
        // SCAN_START and then SCAN_ERROR, in that order.
        report(BleScannerState.SCAN_START);
        handler.postDelayed(timeout, SCAN_TIME);
        try {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // No filters are passed, so every advertisement arrives here and the name filter is
            // applied in found.
            leScanner.startScan(null, settings, callback);
        } catch (SecurityException e) {
            BleManage.getInstance().getConfig().scanLog("没有扫描权限 " + e);
            scanner = null;
            handler.removeCallbacks(timeout);
            report(BleScannerState.SCAN_ERROR);
        }
    }

    /**
     * 停止扫描；没有在扫描时什么也不做。
     */
    public synchronized void stop() {
        handler.removeCallbacks(timeout);
        if (scanner != null) {
            stopScanner();
            report(BleScannerState.SCAN_STOP);
        }
    }

    private void stopScanner() {
        try {
            scanner.stopScan(callback);
        } catch (RuntimeException e) {
            // 蓝牙已关闭或权限被收回时 stopScan 会抛异常，扫描本身已经停了
            BleManage.getInstance().getConfig().scanLog("停止扫描 " + e);
        }
        // Cleared even when stopScan threw, so the next scan starts from an idle state.
        scanner = null;
    }

    private void found(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String deviceName = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (deviceName == null) {
            deviceName = device.getName();
        }
        BleManage.getInstance().getConfig().scanLog(deviceName + " " + device.getAddress() + " " + result.getRssi());
        // Drops unnamed devices and, with type START, names lacking the prefix; for example, name
        // "Med" accepts "MedPad 01" but not "Pad Med". A null filter name drops every result.
        if (deviceName == null || name == null || (type == ScanNameType.START && !deviceName.startsWith(name))) {
            return;
        }
        final BlueDevice blueDevice = new BlueDevice(device, result.getRssi(),
                result.getScanRecord() != null ? result.getScanRecord().getBytes() : null);
        handler.post(() -> {
            for (BleScannerListener listener : listeners) {
                listener.scan(blueDevice);
            }
        });
    }

    private void report(final BleScannerState state) {
        handler.post(() -> {
            for (BleScannerListener listener : listeners) {
                listener.scanState(state);
            }
        });
    }
}
