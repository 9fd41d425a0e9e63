/*
 * Immutable pair read by SingleBleDriver after service discovery; both strings go through
 * UUID.fromString, so each must be a well-formed UUID.
 */
package com.selviro.blue.bean;

/**
 * 需要打开通知的特征值：所在服务的 UUID 和特征值的 UUID。
 */
public class NotifyUUIDBean {
    private final String serviceUuid;
    private final String notifyUuid;

    public NotifyUUIDBean(String serviceUuid, String notifyUuid) {
        this.serviceUuid = serviceUuid;
        this.notifyUuid = notifyUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getNotifyUuid() {
        return notifyUuid;
    }
}
