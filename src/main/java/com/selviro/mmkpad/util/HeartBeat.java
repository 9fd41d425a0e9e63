/*
 * Sends a wake-up command to the Bluetooth device every two seconds while running: start posts the
 * repeating runnable on a static Handler, each tick reposts itself and schedules a write 200 ms
 * later if connected, and finish removes it.
 */
package com.selviro.mmkpad.util;

import android.os.Handler;

import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;

import me.jessyan.autosize.utils.LogUtils;

public class HeartBeat {
    private static HeartBeat heartBeat;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class; every
     * callback runs there.
     */
    public static Handler handler = new Handler();

    public HeartBeat(HeartBeat heartBeat) {
        HeartBeat.heartBeat = heartBeat;
    }

    public HeartBeat() {
    }

    public static void getInstance() {
        if (heartBeat == null) {
            heartBeat = new HeartBeat();
        }
    }

    /**
     * Each call posts another copy, so two starts without a finish double the rate; finish removes
     * every queued copy.
     */
    public static void start() {
        handler.post(runnable);
    }

    private static void writeCommand(final byte[] command, int delay) {
        if (isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A failed write is retried once right away; the retry's result is ignored.
                    boolean flag = WriteOrNotify.writeData(command);
                    LogUtils.e("flag" + flag);
                    //写入失败时重试一次
                    if (!flag) {
                        WriteOrNotify.writeData(command);
                    }
                }
            }, delay);


        }
    }

    public static void finish() {
        handler.removeCallbacks(runnable);
    }

    public static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            writeCommand(Command.AWAKENING, 200);
            handler.postDelayed(runnable, 2000);
            LogUtils.e("发送心跳包");
        }
    };

    public static boolean isConnected() {
        DeviceState deviceState = BleManage.getInstance().getMySingleDriver().getDeviceState();
        if (deviceState == DeviceState.DISCONNECT || deviceState == DeviceState.DISCONNECTING || deviceState == DeviceState.UNKNOW || deviceState == DeviceState.CONNECTING)
            return false;
        return true;
    }

}
