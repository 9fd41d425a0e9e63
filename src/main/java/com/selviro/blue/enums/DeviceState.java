/*
 * Set by SingleBleDriver, which starts at DISCONNECT and never assigns UNKNOW.
 */
package com.selviro.blue.enums;

/**
 * 连接状态。CONNECT 表示服务已发现、通知已打开，可以收发数据。
 */
public enum DeviceState {
    UNKNOW, CONNECTING, CONNECT, DISCONNECTING, DISCONNECT
}
