/*
 * Holds the settings the library reads at run time through BleManage.getConfig(): the UUIDs
 * SingleBleDriver resolves after service discovery, the notify list, the file-log settings read by
 * FileWriteUtils, and two separate logcat switches. log and scanLog each check only their own
 * flag, so connection logging and scan logging can be turned on independently.
 */
package com.selviro.blue;

import android.util.Log;

import com.selviro.blue.bean.NotifyUUIDBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙配置：服务和特征值的 UUID、要打开通知的特征值、日志开关。交给 BleManage.init 使用。
 */
public class BleConfig {
    /** 服务号 */
    public String SERVICE_UUID1;
    /** 通知特征值 */
    public String CHA_NOTIFY;
    /** 写入特征值 */
    public String CHA_WRITE;

    /**
     * Starts empty, so without a setNotifyList call SingleBleDriver enables no notifications and
     * reports CONNECT as soon as the write characteristic is found.
     */
    private List<NotifyUUIDBean> notifyList = new ArrayList<>();
    private boolean fileLog;
    private String fileDir;
    private String fileName;
    private boolean bleLog;
    /**
     * Prefix for both tags: with the default, log writes under "ble:ble" and scanLog under
     * "ble:scan".
     */
    private String logTag = "ble:";
    private boolean scanLog;

    public void setNotifyList(List<NotifyUUIDBean> notifyList) {
        this.notifyList = notifyList;
    }

    public List<NotifyUUIDBean> getNotifyList() {
        return notifyList;
    }

    /**
     * FileWriteUtils 写文件的开关、目录和文件名。
     */
    public void setFileInfo(boolean enable, String dir, String fileName) {
        this.fileLog = enable;
        this.fileDir = dir;
        this.fileName = fileName;
    }

    public boolean isFileLog() {
        return fileLog;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 连接、收发数据的 logcat 日志。
     */
    public void setBleLog(boolean enable, String tagPrefix) {
        this.bleLog = enable;
        this.logTag = tagPrefix;
    }

    /**
     * 扫描结果的 logcat 日志。
     */
    public void setScanBleLog(boolean enable) {
        this.scanLog = enable;
    }

    public void log(String msg) {
        if (bleLog) {
            Log.d(logTag + "ble", msg);
        }
    }

    public void scanLog(String msg) {
        if (scanLog) {
            Log.d(logTag + "scan", msg);
        }
    }
}
