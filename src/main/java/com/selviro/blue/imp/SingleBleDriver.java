/*
 * Drives one GATT connection through a fixed sequence. connect opens the gatt, and the connected
 * callback starts service discovery. onServices resolves the write characteristic and queues the
 * notify descriptors listed in BleConfig, and nextDescriptor writes them one at a time before
 * reporting CONNECT. Every GATT callback is posted to the main-thread handler and checked against
 * the current gatt field, so callbacks from a gatt that closeGatt dropped are ignored. Writes and
 * descriptor writes go through queues, because each must wait for its own completion callback. A
 * drop after CONNECT reopens the gatt with autoConnect set.
 */
package com.selviro.blue.imp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.selviro.blue.BleConfig;
import com.selviro.blue.BleManage;
import com.selviro.blue.bean.NotifyUUIDBean;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.listener.BleNotifyListener;
import com.selviro.blue.listener.BleStateListener;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单设备连接：连接、发现服务、打开通知、排队写数据、断线自动重连。
 * GATT 回调都转到主线程处理，监听者也在主线程收到回调。
 */
public class SingleBleDriver {
    /**
     * The descriptor nextDescriptor writes with ENABLE_NOTIFICATION_VALUE; a notify characteristic
     * without it is skipped in onServices.
     */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BleNotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    /** 待写的帧；同一时间只有一个写操作在进行 */
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    /** 待写的通知描述符（CCC），一个写完再写下一个 */
    private final LinkedList<BluetoothGattDescriptor> descriptorQueue = new LinkedList<>();

    private BluetoothGatt gatt;
    /** 当前连接（或正在连接）的设备，断开后为 null */
    private BluetoothDevice device;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Volatile so that getDeviceState, which takes no lock, sees the latest value.
     */
    private volatile DeviceState state = DeviceState.DISCONNECT;
    /** 意外断线后是否自动重连 */
    private boolean reconnect = true;
    /** 当前 gatt 是断线后的自动重连 */
    private boolean reconnecting;
    /** 断开是用户要求的 */
    private boolean userDisconnect;
    /**
     * True while a characteristic write is outstanding. It takes the return value of
     * writeCharacteristic, so a write that fails to start leaves it false.
     */
    private boolean writing;

    public DeviceState getDeviceState() {
        return state;
    }

