/*
 * Registers the activity with both BLE drivers and keeps a reconnect loop running.
 * startReconnectScan scans for names starting with SCAN_NAME when allowed, scan connects once the
 * remembered MAC is seen, and scanState schedules another try 5 s after each scan ends or fails.
 * deviceStateChange stores the MAC on CONNECT and sends the model and version queries. On
 * DISCONNECT it broadcasts the drop and restarts scanning.
 */
package com.selviro.mmkpad.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.blue.BleManage;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.enums.ScanNameType;
import com.selviro.blue.imp.SingleBleDriver;
import com.selviro.blue.listener.BleNotifyListener;
import com.selviro.blue.listener.BleScannerListener;
import com.selviro.blue.listener.BleStateListener;
import com.selviro.mmkpad.SPHelperConstants;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.ble.BleConstans;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.BleDeal;
import com.selviro.mmkpad.ble.service.DisConnctUtil;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.util.SPHelper;

/**
 * 主页面的基类，整个会话期间都在：接收设备通知交给 BleDeal 转成本地广播；
 * 连上后记住设备（"deviceInfo"）并查询型号和版本；断线时提示，并在允许时扫描重连记住的设备。
 */
public abstract class BaseReconnectActivity extends BaseActivity implements BleStateListener, BleScannerListener, BleNotifyListener {
    private static final String SCAN_NAME = "Medical";

    private final BleDeal bleDeal = new BleDeal();
    /** 上一次回调时是否处于已连接状态 */
    private boolean connected;

    /**
     * A single instance, so scanState can remove a pending retry before posting a new one and at
     * most one stays queued.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            startReconnectScan();
        }
    };

    /** 设备列表关闭时发出，重新开始重连扫描 */
    private final BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startReconnectScan();
        }
    };

    @Override
    protected void init() {
        SingleBleDriver driver = BleManage.getInstance().getMySingleDriver();
        driver.addBleStateListener(this);
        driver.addBleNotifyListener(this);
        BleManage.getInstance().getMyBleScannerDriver().addBleScannerLister(this);
        IntentFilter filter = new IntentFilter(BleConstans.RECONNECT_SCANNER_STATE_CHANGLE);
        // From API 33 a receiver registered at run time must state whether it is exported;
        // RECEIVER_NOT_EXPORTED stops it from receiving broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(reconnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reconnectReceiver, filter);
        }
        // Seeded from the driver, so a page opened while already connected still sends the
        // disconnected broadcast on the next drop.
        connected = driver.getDeviceState() == DeviceState.CONNECT;
        startReconnectScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(reconnectRunnable);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        BleManage.getInstance().getMySingleDriver().removeBleNotifyListener(this);
        BleManage.getInstance().getMyBleScannerDriver().removeBleScannerLister(this);
        unregisterReceiver(reconnectReceiver);
    }

    /**
     * 记住的设备地址；设备列表断开或切换时会清掉（存成 "null"）。
     */
    private String savedMac() {
        String mac = SPHelper.get(SPHelperConstants.deviceInfo, "");
        // Empty, null and the string "null" all count as no device, so callers need only a null
        // check.
        return mac == null || mac.isEmpty() || "null".equals(mac) ? null : mac;
    }

    /**
     * 没连接、有记住的设备、且允许重连扫描时开始扫描。
     */
    private void startReconnectScan() {
        DeviceState state = BleManage.getInstance().getMySingleDriver().getDeviceState();
        if (BleConstans.isOpenReconnectScanner && savedMac() != null
                && state != DeviceState.CONNECT && state != DeviceState.CONNECTING) {
            // scan restarts any scan in progress, so calling it again only resets the 15 s
            // timeout.
            BleManage.getInstance().getMyBleScannerDriver().scan(SCAN_NAME, ScanNameType.START);
        }
    }

    @Override
    public void deviceStateChange(String mac, DeviceState state) {
        if (state == DeviceState.CONNECT) {
            connected = true;
            // This stored MAC is what savedMac later compares against, both in scan and on
            // DISCONNECT.
            SPHelper.put(SPHelperConstants.deviceInfo, mac);
            BleManage.getInstance().getMySingleDriver().setReconnect(true);
            broadcastUpdate(Constant.ACTION_STATE_CONNECTED);
            // 连接后查询型号（决定可用功能）和版本
            WriteOrNotify.writeData(Command.BluCommand);
            WriteOrNotify.writeData(Command.XLHCommand);
            WriteOrNotify.writeData(Command.DEVICE_VERSION);
        } else if (state == DeviceState.DISCONNECT) {
            // 用户断开或切换时设备列表已清掉记住的设备；还记着说明是意外断线
            if (connected && mac != null && mac.equals(savedMac())) {
                DisConnctUtil.disConnect();
            }
            // Guards against repeated DISCONNECT reports, such as a connect attempt that never
            // reached CONNECT, so the broadcast fires once per real connection.
            if (connected) {
                connected = false;
                broadcastUpdate(Constant.ACTION_STATE_DISCONNECTED);
            }
            // 断线或重连失败后继续扫描记住的设备
            startReconnectScan();
        }
    }

    @Override
    public void reConnected(String mac) {
    }

    @Override
    public void onNotifySuccess(String mac) {
    }

    @Override
    public void onNotify(String mac, String uuid, byte[] data) {
        bleDeal.dealData(data, this);
    }

    @Override
    public void scanState(BleScannerState state) {
        // 扫描结束或失败后 5 秒再试，直到连上或不再允许
        if (state != BleScannerState.SCAN_START) {
            handler.removeCallbacks(reconnectRunnable);
            // For example, a scan that times out after 15 s with the device absent posts a retry 5
            // s later, so tries repeat about every 20 s; with Bluetooth off, SCAN_ERROR repeats
            // every 5 s.
            handler.postDelayed(reconnectRunnable, 5000);
        }
    }

    @Override
    public void scan(BlueDevice device) {
        DeviceState state = BleManage.getInstance().getMySingleDriver().getDeviceState();
        String mac = device.getDevice().getAddress();
        // Connects only from DISCONNECT or UNKNOW, so further advertisements from the same device
        // while CONNECTING are ignored.
        if (BleConstans.isOpenReconnectScanner && mac.equals(savedMac())
                && (state == DeviceState.DISCONNECT || state == DeviceState.UNKNOW)) {
            // Stopping reports SCAN_STOP, which schedules a retry; that retry finds CONNECTING or
            // CONNECT and does nothing unless the connect has already failed.
            BleManage.getInstance().getMyBleScannerDriver().stop();
            BleManage.getInstance().getMySingleDriver().connect(mac, device.getDevice(), false);
        }
    }

    private void send(Intent intent) {
        // LocalBroadcastManager delivers only within this process to receivers registered with it,
        // not to reconnectReceiver, which is registered with the system.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void broadcastUpdate(String action) {
        send(new Intent(action));
    }

    public void broadcastUpdate(String action, String key, int value) {
        send(new Intent(action).putExtra(key, value));
    }

    public void broadcastUpdate(String action, String key, String value) {
        send(new Intent(action).putExtra(key, value));
    }

    public void broadcastUpdate(String action, String key, AlarmBean value) {
        send(new Intent(action).putExtra(key, value));
    }

    public void brocastUpdate2(String action, String key, String value) {
        send(new Intent(action).putExtra(key, value));
    }
}
