// 替身：代替 BLE 盆底训练治疗仪（设备拿不到），跑在 Robolectric 的蓝牙 shadow 上。
package com.selviro.stub.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 设备：盆底气压训练、评估和电刺激的治疗仪。它以 "Medical-" 开头的名字出现在扫描结果里，接受连接，
 * 提供服务 …80（通知 …81，写 …82），解析应用写来的 STX+ASCII+ETX 命令并用通知回答：
 * 型号、版本、音量、剩余次数、电刺激强度、训练/评估时的气压读数、评估结果；
 * 另可触发低电量、关机、断线。不回显命令。所有动作都在主线程上执行。
 *
 * 用法（在 Robolectric 环境里、应用已创建后调用一次）：DeviceStandIn.install(context)。
 */
public class DeviceStandIn {
    public static final String NAME = "Medical-MMK";
    public static final String MAC = "5A:00:00:00:00:01";
    private static final UUID SERVICE = UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D");
    private static final UUID NOTIFY = UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D");
    private static final UUID WRITE = UUID.fromString("CDEACB82-5235-4C07-8846-93A37EE6B86D");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** 气压读数间隔（毫秒） */
    private static final int TICK = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<String> received = new ArrayList<>();
    private final StringBuilder rx = new StringBuilder();
    private Link link;
    private BluetoothGatt pending;
    private boolean poweredOn = true;

    /** 型号字节（SN 后第一个字节），'5' = MMK520i */
    private char model = '5';
    private int volume = 2;
    private int lease = 50;
    private int strength;

    // 气压
    private boolean streaming;
    private double base;
    private int target;
    private boolean inflating;
    private int ticks;
    /** 评估阶段：'0' 未评估，'1' 已开始，'2' 收缩，'3' 快肌 II，'4' 慢肌 I */
    private char phase = '0';
    private double restSum;
    private int restCount;
    private int max;
    private int run;
    private int runSum;
    private int bestRun;
    private int bestRunAvg;
    private int fastCount;
    private int fastMax;
    private boolean above;