    public BluetoothDevice getConnectDevice() {
        return device;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void addBleStateListener(BleStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeBleStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addBleNotifyListener(BleNotifyListener listener) {
        if (!notifyListeners.contains(listener)) {
            notifyListeners.add(listener);
        }
    }

    public void removeBleNotifyListener(BleNotifyListener listener) {
        notifyListeners.remove(listener);
    }

    /**
     * 连接设备；已连着别的设备（或正在重连）时先断掉旧连接。
     */
    public synchronized void connect(String address, BluetoothDevice device, boolean autoConnect) {
        log("连接 " + address);
        // Closing first discards the old gatt, so its pending callbacks fail the g != gatt checks
        // and cannot change state for the new device.
        closeGatt();
        // With both flags reset, a later drop of this link may auto-reconnect, and this
        // connection's CONNECT does not fire reConnected.
        userDisconnect = false;
        reconnecting = false;
        this.device = device;
        setState(DeviceState.CONNECTING);
        openGatt(device, autoConnect);
    }

    /**
     * 断开当前连接。reconnect：以后意外断线时是否自动重连。
     */
    public synchronized void disConnect(boolean reconnect) {
        // Stored before disconnecting, so disConnect(false) also blocks future auto-reconnects
        // until setReconnect(true) is called.
        this.reconnect = reconnect;
        userDisconnect = true;
        // Only a fully connected link is torn down through the stack; its DISCONNECT then arrives
        // via onConnectionState and linkDown, where userDisconnect blocks reconnecting.
        if (gatt != null && state == DeviceState.CONNECT) {
            setState(DeviceState.DISCONNECTING);
            gatt.disconnect();
        } else {
            // 还没连上（正在连接或等待重连）：直接放弃
            closeGatt();
            if (state != DeviceState.DISCONNECT) {
                setState(DeviceState.DISCONNECT);
            }
            device = null;
        }
    }

    /**
     * 写一帧到写特征值。未连接或写操作无法开始时返回 false；前面还有帧在写时排队并返回 true。
     */
    public synchronized boolean writeData(byte[] data) {
        // Writes are refused until CONNECT, which is set only after every notify descriptor has
        // been handled.
        if (state != DeviceState.CONNECT || gatt == null || writeCharacteristic == null) {
            return false;
        }
        // Queued frames are sent in order by writeNext as each write completes; true here means
        // queued, not yet sent.
        if (writing) {
            writeQueue.add(data);
            return true;
        }
        return startWrite(data);
    }

    private boolean startWrite(byte[] data) {
        log("发送 " + hex(data));
        writeCharacteristic.setValue(data);
        // writeCharacteristic returns false when the stack cannot start the write, and writeData
        // passes that result back to its caller.
        writing = gatt.writeCharacteristic(writeCharacteristic);
        return writing;
    }

    private synchronized void writeNext() {
        writing = false;
        // Loops so a queued frame that fails to start is dropped and the next is tried; for
        // example, with frames A and B queued and A refused, B starts in the same call.
        while (!writeQueue.isEmpty() && !writing && gatt != null) {
            startWrite(writeQueue.poll());
        }
    }

    private void openGatt(BluetoothDevice device, boolean autoConnect) {
        gatt = device.connectGatt(BleManage.getInstance().getContext(), autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
    }

    private void closeGatt() {
        // Clears queued work before dropping the gatt, so nothing left from the old link is
        // written on the next one.
        writeQueue.clear();
        descriptorQueue.clear();
        writing = false;
        writeCharacteristic = null;
        if (gatt != null) {
            // The field is nulled before disconnect and close, so callbacks from the old gatt
            // already fail the identity checks.
            BluetoothGatt old = gatt;
            gatt = null;
            old.disconnect();
            old.close();
        }
    }

    private void setState(final DeviceState newState) {
        state = newState;
        // The MAC is captured now, because linkDown sets device to null before the posted
        // listeners run.
        final String mac = device != null ? device.getAddress() : null;
        log("状态 " + mac + " " + newState);
        // The state changes at once, but listeners hear of it on a later main-thread turn, so
        // getDeviceState can be ahead of the last callback.
        handler.post(() -> {
            for (BleStateListener listener : stateListeners) {
                listener.deviceStateChange(mac, newState);
            }
        });
    }

    private synchronized void onConnectionState(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            // 已经放弃的旧连接
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Refreshed from the gatt, because an auto-reconnect opens with device already set to
            // null.
            device = g.getDevice();
            if (state != DeviceState.CONNECTING) {
                setState(DeviceState.CONNECTING);
            }
            if (!g.discoverServices()) {
                log("发现服务失败");
                g.disconnect();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            linkDown(status);
        }
    }

    /**
     * 连接断开：用户断开或不需要重连时清空设备；否则（连上过的设备意外断线）等设备回来自动重连。
     */
    private void linkDown(int status) {
        BluetoothDevice lost = device;
        // Captured before setState and the device reset change them. Only a drop after a full
        // CONNECT triggers auto-reconnect, so a failed first connection is not retried.
        boolean wasConnected = state == DeviceState.CONNECT;
        log("断开 status=" + status);
        closeGatt();
        if (state != DeviceState.DISCONNECT) {
            setState(DeviceState.DISCONNECT);
        }
        device = null;
        // For example, a connected device goes out of range while reconnect is true and disConnect
        // was not called: listeners get DISCONNECT, then a new gatt opens with autoConnect, and
        // reconnecting marks its eventual CONNECT for reConnected.
        if (lost != null && wasConnected && reconnect && !userDisconnect) {
            log("等待重连 " + lost.getAddress());
            reconnecting = true;
            openGatt(lost, true);
        }
    }

    private synchronized void onServices(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        BleConfig config = BleManage.getInstance().getConfig();
        // A failed discovery status leaves service null, which falls into the
        // missing-write-characteristic branch and disconnects.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(UUID.fromString(config.SERVICE_UUID1)) : null;
        writeCharacteristic = service != null ? service.getCharacteristic(UUID.fromString(config.CHA_WRITE)) : null;
        if (writeCharacteristic == null) {
            log("没有找到写特征值");
            g.disconnect();
            return;
        }
        // A notify entry that cannot be resolved is logged and skipped; the connection still goes
        // ahead.
        for (NotifyUUIDBean bean : config.getNotifyList()) {
            BluetoothGattService s = g.getService(UUID.fromString(bean.getServiceUuid()));
            BluetoothGattCharacteristic c = s != null ? s.getCharacteristic(UUID.fromString(bean.getNotifyUuid())) : null;
            if (c == null || !g.setCharacteristicNotification(c, true) || c.getDescriptor(CCC_DESCRIPTOR) == null) {
                log("打开通知失败 " + bean.getNotifyUuid());
                continue;
            }
            descriptorQueue.add(c.getDescriptor(CCC_DESCRIPTOR));
        }
        nextDescriptor(g);
    }

    private synchronized void nextDescriptor(BluetoothGatt g) {
        if (g != gatt) {
            return;
        }
        // Called again from each onDescriptorWrite whatever its status, so only one descriptor
        // write is in flight at a time.
        BluetoothGattDescriptor descriptor = descriptorQueue.poll();
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A refused write moves straight on to the next descriptor by recursion.
            if (!g.writeDescriptor(descriptor)) {
                log("写通知描述符失败");
                nextDescriptor(g);
            }
            return;
        }
        // 通知都已打开，可以收发数据
        final String mac = device.getAddress();
        final boolean wasReconnect = reconnecting;
        reconnecting = false;
        // onNotifySuccess is posted before setState, so listeners see it ahead of the CONNECT
        // change, and reConnected comes after both.
        handler.post(() -> {
            for (BleStateListener listener : stateListeners) {
                listener.onNotifySuccess(mac);
            }
        });
        setState(DeviceState.CONNECT);
        if (wasReconnect) {
            handler.post(() -> {
                for (BleStateListener listener : stateListeners) {
                    listener.reConnected(mac);
                }
            });
        }
    }

    private void onNotify(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        // Drops notifications from abandoned gatts and null values; listeners are called directly,
        // because this already runs on the main thread.
        if (g != gatt || value == null) {
            return;
        }
        log("接收 " + hex(value));
        String mac = g.getDevice().getAddress();
        String uuid = c.getUuid().toString();
        for (BleNotifyListener listener : notifyListeners) {
            listener.onNotify(mac, uuid, value);
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Posting to the main handler runs every GATT event one at a time on the same thread
            // that delivers listener callbacks.
            handler.post(() -> onConnectionState(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> onServices(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> nextDescriptor(g));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Completions from an old gatt are ignored, so they cannot start frames from the new
            // connection's queue.
            handler.post(() -> {
                if (g == gatt) {
                    writeNext();
                }
            });
        }

        /** Android 13 以下（以及模拟环境）走这里，值要立刻复制 */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // getValue returns the characteristic's own buffer, which a later notification can
            // overwrite before the posted task runs.
            byte[] copy = value == null ? null : value.clone();
            handler.post(() -> onNotify(g, characteristic, copy));
        }

        /** Android 13 起走这里 */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            handler.post(() -> onNotify(g, characteristic, value));
        }
    };

    private static void log(String msg) {
        BleManage.getInstance().getConfig().log(msg);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Two upper-case hex digits per byte: {0x0A, 0xFF} logs as 0AFF.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
