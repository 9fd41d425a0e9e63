/*
 * SingleBleDriver posts onNotifySuccess, then the CONNECT change, then reConnected after an
 * auto-reconnect.
 */
package com.selviro.blue.listener;

import com.selviro.blue.enums.DeviceState;

/**
 * 连接状态回调，都在主线程调用。
 */
public interface BleStateListener {
    void deviceStateChange(String mac, DeviceState state);

    /** 断线后自动重连成功 */
    void reConnected(String mac);

    /** 通知特征值已全部打开 */
    void onNotifySuccess(String mac);
}
