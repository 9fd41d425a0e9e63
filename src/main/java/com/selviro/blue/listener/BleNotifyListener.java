/*
 * SingleBleDriver passes the device MAC and the characteristic UUID as a string.
 */
package com.selviro.blue.listener;

/**
 * 设备通知的数据，在主线程调用。data 是本次通知的原始字节（一帧可能分几次到达）。
 */
public interface BleNotifyListener {
    void onNotify(String mac, String uuid, byte[] data);
}