    /**
     * 打开蓝牙适配器并放入设备；之后应用扫描 "Medical" 就能找到并连接它。
     */
    public static DeviceStandIn install(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        DeviceStandIn standIn = new DeviceStandIn();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(standIn::attach);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, -55, SystemClock.elapsedRealtimeNanos()));
        return standIn;
    }

    /** 型号字节，例如 '5'（MMK520i，无电池）、'A'（MMK750i，有电池，无音量和剩余次数）。 */
    public void setModel(char model) {
        this.model = model;
    }

    /** 剩余次数（A25 的回答），例如 0 表示已用完。 */
    public void setLease(int lease) {
        this.lease = lease;
    }

    /** 收到的命令（STX 与 ETX 之间的 ASCII），供测试检查。 */
    public List<String> getReceived() {
        return received;
    }

    /** 低电量，level 0~3。 */
    public void lowBattery(int level) {
        send("G" + level);
    }

    /** 关机：发关机帧，随后断开并不再接受连接，直到 powerOn()。 */
    public void shutdown() {
        send("I");
        handler.postDelayed(this::linkLoss, 100);
    }

    /** 断线（例如走出范围）：不发任何帧直接断开，直到 powerOn() 前不接受连接。 */
    public void linkLoss() {
        poweredOn = false;
        if (link != null) {
            ((ShadowBluetoothGatt) Shadow.extract(link.gatt)).notifyDisconnection(MAC);
        }
    }

    /** 重新开机或回到范围内：接受正在等待的连接。 */
    public void powerOn() {
        poweredOn = true;
        if (pending != null && !((ShadowBluetoothGatt) Shadow.extract(pending)).isClosed()) {
            accept(pending);
        }
        pending = null;
    }

    /** 应用调用 connectGatt 时：挂上服务，替换回调以收到写入，开机时接受连接。 */
    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback(), notify));
        if (poweredOn) {
            handler.post(() -> accept(gatt));
        } else {
            // 关着：像真机一样，连接请求约 30 秒后以 133 失败；其间开机则接受
            pending = gatt;
            handler.postDelayed(() -> {
                if (pending == gatt) {
                    pending = null;
                    shadow.getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                }
            }, 30000);
        }
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        if (!shadow.isClosed()) {
            shadow.notifyConnection(MAC);
        }
    }

    /** 一条连接：转发应用的回调，截下写入和连接变化。 */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;
        boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                link = this;
            } else if (link == this) {
                link = null;
                stopAir();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            // 回答晚一点，不在应用的写操作里回调
            handler.postDelayed(() -> receive(value), 20);
        }
    }

    /** 按 STX/ETX 拆帧。 */
    private void receive(byte[] value) {
        for (byte b : value) {
            if (b == 0x02) {
                rx.setLength(0);
            } else if (b == 0x03) {
                String command = rx.toString();
                received.add(command);
                handle(command);
                rx.setLength(0);
            } else {
                rx.append((char) b);
            }
        }
    }

    private void handle(String c) {
        if (c.equals("A81")) {
            send("SN" + model + "001");
        } else if (c.equals("A80")) {
            send("V1012");
        } else if (c.startsWith("A6")) {
            // A60 音量-，A61 音量+，A62 查询
            if (c.equals("A60")) {
                volume = Math.max(0, volume - 1);
            } else if (c.equals("A61")) {
                volume = Math.min(3, volume + 1);
            }
            send("L" + volume);
        } else if (c.equals("A25")) {
            send("K" + String.format("%03d", lease));
        } else if (c.startsWith("C") && c.length() == 3) {
            // 电刺激强度 +/-，组号原样带回：C1 小病、C3 大病、C4 频段
            strength = Math.max(0, Math.min(99, strength + (c.charAt(2) == '1' ? 1 : -1)));
            send("C" + c.charAt(1) + String.format("%03d", strength));
        } else if (c.startsWith("E") && c.length() == 3 && c.charAt(1) != '0') {
            // E?1 开始（用掉一次剩余次数）/ E?0 停止电刺激，强度从 0 开始
            strength = 0;
            if (c.charAt(2) == '1') {
                lease = Math.max(0, lease - 1);
            } else {
                send("C" + (c.charAt(1) == '2' ? '1' : c.charAt(1)) + "000");
            }
        } else if (c.equals("G050") || c.equals("P1050")) {
            inflate(50);
        } else if (c.equals("P1035")) {
            inflate(35);
        } else if (c.equals("P00")) {
            phase = '1';
            restSum = 0;
            restCount = 0;
            max = 0;
            bestRun = 0;
            bestRunAvg = 0;
            fastCount = 0;
            fastMax = 0;
        } else if (c.length() == 2 && c.charAt(0) == 'P' && c.charAt(1) >= '2' && c.charAt(1) <= '4') {
            phase = c.charAt(1);
            run = 0;
            runSum = 0;
        } else if (c.equals("P5")) {
            sendResult();
            phase = '0';
        } else if (c.equals("E00") || c.equals("4500")) {
            stopAir();
        }
        // 其余命令（心跳 T、模式 A5x、程序 F、时间 D、设置 S、时钟 M、气阀 A01/A02、A91/A92）无需回答
    }

    /** 充气到目标值（约 2 秒），然后每 200 毫秒报告一次气压。 */
    private void inflate(int to) {
        target = to;
        inflating = true;
        if (!streaming) {
            lease = Math.max(0, lease - 1);
            streaming = true;
            ticks = 0;
            handler.postDelayed(tick, TICK);
        }
    }

    private void stopAir() {
        streaming = false;
        handler.removeCallbacks(tick);
        base = 0;
        phase = '0';
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!streaming) {
                return;
            }
            ticks++;
            if (inflating) {
                base = Math.min(target, base + 5);
                inflating = base < target;
            } else {
                // 缓慢漏气：约 8 秒降 1
                base = Math.max(0, base - 0.025);
            }
            int p = (int) Math.round(base + squeeze() + random.nextInt(5) - 2);
            p = Math.max(0, Math.min(150, p));
            record(p);
            send(String.format("%03d", p));
            handler.postDelayed(this, TICK);
        }
    };

    /** 模拟用户收缩：快肌阶段每 2 秒收缩 0.8 秒，其余每 8 秒收缩 3 秒。 */
    private double squeeze() {
        if (inflating) {
            return 0;
        }
        int period = phase == '3' ? 10 : 40;
        int length = phase == '3' ? 4 : 15;
        int k = ticks % period;
        return k < length ? 45 * Math.sin(Math.PI * (k + 1) / (length + 1)) : 0;
    }

    /** 评估期间统计读数：静息均值、最大值、慢肌最长持续收缩、快肌收缩次数。 */
    private void record(int p) {
        if (phase == '0' || inflating) {
            return;
        }
        int rest = restCount == 0 ? p : (int) (restSum / restCount);
        boolean up = p > rest + 15;
        if (!up) {
            restSum += p;
            restCount++;
        }
        max = Math.max(max, p);
        if (phase == '4') {
            if (up) {
                run++;
                runSum += p;
            } else {
                if (run > bestRun) {
                    bestRun = run;
                    bestRunAvg = runSum / run;
                }
                run = 0;
                runSum = 0;
            }
        }
        if (phase == '3') {
            fastMax = Math.max(fastMax, p);
            if (up && !above) {
                fastCount++;
            }
        }
        above = up;
    }

    /** 评估结果 P6：静息压、最大收缩压、慢肌持续时间（0.1 秒）和均压、快肌次数和峰值、两项等级。 */
    private void sendResult() {
        int rest = restCount == 0 ? 0 : (int) (restSum / restCount);
        int iTime = Math.min(99, bestRun * TICK / 100);
        int rank1 = Math.min(5, Math.max(0, max - rest) / 12);
        int rank2 = Math.min(5, iTime / 10);
        send("P6" + String.format("%03d%03d%02d%03d%01d%03d%d%d", Math.min(999, rest), Math.min(999, max), iTime,
                Math.min(999, bestRunAvg), Math.min(9, fastCount), Math.min(999, fastMax), rank1, rank2));
    }

    /** 以通知发出一帧 STX+payload+ETX，按 20 字节分包。 */
    private void send(String payload) {
        Link l = link;
        if (l == null || !l.notifying || ((ShadowBluetoothGatt) Shadow.extract(l.gatt)).isClosed()) {
            return;
        }
        byte[] frame = ("\u0002" + payload + "\u0003").getBytes();
        for (int i = 0; i < frame.length; i += 20) {
            l.notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            l.app.onCharacteristicChanged(l.gatt, l.notify);
        }
    }
}
