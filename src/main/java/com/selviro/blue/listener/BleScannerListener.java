/*
 * BleScannerDriver calls scan only for results that pass its name filter.
 */
package com.selviro.blue.listener;

import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;

/**
 * 扫描回调，都在主线程调用。同一设备可能多次回调。
 */
public interface BleScannerListener {
    void scanState(BleScannerState state);

    void scan(BlueDevice device);
}
