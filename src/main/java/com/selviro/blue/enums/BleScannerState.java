/*
 * Posted to BleScannerListener.scanState on the main thread by BleScannerDriver.
 */
package com.selviro.blue.enums;

/**
 * 扫描状态：开始、停止（主动停止或超时）、失败（蓝牙未开、无权限、扫描过于频繁）。
 */
public enum BleScannerState {
    SCAN_START, SCAN_STOP, SCAN_ERROR
}
