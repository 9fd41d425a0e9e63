/*
 * Runs a free-training session on a connected BLE device. It sends the mode command on init, plots
 * incoming strength readings and drives a start countdown followed by a timed session. The
 * visibility of the start and stop buttons serves as the running flag that quit, backRun and the
 * broadcast receiver check. Dialog answers come back to the shared Handler as message codes, with
 * the pressed button's string id in arg1. A chain of runnables controls when low readings may
 * trigger a re-inflation and blocks the buttons while it runs.
 */
package com.selviro.mmkpad.ui.drill.activity.swfkxl;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BleDeviceActivity;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.HeartBeat;
import com.selviro.mmkpad.util.LineChartsManager;
import com.selviro.mmkpad.util.SoundPlayUtils;
import com.selviro.mmkpad.widget.CircleProgressView;

public class SwfkxlZyxlActivity extends BleDeviceActivity {

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;

    @ViewInject(R.id.btn_start)
    private TextView btn_start;

    @ViewInject(R.id.btn_stop)
    private TextView btn_stop;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    private LineChartsManager manager;

    @ViewInject(R.id.right_image)
    private ImageView rightIv;

    @ViewInject(R.id.circle_view)
    private CircleProgressView mCircle;

    @ViewInject(R.id.tv_num)
    private TextView tvStrength;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    /**时间*/
    int freeTrainTime = 10 * 60 + 7;
    /** 是否静音*/
    private boolean toggleSound = false;

    /**
     * These codes are passed to DialogUtils, which sends them back to handler, so every value must
     * match a case in handleMessage.
     */
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1004;
    private static final int QUIT_CODE = 1001;
    private static final int STOP_TRAIN_CODE = 1002;
    private static final int TIP_LEAKAIR = 1003;
    private final int PRESSURE_ANOMALY = 100235;

    //判断压力
    private boolean isNormalPress = true;

    /**
     * 音频播放工具
     */
    SoundPlayUtils soundPlayUtils;
    /**
     * Created in init, acquired in onResume and released in onPause, so acquire and release calls
     * pair up across the activity's visible periods.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_free_training_model;
    }

    @Override
    protected void init() {
        super.init();
        MyApp.getInstance().setCanClose(true);

        btn_start.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        mTitleBar.setTitle(R.string.free_training_model_text);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        //注册广播，接受蓝牙数据
        IntentFilter filter = new IntentFilter();
        // These actions must match what the BLE service broadcasts. The receiver is registered on
        // the local broadcast manager and removed in onDestroy.
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");//监听断开蓝牙
        localBroadcastManager.registerReceiver(receiver, filter);
        //退出事件
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quit();
            }
        });
        //发送指令
        sendCommand();
        //创建图表对象，传送数据，进行动态绘制图标-默认图标的最大范围是150
        manager = new LineChartsManager(lineChart, 150);
        // The app sound switch stays off while this screen is open and is switched back on only
        // when the screen is left through quit or the quit dialog.
        MyApp.getInstance().setSoundSwitch(false);

        PowerManager powerManager = (PowerManager) getSystemService(Service.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        MyApp.getInstance().setCanClose(true);
    }


    /**
     * Formats seconds as minutes and zero-padded seconds: 65 gives "1:05", and 9 gives "0:09".
     * Zero or negative input gives "0:00".
     */
    public static String getTimeFromInt(int seconds) {
        int min = 0;
        int sec = 0;
        if(seconds > 0) {
            min = seconds / 60;
            sec = seconds % 60;
            return String.valueOf(min) + ":" +
                    (sec >= 10 ? String.valueOf(sec) : ("0" + String.valueOf(sec)));
        }else{
            return "0:00";
        }

    }

