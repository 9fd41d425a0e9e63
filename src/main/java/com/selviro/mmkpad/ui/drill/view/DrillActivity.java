/*
 * Runs one timed, Bluetooth-driven rehabilitation session: the user sets a duration on the
 * countdown view, starts the device, adjusts strength, and then either stops or lets the timer run
 * out. Start, stop and time commands come from the XBKF, FBKF or PDJKF group in Command, picked
 * from the recovery type in the launching bundle. A worker FutureTask adds a strength sample to
 * the line chart once a second and posts TRANINNG_FINISH to the main-thread handler when the
 * countdown reaches zero. A local broadcast receiver feeds device strength and alarms back in.
 * Dialog choices return to the same handler as message codes, and the flag, isRecycle and
 * isOnPause fields shared by all these paths track whether a session runs, whether the worker
 * keeps looping and whether chart samples are kept.
 */
package com.selviro.mmkpad.ui.drill.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BleDeviceActivity;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.RecordEntity;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.drillutil.DrillUtil;
import com.selviro.mmkpad.ui.drill.drillutil.SharedUtil;
import com.selviro.mmkpad.ui.drill.record.PostpartumLacationRecordActivity;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.ui.drill.type.TypeUtil;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.HeartBeat;
import com.selviro.mmkpad.util.LineChartsManager;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.SoundPlayUtils;
import com.selviro.mmkpad.view.AdjustCountDownView;
import com.selviro.mmkpad.view.StrengthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Implements StrengthView.StrengthOnClickListener so the strength view's plus and minus buttons
 * reach increase and reduce.
 */
public class DrillActivity extends BleDeviceActivity implements StrengthView.StrengthOnClickListener{

