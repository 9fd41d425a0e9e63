/*
 * Base for device training screens. init() fetches the LocalBroadcastManager, onStop() calls
 * backRun() only when the screen merely goes to the background, and startCommond() sends two
 * commands, the second one delayed, through the shared WriteOrNotify writer.
 */
package com.selviro.mmkpad.base;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;

/**
 * 训练页面的基类：提供本地广播管理器（设备数据都经它到达），
 * 页面退到后台（不是关闭）时调用 backRun() 让子类停止训练。
 */
public abstract class BleDeviceActivity extends BaseActivity {

    protected LocalBroadcastManager localBroadcastManager;

    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing() excludes a closing screen and isChangingConfigurations() excludes a
        // rotation restart, so backRun() fires only for a real background move.
        if (!isFinishing() && !isChangingConfigurations()) {
            backRun();
        }
    }

    /**
     * 应用进入后台（按 Home、锁屏、切到别的应用）时调用。子类覆盖后先调 super.backRun()。
     */
    public void backRun() {
    }

    /**
     * 气压训练开始：先关闭气阀，300 毫秒后充气到 50。
     */
    protected void startCommond() {
        WriteOrNotify.writeData(Command.PDJXL.GBQFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first command goes out unconditionally, but this one is sent only if
                // isConnected() still holds when the 300 ms delay ends.
                if (isConnected()) {
                    WriteOrNotify.writeData(Command.PDJXL.AIRTOFIVE);
                }
            }
        }, 300);
    }
}
