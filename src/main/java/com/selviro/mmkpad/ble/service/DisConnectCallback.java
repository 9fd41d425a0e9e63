/*
 * Hook that DisConnctUtil.disConnect calls on the currently registered instance.
 */
package com.selviro.mmkpad.ble.service;

public interface DisConnectCallback {
    void disconnect();
}