    /**
     * Values for Message.what; the dialogs are given one of these codes and the handler branches
     * on it, reading the pressed button from arg1.
     */
    private static final int QUIT_CODE = 1002;
    private static final int TRANINNG_FINISH = 1003;
    private static final int BLUETOOTH_DISCONNECT = 1009;
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1010;
    private static final int ENSURE_FINISH = 313;
    private static final int ENSURE_ALREADDY_FINISH = 3132;
    private static final int TIP_LEAKAIR = 1005;
    private static final int TIP_DROP = 520;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.view_count_down)
    private AdjustCountDownView countTime;
    @ViewInject(R.id.view_strength)
    private StrengthView strengthView;
    @ViewInject(R.id.tv_start)
    private TextView tvStart;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    private LineChartsManager manager;

    private byte[] startCommand;
    private byte[] stopCommand;

    /**
     * Countdown length in seconds, read again at init and at each start.
     */
    int totalSecond;
    private boolean flag = true;//标识，true表示当前未在训练
    private boolean isRecycle = true;//标识，计时线程是否继续循环
    private boolean soundToggle = false;//标识，音效开关打开或者关闭
    /**
     * Key that selects the command group in DrillUtil.getBigType and the record type used when
     * saving and fetching records.
     */
    private String recoveryType;

    /**
     * Filled only when the bundle's isChecked is true; otherwise useDay and dayTimes stay null and
     * the saved record leaves them unset.
     */
    private long modelId;
    private String modeName;
    private Integer useDay;
    private Integer dayTimes;
    private boolean isChecked;

    /**
     * Worker for the current session; a FutureTask runs only once, so clickStart builds a new one
     * each time.
     */
    private FutureTask task;
    private Thread thread;

    private String startTimeYMD, startTimeHS;
    /**
     * Countdown seconds captured in setNowTime at start, i.e. the planned duration used as the
     * denominator of the 80% rule.
     */
    private int totalSecond1;
    /**
     * Elapsed seconds, computed in close1 as planned minus remaining; e.g. 600 planned with 90
     * left gives 510.
     */
    private int totalSecond2;
    @ViewInject(R.id.right_image)
    private ImageView ivSound;
    /**
     * Peak strength reported by the device during the session; reset at each start and capped at
     * 100 when saved.
     */
    private int maxStrength;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("调用了onResume");
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("调用了onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown and clearing isRecycle before cancelling lets the worker loop end
        // whether it is sleeping or between passes.
        if (countTime != null) {
            countTime.stop();
            isRecycle = false;
            if (task != null) {
                task.cancel(true);
            }
        }
        strengthView.stop();
        // Pairs with the registration in initReceiver; without it the receiver would outlive the
        // activity.
        localBroadcastManager.unregisterReceiver(strengthReceiver);
    }

    @Override
    protected void init() {
        super.init();
        MyApp.getInstance().setCanClose(true);
        strengthView.stop();
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        mTitleBar.setRightImage(R.drawable.selector_sound);
        // The receiver is registered before the first command goes out, so device replies to the
        // initial time command are not missed.
        initReceiver();
        // initData must run before the chart and the time command below, because both depend on
        // recoveryType and the chosen commands.
        initData();

        // Chart holds up to 100 points; clickStart replaces this manager on the first start
        // because isOnPause begins true.
        manager = new LineChartsManager(lineChart, 100, 1);
        totalSecond = countTime.getTotalSecond();
        addListener();
        sendTimeCommand2();//初始化发送时间
    }



    /**
     * Subscribes to the Bluetooth service's alarm, strength, start/stop, data, shutdown and
     * disconnect actions; only the strength, alarm and disconnect actions are handled in
     * strengthReceiver.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf");
        localBroadcastManager.registerReceiver(strengthReceiver, intentFilter);
    }

    /**
     * Opens the record screen for the given type, titled by TypeUtil.recordTitle.
     */
    private void startActivityRecord(String type) {
        Intent intent = new Intent(this, PostpartumLacationRecordActivity.class);
        intent.putExtra("title", TypeUtil.recordTitle(this, type));
        intent.putExtra("type", type);
        startActivity(intent);//跳转到记录界面
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through quit so a running session asks for confirmation instead of closing at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Stores the finished session: in the single version it is saved locally through
     * RecordServiceImp, otherwise it is posted to the server and the record dates are refreshed on
     * success.
     */
    private void saveRecordEveryTime() {

        if (Constant.isSingleVersion) {
            RecordEntity recordEntity = new RecordEntity();
            // Example: a peak of 130 is stored as 100, a peak of 70 as 70.
            int s = maxStrength > 100 ? 100 : maxStrength;
            recordEntity.setMaxStrength(s);
            recordEntity.setStartTimeYMD(startTimeYMD);
            recordEntity.setStartTimeHS(startTimeHS);
            int i = secondsToMin(totalSecond2);
            recordEntity.setRecoveryUseTime(i);
            if (dayTimes != null) {
                recordEntity.setDayTimes(dayTimes);
            }
            recordEntity.setModelId(modelId);
            recordEntity.setModelName(modeName);
            if (null != useDay) {
                recordEntity.setUseDay(useDay);
            }
            recordEntity.setRecoveryType(recoveryType);
            // The local record is saved only when member info exists in preferences; with no
            // member nothing is written.
            SPHelper.getInstance();
            PaitentBean memberInfo = SPHelper.getBean("memberInfo", PaitentBean.class);
            if (memberInfo != null) {
                recordEntity.setMemberId(memberInfo.getId());
                recordEntity.setTherapistId(memberInfo.getTherapistId());
                recordEntity.setTherapistName(memberInfo.getTherapistName());

                RecordServiceImp.getInstance().save(recordEntity);
            }
        } else {
            int s = maxStrength > 100 ? 100 : maxStrength;
            // The empty string fills the last saveRecord argument; useDay and dayTimes may be null
            // here when isChecked was false.
            getHttp().saveRecord(s, startTimeYMD, startTimeHS, secondsToMin(totalSecond2), dayTimes, useDay, modeName, recoveryType, "", new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO response) {
                    getRecords();
                }
            });
        }

        // Runs right after the save call starts, without waiting for the server reply.
        RecordUpdateUtil.updateRecord();
    }

    // 秒转分钟，余数超过55秒时进一
    private int secondsToMin(int seconds) {
        // Example: 119 s gives 1 with remainder 59, which exceeds 55, so 2; 115 s gives remainder
        // 55 and stays 1.
        int result = seconds / 60;
        if (seconds % 60 > 55) {
            result = result + 1;
        }
        return result;
    }

    /**
     * Two independent requests: one fetches dates for TypeUtil.RECORD_TYPE and stores them as all
     * dates, the other fetches dates for this recovery type and stores them under that type.
     */
    private void getRecords() {
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO response) {
                List<String> time = getRequest(response);
                SharePreferenceUser.saveAllDate(DrillActivity.this, time);
            }
        });
        getHttp().getRecordsHome(recoveryType, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO response) {
                List<String> time = getRequest(response);
                addSharePreferenceUser(time, recoveryType);
            }
        });
    }

    /**
     * Turns the comma-separated days string into a list; a null response or an empty days string
     * yields an empty list.
     */
    private List<String> getRequest(ChestRehabilitationDTO response) {
        List<String> list = new ArrayList<>();
        if (response != null && response.getDays() != null && !StringUtils.isEmpty(response.getDays())) {
            String[] days = response.getDays().split(",");
            for (int i = 0; i < days.length; i++) {
                String[] date = days[i].split("-");//[2018, 03, 06]
                // Keeps only entries whose part before the first dash parses to a year above 2000;
                // a non-numeric first part makes Integer.valueOf throw NumberFormatException.
                if (date[0] != null && date[0] != "" && Integer.valueOf(date[0]) > 2000) {
                    if (date[1].substring(0, 1).equals(0)) {
                        String s = date[1].substring(1, 2);
                        list.add(date[0] + "-" + s + date[2]);
                    } else {
                        list.add(days[i]);
                    }
                }
            }
        }
        return list;
    }

    private void addSharePreferenceUser(List<String> response, String recoveryType) {
        SharedUtil.saveRecordDate(DrillActivity.this, recoveryType, response);
    }

    // 按下退出
    private void quit() {
        // flag false means a session is running, so a confirm dialog is shown and its answer
        // returns as QUIT_CODE; when idle the activity simply finishes.
        if (!flag) {
            DialogUtils.creatEndDialogToTranning(DrillActivity.this, QUIT_CODE, handler);
        } else {
            finish();
        }
    }

    /**
     * Sends the remaining whole minutes to the device, e.g. 150 s left sends 2; a big type outside
     * the three cases sends nothing.
     */
    private void sendTimeCommand() {
        switch (DrillUtil.getBigType(recoveryType)) {
            case XBKF:
                writeCommand(Command.XBKF.setTime1(countTime.getTotalSecond() / 60), 100);
                break;
            case FBKF:
                writeCommand(Command.FBKF.setTime(countTime.getTotalSecond() / 60), 100);
                break;
            case PDJKF:
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                break;
        }
    }



    private void sendFlashCommand() {
        DrillUtil.sendFlashCommand(recoveryType, this);
    }

    /**
     * Delegates to DrillUtil with the countdown view; used at init and whenever a session ends or
     * is reset.
     */
    private void sendTimeCommand2() {
        DrillUtil.sendTimeCommand2(recoveryType, countTime, this);
    }

    /**
     * Reads the launching bundle; a missing "bundle" extra makes getBundleExtra return null and
     * the next line fail.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        isChecked = bundle.getBoolean("isChecked");
        recoveryType = bundle.getString("recoveryType");

        // If the type maps to none of the three groups, startCommand and stopCommand stay null.
        switch (DrillUtil.getBigType(recoveryType)) {
            case XBKF:
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case FBKF:
                startCommand = Command.FBKF.START;
                stopCommand = Command.FBKF.STOP;
                break;
            case PDJKF:
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
        }
        if (isChecked) {
            useDay = bundle.getInt("useDay");
            modelId = bundle.getLong("modelId");
            modeName = bundle.getString("modeName");
            dayTimes = bundle.getInt("dayTimes");
        }
        setTitle();
    }


    private void setTitle() {
        mTitleBar.setTitle(DrillUtil.setTitle(recoveryType));
    }


    /**
     * Writes immediately when connected; when disconnected the command is only logged and dropped,
     * not queued.
     */
    public void writeCommand(final byte[] command, int delayMillis) {
        if (isConnected()) {
            WriteOrNotify.writeData(command);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * Any change of the countdown's minutes is pushed to the device at once through
     * sendTimeCommand.
     */
    private void addListener() {
        strengthView.setListener(this);
        countTime.setItemOnClick(new AdjustCountDownView.onIetmClick() {

            @Override
            public void ivReduceClick() {
                sendTimeCommand();
            }

            @Override
            public void ivIncreaseClick() {
                sendTimeCommand();
            }
        });
    }

    @OnClick({R.id.tv_start, R.id.right_image})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                if (flag) {//开始
                    // HeartBeat.start and the flash command are sent before clickStart, which may
                    // still return early when Bluetooth is down.
                    HeartBeat.start();
                    sendFlashCommand();
                    clickStart();
                } else {//结束
                    clickStop();
                }
                break;
            case R.id.right_image://静音按钮点击事件
                // soundToggle true means muted: every sound in this class plays only while it is
                // false.
                ivSound.setSelected(!soundToggle);
                soundToggle=!soundToggle;
                break;
        }
    }

    /**
     * Stopping is not done here; it happens in the ENSURE_FINISH branch once the user confirms.
     */
    private void clickStop() {
        DialogUtils.creatEndDialog(DrillActivity.this, ENSURE_FINISH, handler);
    }

    /**
     * Full end of a session: close1 stops the device and timers, then the device time, strength
     * display, chart and button text are reset and the finish sound plays if not muted.
     */
    private void close() {
        close1();
        sendTimeCommand2();
        strengthView.setStrength(0);
        lineChart.postInvalidate();//刷新一次
        tvStart.setText(R.string.start_text);
        tvStart.invalidate();
        if (!soundToggle) {
            SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.cure_finish);
        }
    }

    private void close1() {
        // The handler paths call this while a session runs, so the toggle returns flag to true
        // (idle).
        flag = !flag;//暂停
        countTime.stop();
        strengthView.stop();
        // Must be computed after countTime.stop so the remaining seconds no longer change; the 80%
        // rule and the saved minutes use this value.
        totalSecond2 = totalSecond1 - countTime.getTotalSecond();
        LogUtils.e("totalSecond2 = totalSecond1 - countTime.getTotalSecond();");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(totalSecond2);
        // Clearing isRecycle and cancelling the task afterwards ends the worker so it cannot post
        // TRANINNG_FINISH for a session already closed.
        stopCommand(stopCommand);
        tvStart.setText(R.string.start_text);
        tvStart.invalidate();
        isRecycle = false;
        if (task != null) {
            task.cancel(true);
        }
    }


    /**
     * 开始训练，需先检测蓝牙是否连接
     */
    private void clickStart() {
        // Reset before the connection check, so a failed start still clears the previous peak.
        maxStrength = 0;
        if (!detectBleConn()) {
            return;
        } else {
            flag = !flag;//开始
            strengthView.start();
            strengthView.setStrength(0);
            LogUtils.e("clickStart :" + flag);
            countTime.start();
            tvStart.setText(R.string.stop_text);
            tvStart.invalidate();
            //开始训练命令
            startCommand(startCommand);
            sendTimeCommand();
            // Each start gets a fresh FutureTask and thread; isRecycle is set true before start so
            // the loop condition holds on the first pass.
            task = new FutureTask<Boolean>(callable);
            thread = new Thread(task);
            isRecycle = true;
            thread.start();
            if (!soundToggle) {
                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.cure_start);
            }
            // Sets the countdown to its minute value with a seconds argument of zero before the
            // duration is read below.
            countTime.setTime(countTime.getMinute(), 0);
            // isOnPause is true after init or a full close and false after a pause, so a fresh
            // chart is made only for a new session and a resumed one keeps its samples.
            if (isOnPause) {
                manager = new LineChartsManager(lineChart, 100, 1);
            }
            isOnPause = true;
            // Read after setTime so totalSecond and, in setNowTime, totalSecond1 hold the duration
            // the session actually starts with.
            totalSecond = countTime.getTotalSecond();
            setNowTime();
        }
    }

    /**
     * Captures the start date and time for the record and the planned seconds in totalSecond1.
     */
    private void setNowTime() {

        Time t = new Time();
        t.setToNow(); // 取得系统时间。

        int startTimeY = t.year;
        // android.text.format.Time months run 0 to 11, hence the +1.
        int startTimeM = t.month + 1;
        int startTimeD = t.monthDay;
        int startTimeHour = t.hour; // 0-23
        int startTimeMinute = t.minute;
        int startTimeSecond = t.second;

        startTimeYMD = startTimeY + "-" + startTimeM + "-" + startTimeD;
        // Fields are not zero-padded, so 9:05 is stored as "9:5" and 6 March as "2018-3-6".
        startTimeHS = startTimeHour + ":" + startTimeMinute;
        totalSecond1 = countTime.getTotalSecond();
    }

    /**
     * 检测蓝牙连接
     *
     * @return true 表示连接，false表示断开
     */
    private boolean detectBleConn() {
        // Shows a reconnecting toast when disconnected and returns the current connection state.
        boolean isConnect = isConnected();
        if (!isConnect) {
            ToastTool.showNormalShort(this, "蓝牙连接中断，正在重连中");
        }
        return isConnect;
    }


    /**
     * Runs off the main thread. Each pass posts one chart sample to the UI thread, sends the
     * remaining minutes on whole-minute boundaries, and sleeps one second. The loop ends when
     * isRecycle is cleared, the task is cancelled or the countdown reaches zero.
     */
    Callable callable = new Callable() {
        @Override
        public Boolean call() {
            // Re-checked each pass, so clearing isRecycle from the UI thread stops the loop within
            // about one second.
            while (countTime.getTotalSecond() > 0 && isRecycle) {
                // Chart updates must run on the UI thread; samples are added only while isOnPause
                // is true.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnPause) {//为true则添加数据
                            manager.addEntry(strengthView.getStrength(), 1);
                        }
                    }
                });
                // Resends the remaining minutes whenever the countdown sits on a whole minute,
                // e.g. at 600, 540 and 480 seconds.
                if (countTime.getTotalSecond() % 60 == 0) {
                    sendTimeCommand();
                }
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    // task.cancel(true) interrupts the sleep, which ends the loop here.
                    return true;
                }
                LogUtils.e("暂停界面runabletotalSecond" + countTime.getTotalSecond());
                // The finish message goes through the handler so close and the dialogs run on the
                // main thread; the loop condition then fails and the worker returns.
                if (countTime.getTotalSecond() == 0) {
                    Message message = Message.obtain();
                    message.what = TRANINNG_FINISH;
                    handler.sendMessage(message);
                }
                // Cleared once when a disconnect is seen during the loop.
                if (!isConnected() && isBleServiceDisConncet) {
                    isBleServiceDisConncet = false;
                }
            }
            return true;
        }
    };

    private boolean isBleServiceDisConncet = true;

    /**
     * Created on the activity's main thread, so messages posted from the worker and from dialogs
     * are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case QUIT_CODE:
                    // Choosing to keep training closes only the dialog; the session continues.
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {//2.确定结束
                        HeartBeat.finish();
                        // Quitting this way ends the session without saving a record.
                        close();
                        finish();
                    }
                    break;
                case TRANINNG_FINISH:
                    // Natural completion always saves a record and offers the report dialog.
                    close();
                    saveRecordEveryTime();
                    DialogUtils.creatEnd2Dialog(DrillActivity.this, ENSURE_ALREADDY_FINISH, handler);
                    break;
                case ENSURE_FINISH:
                    if (msg.arg1 == R.string.comfirm_text) {//2.确定结束
                        HeartBeat.finish();
                        close();
                        // A manual stop saves only if at least 80% of the planned time passed: 510
                        // of 600 s gives 0.85 and saves, 450 of 600 gives 0.75 and saves nothing.
                        if ((float) totalSecond2 / totalSecond1 >= 0.8) {
                            saveRecordEveryTime();
                            DialogUtils.creatEnd2Dialog(DrillActivity.this, ENSURE_ALREADDY_FINISH, handler);
                        }
                    }
                    break;
                case ENSURE_ALREADDY_FINISH:
                    // Either choice finishes the activity; viewing the report first opens the
                    // record screen for this type.
                    if (msg.arg1 == R.string.check_text) {//查看报告
                        startActivityRecord(recoveryType);
                        finish();
                    } else if (msg.arg1 == R.string.all_right_text) {//知道了
                        sendTimeCommand2();
                        strengthView.setStrength(0);
                        lineChart.postInvalidate();//刷新一次
                        tvStart.setText(R.string.start_text);
                        tvStart.invalidate();
                        finish();
                    }
                    break;
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        // close runs only if a session was active, because close1 toggles flag
                        // rather than setting it.
                        if (!flag) {
                            close();
                        }
                        ActivityCollectorUtils.finishAll2();
                    }
                    break;
                case TIP_LEAKAIR:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        if (!flag) {
                            close();
                        }
                    }
                    break;
                case TIP_DROP:
                    if (msg.arg1 == R.string.cancel) {
                        // Cancel after an electrode drop discards the chart samples, starts a new
                        // chart and resets the device time.
                        manager.clearData();
                        strengthView.setStrength(0);
                        manager = new LineChartsManager(lineChart, 100, 1);//更新图像显示
                        sendTimeCommand2();
                        countTime.stop();
                    } else if (msg.arg1 == R.string.try_again_text) {
                        // Retry sends the start command here and clickStart sends it again as part
                        // of its normal start.
                        startCommand(startCommand);
                        strengthView.setStrength(0);
                        manager = new LineChartsManager(lineChart, 100, 1);//更新图像显示
                        HeartBeat.start();
                        clickStart();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * startCommand and stopCommand are thin wrappers that log after writeCommand.
     */
    private void startCommand(byte[] command) {
        writeCommand(command, 100);
        LogUtils.e("startCommand");
    }

    private void stopCommand(byte[] command) {
        writeCommand(command, 100);
        LogUtils.e("stopCommand");
    }

    /**
     * Shared by the worker, pause paths and clickStart to decide whether chart samples are
     * recorded and whether a fresh chart is needed.
     */
    private boolean isOnPause = true;

    /**
     * Pauses a running session: the device gets the stop command and the current minutes, the
     * worker is ended and the chart stops taking samples; does nothing when idle.
     */
    private void pauseTrain() {
        if (!flag) {//暂停
            flag = !flag;
            countTime.stop();
            countTime.timeBtnHide();//点击暂停，让时间增减、重置按钮隐藏
            stopCommand(stopCommand);
            sendTimeCommand();
            strengthView.setStrength(0);
            strengthView.stop();
            isOnPause = false;
            tvStart.setText(R.string.start_text);
            tvStart.invalidate();
            isRecycle = false;
            if (task != null) {
                task.cancel(true);
            }
            if (!soundToggle) {
                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.cure_finish);
            }
        }
    }

    /**
     * Same pause as pauseTrain but sends no commands to the device and plays no sound; used when
     * electrodes drop off.
     */
    private void pauseTrain2() {
        if (!flag) {//暂停
            flag = !flag;
            countTime.stop();
            countTime.timeBtnHide();//点击暂停，让时间增减、重置按钮隐藏
            strengthView.setStrength(0);
            strengthView.stop();
            isOnPause = false;
            tvStart.setText(R.string.start_text);
            tvStart.invalidate();
            isRecycle = false;
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void increase() {
        if (isConnected()) {
            switch (DrillUtil.getBigType(recoveryType)) {
                case XBKF:
                    WriteOrNotify.writeData(Command.XBKF.ADDPOWER);
                    break;
                case FBKF:
                    WriteOrNotify.writeData(Command.FBKF.ADDPOWER);
                    break;
                case PDJKF:
                    WriteOrNotify.writeData(Command.PDJKF.ADDPOWER);
                    break;
            }
        }
    }

    @Override
    public void reduce() {
        if (isConnected()) {
            switch (DrillUtil.getBigType(recoveryType)) {
                case XBKF:
                    WriteOrNotify.writeData(Command.XBKF.REDUCEPOWER);
                    break;
                case FBKF:
                    WriteOrNotify.writeData(Command.FBKF.REDUCEPOWER);
                    break;
                case PDJKF:
                    WriteOrNotify.writeData(Command.PDJKF.REDUCEPOWER);
                    break;
            }
        }
    }

    @Override
    public void backRun() {
        super.backRun();
        pauseTrain();
        LogUtils.e("进程停止运行");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.postpartum_adjust;
    }

    /**
     * Runs on the main thread via the local broadcast manager; strength actions update the view
     * and the peak, alarms raise dialogs, disconnect offers to close the machine.
     */
    BroadcastReceiver strengthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB":
                        // The three strength actions differ only in their action name and extra
                        // key; each keeps maxStrength as the highest value seen since the last
                        // start.
                        int strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1", 0);
                        strengthView.setStrength(strength);
                        if (strength > maxStrength) {
                            maxStrength = strength;
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH":
                        int strength2 = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2", 0);
                        strengthView.setStrength(strength2);
                        if (strength2 > maxStrength) {
                            maxStrength = strength2;
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf":
                        int strength1 = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3", 0);
                        strengthView.setStrength(strength1);
                        if (strength1 > maxStrength) {
                            maxStrength = strength1;
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                        // The alarm extra is read under the same key name as the
                        // ACTION_NOTIFY_STRENGTH strength value.
                        AlarmBean alarm = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                        int index = -1;
                        switch (alarm.getB()) {
                            case "31":
                                //检测漏气
                                index = 0;
                                break;
                            case "32":
                                index = 1;
                                break;
                            case "33":
                                index = 2;
                                break;
                            case "34":
                                index = 3;
                                break;
                        }
                        // Only index 0 leads to an action: the leak dialog, whose answer returns
                        // as TIP_LEAKAIR, plus a sound unless muted.
                        if (index == 0) {
                            DialogUtils.creatDialogPatchLeakAir(DrillActivity.this, TIP_LEAKAIR, handler, "漏气");
                            if (!soundToggle) {
                                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.leak);
                            }
                        }
                        // 任一电极报告"31"时视为电极脱落
                        if ("31".equals(alarm.getC()) || "31".equals(alarm.getD()) || "31".equals(alarm.getE()) || "31".equals(alarm.getF()) || alarm.getG().equals("31")) {
                            Log.d("hhhh","onReceive: "+alarm.getF());
                            if (!soundToggle) {
                                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.electrode_drop);
                            }
                            // The session is paused first so the countdown and worker stop before
                            // the drop dialog; its answer returns as TIP_DROP.
                            pauseTrain2();
                            DialogUtils.creatDialogPatchDropTips(DrillActivity.this, TIP_DROP, handler);
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                        // The answer returns as BLUETOOTH_DISCONNECT_CLOSE_MACHIE, which closes a
                        // running session and finishes activities through ActivityCollectorUtils.
                        DialogUtils.crateDialogForCloseMachine(DrillActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                        break;
                }
            }
        }
    };
}