    private void sendCommand() {
        //打开自由训练模式
        writeCommand(Command.PDJXL.ZYXLMSCommand, 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quit() {
        // Leaving is refused during the 15-second re-inflation wait.
        if (!isContinue()) {
            return;
        }

        // A hidden start button with a visible stop button means a session is running, so leaving
        // needs confirmation through the QUIT_CODE dialog. Otherwise the screen closes at once.
        if (btn_start.getVisibility() == View.GONE && btn_stop.getVisibility() == View.VISIBLE) {

            DialogUtils.creatEndDialogToTranning(SwfkxlZyxlActivity.this, QUIT_CODE, handler);
        } else {
            MyApp.getInstance().setSoundSwitch(true);
            finish();
        }
    }

    /**
     * 延时发送指令
     */
    private void writeCommand(final byte[] command, int time) {
        // Connection is checked when the command is queued, not when it is written. If the device
        // is disconnected, the command is dropped with only a log line.
        if (isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WriteOrNotify.writeData(command);
                }
            }, time);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    @OnClick({R.id.btn_start, R.id.btn_stop, R.id.right_image})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                if (!isContinue()) {
                    return;
                }
                // isStart keeps mIsAirOFFRun from showing its wait text while the user is starting
                // a session.
                isStart = true;
                startTraining();
                break;
            case R.id.btn_stop:
                if (!isContinue()) {
                    return;
                }
                DialogUtils.creatEndDialog(SwfkxlZyxlActivity.this, STOP_TRAIN_CODE, handler);
                break;
            case R.id.right_image:
                //静音
                rightIv.setSelected(!toggleSound);
                toggleSound = !toggleSound;
                break;
        }
    }

    private void stopTraining() {
        writeCommand(Command.PDJXL.STOPCommand, 300);
        // 创建图表对象，传送数据，进行动态绘制图标
        manager = new LineChartsManager(lineChart, 150);
        manager.clearData();
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");
        tv_count_down.setText("准备");
        btn_start.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        // Cancels the countdown chain; errorClose then cancels the inflation timers, so nothing
        // from the old session fires later.
        handler.removeCallbacks(runnable);
        errorClose();
        HeartBeat.finish();
        if (!toggleSound) {
            SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_finish);
        }
    }

    private void startTraining() {
        if (isConnected()) {
            isNormalPress = true;

            startCommond();

            // Low readings can trigger a re-inflation only after mIsAirInflationRun sets this
            // flag, 120 seconds after the start.
            mIsAirInflation = false;
            handler.removeCallbacks(mIsAirInflationRun);
            handler.postDelayed(mIsAirInflationRun, 120000);
            btn_start.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            freeTrainTime = 10 * 60 + 7;
            if (!toggleSound) {
                SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_start);
            }
            // The first countdown tick comes 2 s after the start sound; freeTrainTime is reset
            // just above, so each session counts from 607.
            handler.postDelayed(runnable, 2000);
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }

    }

    /**
     * The retry path after a leak dialog. Unlike startTraining, it keeps the remaining
     * freeTrainTime and runs a tick at once instead of after 2 s.
     */
    private void startTrainAngin() {
        if (isConnected()) {
            isNormalPress = true;
            startCommond();

            handler.removeCallbacks(mIsAirInflationRun);
            handler.postDelayed(mIsAirInflationRun, 120000);
            btn_start.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            if (!toggleSound) {
                SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_start);
            }
            // Removes any pending tick first so only one countdown chain runs.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freeTrainTime--;
            // Once the count is below 600, the label is cleared on every tick.
            if (freeTrainTime >= 10 * 60 && !toggleSound) {
                SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.countdown);
                tv_count_down.setText(getTimeFromInt(freeTrainTime - (10 * 60)));
            } else {
                tv_count_down.setText("");
            }
            // Rescheduling stops when the count reaches zero; stopTraining and onDestroy also
            // remove the pending tick.
            if (freeTrainTime > 0) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUIT_CODE://退出
                    // Pressing the stop_text button leaves the session running; only comfirm_text
                    // stops it and closes the screen.
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        stopTraining();
                        MyApp.getInstance().setSoundSwitch(true);
                        finish();
                    }
                    break;
                case STOP_TRAIN_CODE://停止训练
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {//点击了确认按钮
                        stopTraining();
                    }
                    break;

                case TIP_LEAKAIR://漏气提示弹框，阀门一直打开
                    if (msg.arg1 == R.string.try_again_text) {
                        isStart = true;
                        startTrainAngin();
                    } else if (msg.arg1 == R.string.cancel) {
                        // Cancel stops the session only while the device is still connected.
                        if (isConnected()) {
                            stopTraining();
                        }
                    }
                    break;
                // This literal equals PRESSURE_ANOMALY, the code the pressure dialog is created
                // with.
                case 100235://压力异常
                    stopTraining();
                    break;
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE://蓝牙断开连接
                    ActivityCollectorUtils.finishAll2();
                    break;

            }
        }
    };

    /**
     * 广播接收的类
     **/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA"://表示接受到数据
                    // Scales strength to degrees with integer math before the cast: strength 75
                    // gives 75*360/150 = 180, plus 0.5, so 180.5.
                    int max = 150;
                    int strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    // Readings are shown and plotted only while a session runs.
                    if (btn_start.getVisibility() == View.GONE) {
                        // A reading below 35 re-inflates only after the 120 s window and when no
                        // re-inflation is in progress. The chain starts at step 1, which sets
                        // isAirOFF, so further low readings are ignored until the wait ends.
                        if (strength < 35) {
                            if (mIsAirInflation && !isAirOFF) {
                                startCommondrunableNum = 1;
                                handler.post(startCommondrunable);
                            }
                        }
                        mCircle.setSweepAngle((float) ((strength * 360 / max)) + 0.5f);
                        tvStrength.setText(strength + "");
                        //不管可不可以无论如何依然要画图
                        manager.addEntry(strength);
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP"://表示开始
                    String startorstop = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    switch (startorstop) {
                        case "30"://停止
                            if (btn_start.getVisibility() == View.VISIBLE) {
                                btn_stop.getVisibility();
                            }
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM"://表示报警
                    AlarmBean alarmBean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    // Each handled alarm except "34" calls errorClose, so no re-inflation can
                    // start after an alarm.
                    switch (alarmBean.getB()) {
                        case "31"://漏气
                            DialogUtils.creatDialogLeakTips(SwfkxlZyxlActivity.this, TIP_LEAKAIR, handler, "漏气");
                            SoundPlayUtils.initAndPlay(SwfkxlZyxlActivity.this, R.raw.leak);
                            errorClose();
                            break;
                        case "32"://压力异常
                            if (isNormalPress) {
                                isNormalPress = false;
                                DialogUtils.crateDialogForPressure_Anomaly(SwfkxlZyxlActivity.this, PRESSURE_ANOMALY, handler);
                                errorClose();
                            }
                            break;
                        case "33"://过压
                            errorClose();
                            break;
                        case "34":
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED"://断开连接

                    errorClose();
                    DialogUtils.crateDialogForCloseMachine(SwfkxlZyxlActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                    break;
            }
        }
    };
    /**
     * Step index for startCommondrunable. Step 0 writes GBQFCommand, and 300 ms later step 1
     * writes AIRTOFIVE; the chain stops once the index reaches 2. The receiver sets the index to
     * 1, so only step 1 runs from there.
     */
    int startCommondrunableNum = 0;
    Runnable startCommondrunable = new Runnable() {
        @Override
        public void run() {
            switch (startCommondrunableNum) {
                case 0:
                    if (isConnected()) {
                        WriteOrNotify.writeData(Command.PDJXL.GBQFCommand);
                        LogUtils.e("关闭气阀");
                    }
                    break;
                case 1:
                    if (isConnected()) {
                        WriteOrNotify.writeData(Command.PDJXL.AIRTOFIVE);
                        isAirOFF = true;
                        // Starts the 15-second wait that mIsAirOFFRun counts down; isContinue
                        // blocks the buttons during it.
                        airnumber = 15;
                        handler.post(mIsAirOFFRun);
                        LogUtils.e("冲到50");
                    }
                    break;
            }
            startCommondrunableNum++;
            if (startCommondrunableNum < 2) {
                handler.postDelayed(startCommondrunable, 300);
            }
        }
    };

    boolean isStart = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);

    }

    public boolean isAirOFF = false;
    public int airnumber = 15;
    /**
     * Runs at once, then every second. Starting from 15, the first run shows 14 and the fifteenth
     * shows 0; the sixteenth run takes the else branch and clears the wait state. Clearing
     * isAirOFF from elsewhere also ends the wait on the next run.
     */
    Runnable mIsAirOFFRun = new Runnable() {
        @Override
        public void run() {
            if (airnumber > 0 && isAirOFF) {
                airnumber--;
                // The wait text is shown only when the user has not just pressed start or retry.
                if (!isStart) {
                    tv_time.setText(airnumber + "s等待充气完成");
                }
                handler.postDelayed(mIsAirOFFRun, 1000);
            } else {
                //等待充气完成，按钮亮起可点击
                tv_time.setText("");
                isAirOFF = false;
                isStart = false;
                handler.removeCallbacks(mIsAirOFFRun);
            }
        }
    };

    /**
     * Clears the re-inflation state and cancels both inflation timers. Setting airnumber to 0
     * means any wait run still pending ends on its next check.
     */
    private void errorClose() {

        isAirOFF = false;
        airnumber = 0;
        mIsAirInflation = false;

        handler.removeCallbacks(mIsAirOFFRun);
        handler.removeCallbacks(mIsAirInflationRun);

    }

    boolean mIsAirInflation = false;
    /**
     * Marks the end of the 120 s window after a start, which allows low readings to trigger a
     * re-inflation.
     */
    Runnable mIsAirInflationRun = new Runnable() {
        @Override
        public void run() {
            mIsAirInflation = true;
        }
    };

    @Override
    public void backRun() {
        super.backRun();
        if (btn_start.getVisibility() == View.GONE) {
            LogUtils.e("进程停止运行");
            stopTraining();
        }
    }

    /**
     * Returns false and shows the remaining seconds during the re-inflation wait; the start, stop
     * and quit paths all check it.
     */
    private boolean isContinue() {
        if (isAirOFF) {
            ToastTool.showNormalShort(getApplicationContext(), "请" + airnumber + "s后再操作");
            return false;
        }
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
