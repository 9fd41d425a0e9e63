/*
 * Runs a timed two-phase training session on a Bluetooth device, driven by a one-second tick on a
 * main-thread Handler. The tick counts runTime down from alltime + alltime2 + 5: five ready ticks
 * come first, then a contract/relax phase, then a contract/relax/rest phase. The tick updates the
 * tips, the cue sounds and the remaining repetition count, and can pause for a 15 s re-inflation
 * wait. A local broadcast receiver feeds strength readings into the progress circle and line
 * chart, and its alarm broadcasts open dialogs. Each dialog reports the chosen button back to the
 * handler as a Message whose what is one of the codes below and whose arg1 is a string resource
 * id. Stopping with at least 80% of the time elapsed stores a record, either in the local store or
 * over HTTP, and advances a stage number and day count.
 */
package com.selviro.mmkpad.ui.drill.activity.swfkxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BleDeviceActivity;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.ListMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.drillutil.SharedUtil;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.HeartBeat;
import com.selviro.mmkpad.util.LineChartsManager;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.SoundPlayUtils;
import com.selviro.mmkpad.widget.CircleProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StateTrainingActivity extends BleDeviceActivity {

    /**
     * Message.what codes shared by the dialogs and the handler; the handler then compares msg.arg1
     * with the string resource id of the dialog button that was pressed.
     */
    private static final int FINISHED_CODE = 1001;
    private static final int QUIT_CODE = 1002;
    private static final int TIP_DROP = 1003;     //贴片脱落
    private static final int STOP_CODE = 1004;
    private static final int TIP_LEAKAIR = 1005;  //漏气
    private static final int PRESSURE_ANOMALY = 1006;  //气压异常
    private static final int MACHINE_COLOSE = 1007;//关机
    private static final int ALL_TRAIN_FINISHED_CODE = 1008;//只有在四阶段训练结束后才会显示

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.right_image)
    private ImageView rightIv;
    @ViewInject(R.id.btn_start)
    private Button btnStart;
    @ViewInject(R.id.btn_stop)
    private Button btn_stop;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.line_chart)
    private LineChart lineChart;
    @ViewInject(R.id.circle_view)
    private CircleProgressView mCircle;
    @ViewInject(R.id.tv_num)
    private TextView tvStrength;
    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    @ViewInject(R.id.tv_nums)
    private TextView tv_nums;
    @ViewInject(R.id.tv_air_wait)
    private TextView tv_air_wait;
    /**
     * When true, the per-interval cue sounds and the ready countdown sound are muted; the start
     * and finish sounds in startTraining and stopTraining still play.
     */
    private boolean toggleSound = false;
    /**
     * When true, stopStageTrain never saves a record, whatever the progress.
     */
    private boolean treated;
    /**
     * Phase-one settings from the intent, all in seconds except count, which is the number of
     * contract/relax cycles; alltime is the length of phase one.
     */
    private int shrink, relax, count, alltime;
    /**
     * Phase-two settings; with the intent defaults one cycle is 1 + 1 + 5 = 7 ticks, and 40 cycles
     * give exactly the 280 s default of alltime2.
     */
    private int shrink2, relax2, count2, alltime2;
    /**
     * In phase two, true while contracting and false while relaxing.
     */
    private boolean isOk = true;
    /**
     * One-shot guards so a cue sound plays only on the first tick of each interval; they are
     * re-armed when an interval ends.
     */
    private boolean isSoundOpen = true;
    private boolean is2SoundOpen = true;
    private boolean isFirstState = false;
    private boolean isTwoState = false;
    /**
     * In phase one, true means the contract interval is running (despite the name); false means
     * relax.
     */
    private boolean isRest = true;
    /**
     * Keeps the countdown sound playing on every tick until phase one begins.
     */
    private boolean isReadyOpen = true;
    /**
     * In phase two, true while the rest interval runs.
     */
    private boolean isRest2 = false;
    /**
     * Lets the pressure-anomaly dialog open only once per start; the start methods re-arm it.
     */
    private boolean isNormalPress = true;
    /**
     * True during relax intervals; the tick only sends the re-inflate command while this is set.
     */
    private boolean isRestTime = false;
    /**
     * runTime is the number of seconds left; runTimeTest holds the starting value, so runTimeTest
     * - runTime is the elapsed time.
     */
    private int runTime, runTimeTest;
    /**
     * Per-interval remainders that stateChoice counts down and reloads from shrink, relax, shrink2
     * and relax2.
     */
    private int storageShrink, storageRelax, storageShrink2, storageRelax2;
    private String title;
    /**
     * Repetitions left, shown as 次数; it starts at count + count2 and drops by one per finished
     * cycle.
     */
    private int nums;
    private int storageRest2, rest2;
    /**
     * Created in init and acquired in onResume, so init has to run before the first onResume.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Latest strength reading from the device; it is kept even while idle, and the tick uses it to
     * decide on re-inflation.
     */
    private int strength;
    /**
     * Recreated with the same arguments whenever a session stops or restarts, which discards the
     * plotted points.
     */
    private LineChartsManager manager;
    /**
     * Timestamps in yyyy-MM-dd HH:mm:ss format that go into the saved record; startTime is set
     * only by startStageTrain, so the restart paths keep the original start.
     */
    private String startTime;
    private String stopTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on for the whole training screen, in addition to the wake lock.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册广播接收者
        localBroadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(waitRunnable);
        isAirOFF = false;
    }


    @Override
    protected void init() {
        // Order matters: the chart manager must exist before setData can clear it, initData must
        // set the durations before the title and counters are used, and the receiver is registered
        // only after the views are ready.
        super.init();
        MyApp.getInstance().setCanClose(true);
        btn_stop.setVisibility(View.GONE);
        btnStart.setVisibility(View.VISIBLE);
        manager = new LineChartsManager(lineChart, 150);
        initData();
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        mTitleBar.setRightImage(R.drawable.selector_sound);

        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });

        // Sends the mode command once when the screen is set up, if the device is connected.
        sendCommand();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        mFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        mFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        mFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        mFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        localBroadcastManager.registerReceiver(receiver, mFilter);
        // 创建获取电源锁
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
    }

    /**
     * Refused during the re-inflation wait. When idle (start button shown) the screen closes at
     * once; while running, a confirmation dialog answers with QUIT_CODE. The button visibility
     * pair is the only running/idle flag used here.
     */
    private void quit() {
        if (!isContinue()) {
            return;
        }
        if (btnStart.getVisibility() == View.VISIBLE && btn_stop.getVisibility() == View.GONE) {
            finish();
        } else if (btnStart.getVisibility() == View.GONE && btn_stop.getVisibility() == View.VISIBLE) {
            DialogUtils.creatEndDialogToTranning(this, QUIT_CODE, handler);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The back key is consumed and routed through the same quit logic as the title bar's back
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart after a patch-drop dialog: it keeps startTime, shows the stop button, resets runTime
     * and ticks after 2 s.
     */
    private void startStageT() {
        if (detectBleConn()) {
            btnStart.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            // Runs setData-like resets only for runTime here; the TIP_DROP handler calls setData
            // just before this, so the counters and flags are already fresh when the first tick
            // comes 2 s later.
            startTraining();
            runTime = alltime + alltime2 + 5;
            setData();
            handler.postDelayed(runnable, 2000);
            manager = new LineChartsManager(lineChart, 150);
        }
    }

    /**
     * Progress is the elapsed fraction of the whole session. For example, with alltime 300 and
     * alltime2 280 the total is 585; with runTime at 100 the elapsed time is 485, and 485 / 585 ≈
     * 0.83 ≥ 0.8, so a record is saved. The float cast happens before the division, so the ratio
     * is not truncated to 0.
     */
    private void stopStageTrain() {
        progress = (float) (alltime + alltime2 + 5 - runTime) / (alltime + alltime2 + 5);
        boolean finishedTest = progress >= 0.8;
        // stopTime is set before the save starts because saveFourStageMode reads it, possibly
        // later in an HTTP callback.
        stopTime = getNowTime();
        if(finishedTest&&!treated) {
            SaveTrainingData();
        }
        btnStart.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        stopTraining();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(waitRunnable);
        isAirOFF = false;
        manager = new LineChartsManager(lineChart, 150);
        manager.clearData();
        tv_count_down.setText(R.string.count_time_text);
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");

        // Restores the full length so that a later progress calculation starts from 0 until new
        // ticks arrive.
        runTime = alltime + alltime2 + 5;
    }

    /**
     * isSave stops a second save until a start method or flashFourStageDate clears it. In the
     * local path, if no member bean is stored, nothing is written and isSave stays set. With no
     * earlier local entity the count starts at seq 1, day 0, which initSave turns into day 1.
     */
    private void SaveTrainingData() {
        if(isSave) return;
        isSave=true;
        if (Constant.isSingleVersion) {
            SPHelper.getInstance();
            PaitentBean bean = SPHelper.getBean("memberInfo", PaitentBean.class);
            if (bean != null) {
                ExerciseScheduleEntity entity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(), "PDJ");
                if (entity != null) {
                    seq = entity.getSeq();
                    seqDays = entity.getDays();
                } else {
                    seq = 1;
                    seqDays = 0;
                }
                initSave();
            }
        } else {
            // Network path: a non-zero seq from the server is advanced by initSave. A zero or
            // missing seq stores the first record as stage 1, day 1 without advancing. Any
            // exception inside the branch is swallowed.
            getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
                @Override
                public void onSuccess(GetModeInfoDTO dto) {
                    if (dto.getSeq() != null && dto.getSeqDays() != null) {
                        try {
                            if (dto.getSeq() != 0) {
                                seq = dto.getSeq();
                                Log.e("自定义标签", "类名===" + StateTrainingActivity.this.getClass().getSimpleName() + " " + "方法名" + "===" + "onSuccess()" + seq);
                                seqDays = dto.getSeqDays();
                                initSave();
                            } else {
                                seq = 1;
                                seqDays = 1;
                                LogUtils.e("测试--未进行存储----阶段号==" + seq);
                                saveStageRecords();
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        seq = 1;
                        seqDays = 1;
                        saveStageRecords();
                    }
                }
            });
        }
    }

    /**
     * Advances the day inside a stage: stage 1 lasts 3 days and later stages 6. For example, seq 1
     * with seqDays 3 gives result 10001, seq 2 and day 1, while seq 2 with seqDays 4 becomes day
     * 5. Finishing stage 4 sets no result code and makes seq 5, which saveStageRecords then drops.
     */
    private void initSave() {
        if (seq <= 1) {
            if (seqDays < 3) {
                seqDays = seqDays + 1;
            } else if (seqDays == 3) {
                setResult(10001);
                seq += 1;
                seqDays = 1;
            }
        } else if (seq > 1) {
            if (seqDays < 6) {
                seqDays = seqDays + 1;
            } else if (seqDays == 6) {
                if (seq == 2) {
                    setResult(10002);
                } else if (seq == 3) {
                    setResult(10003);
                }
                seq += 1;
                seqDays = 1;
            }
        }
        saveStageRecords();
    }

    /**
     * Scales the planned time and repetitions by progress. For example, progress 0.9 with a total
     * of 585 s gives 526 s, and 0.9 × (20 + 40) gives 54 repetitions. The local count shadows the
     * field, so the field is read through this.count. Nothing is stored once seq is past 4.
     */
    private void saveStageRecords() {
        int time = (int) (progress * (alltime + alltime2 + 5));
        int count = (int) (progress * (this.count + this.count2));
        if (seq > 4)
            return;
        saveFourStageMode(time, count, seq, seqDays);
        LogUtils.e("阶段训练保存记录---" + "seq----" + seq + "----seqDays-----" + seqDays);
    }

    /**
     * Local mode stores an entity tagged with mode PDJ, setting the member id only if member info
     * exists. Server mode posts the same values and, on success, refreshes the record views and
     * reloads the training dates.
     */
    private void saveFourStageMode(int time, int count, int seq, int seqDays) {
        if (Constant.isSingleVersion) {
            ExerciseScheduleEntity bean = new ExerciseScheduleEntity();
            bean.setActualCount(count);
            bean.setActualTime(time);
            bean.setBegin(startTime);
            bean.setDays(seqDays);
            SPHelper.getInstance();
            PaitentBean memberInfo = SPHelper.getBean("memberInfo", PaitentBean.class);
            if (memberInfo != null) {
                bean.setMemberId(memberInfo.getId());
            }
            bean.setMode("PDJ");
            bean.setSeq(seq);
            bean.setEnd(stopTime);
            ExerciseScheduleServiceImp.getInstance().save(bean);
            RecordUpdateUtil.updateRecord();
        } else {
            getHttp().saveModeExercise("PDJ", seq, seqDays, startTime, stopTime, time, count, new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO dto) {
                    RecordUpdateUtil.updateRecord();
                    flashFourStageDate();

                }
            });
        }
    }

    /**
     * Save guard; see SaveTrainingData.
     */
    private boolean isSave;
    /**
     * Fetches every PDJ record and turns each begin time into a year-month-day string without zero
     * padding (month "03" and day "07" become 3 and 7). It stores the list under the key fourStage
     * and clears isSave even when the response is null. Each begin value must start with a
     * dash-separated three-part date followed by a space.
     */
    private void flashFourStageDate() {
        final List<String> fourStage = new ArrayList<>();
        // 获取事务点
        getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> dto) {
                LogUtils.e("PDJ--" + dto);
                if (dto != null) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < dto.getList().size(); i++) {
                        String str = dto.getList().get(i).getBegin();
                        String[] string = str.split(" ")[0].split("-");
                        int m = Integer.parseInt(string[1]);
                        int n = Integer.parseInt(string[2]);
                        String date = string[0] + "-" + m + "-" + n;
                        sb.append(date + "\n");
                        fourStage.add(date);
                    }
                    LogUtils.e("4阶段训练事务点---" + sb.toString());
                    SharedUtil.saveRecordDate(getApplicationContext(), "fourStage", fourStage);
                }
                isSave=false;
            }
        });
    }

    /**
     * Shows a reconnecting toast when the link is down; callers skip their device writes when this
     * returns false.
     */
    private boolean detectBleConn() {
        boolean connected = isConnected();
        if (!connected) {
            ToastTool.showNormalShort(this, "蓝牙连接中断，正在重连中");
        }
        return connected;
    }

    /**
     * Called once per tick. The remainder is decremented before it is shown in phase one, so an
     * interval of 5 shows 4 down to 0 and lasts 5 ticks. Phase one decrements nums after each
     * relax. Phase two shows the remainder before decrementing it and decrements nums after each
     * rest.
     */
    private void stateChoice() {
        if (isFirstState) {
            //第一阶段
            if (isRest) {
                storageShrink--;
                tv_tips.setText(storageShrink + "s收缩");
                isRestTime = false;
                if (isSoundOpen) {
                    if (!toggleSound)
                        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.frag);
                    isSoundOpen = false;
                }
                if (storageShrink <= 0) {
                    storageRelax = relax;
                    isRest = false;
                    isSoundOpen = true;
                }
            } else {
                storageRelax--;
                tv_tips.setText(storageRelax + "s放松");
                isRestTime = true;
                if (isSoundOpen) {
                    if (!toggleSound)
                        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.relax);
                    isSoundOpen = false;
                }
                if (storageRelax <= 0) {
                    storageShrink = shrink;
                    isRest = true;
                    isSoundOpen = true;
                    nums--;
                }
            }
        } else if (isTwoState) {
            //第二阶段
            if (isRest2) {
                storageRest2--;
                tv_tips.setText(storageRest2 + "s休息");
                if (storageRest2 <= 0) {
                    storageRelax2 = relax2;
                    storageShrink2 = shrink2;
                    storageRest2 = rest2;

                    isRest2 = false;
                    nums--;
                }
            } else {
                if (isOk) {
                    //收缩状态
                    if (is2SoundOpen) {
                        if (!toggleSound)
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.quick_frag);
                        is2SoundOpen = false;
                    }
                    tv_tips.setText(storageShrink2 + "s收紧");
                    isRestTime = false;
                    storageShrink2--;
                    if (storageShrink2 <= 0) {
                        isOk = false;
                        is2SoundOpen = true;
                    }
                } else {
                    //放松状态
                    if (is2SoundOpen) {
                        if (!toggleSound)
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.relax);
                        is2SoundOpen = false;
                    }
                    tv_tips.setText(storageRelax2 + "s放松");
                    isRestTime = true;
                    storageRelax2--;
                    if (storageRelax2 <= 0) {
                        isOk = true;
                        is2SoundOpen = true;
                        isRest2 = true;
                    }
                }
                // The three remainders are all 0 together only when rest2 is 0. In that case
                // isRest2 is cleared in the same tick it was set, so no rest interval runs, and
                // relax and rest are reloaded but the contract remainder is not.
                if (storageShrink2 == 0 && storageRelax2 == 0 && storageRest2 == 0) {
                    storageRelax2 = relax2;
                    storageRest2 = rest2;
                    isRest2 = false;
                }
            }
        }
    }

    /**
     * Bound to the main looper so that dialog results and the ticks run on the UI thread and can
     * update views directly.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Answer to the stop button's dialog: the stop_text choice leaves the session
                // running, and confirm ends it, possibly saving a record, then resets the
                // counters.
                case FINISHED_CODE:
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        stopStageTrain();
                        setData();
                    }
                    break;
                // Answer to the quit dialog from the back key or the title bar.
                case QUIT_CODE:
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        stopStageTrain();
                        setData();
                    }
                    break;
                // Patch-drop answer: cancel resets and stops the device, and retry restarts the
                // session with the original startTime.
                case TIP_DROP:

                    if (msg.arg1 == R.string.cancel) {
                        setData();
                        HeartBeat.finish();
                        if (detectBleConn()) {
                            stopTraining();
                        }
                    } else if (msg.arg1 == R.string.try_again_text) {
                        setData();
                        startStageT();
                    }
                    break;
                // Leak answer: retry starts again with the first tick posted immediately.
                case TIP_LEAKAIR:

                    if (msg.arg1 == R.string.try_again_text) {
                        setData();
                        startStageTrainAgain();
                    } else if (msg.arg1 == R.string.cancel) {
                        setData();
                        HeartBeat.finish();
                        if (detectBleConn()) {
                            stopTraining();
                            manager = new LineChartsManager(lineChart, 150);
                        }
                    }
                    break;

                // Pressure-anomaly acknowledgement: resets the display and sends STAGESTOP, and if
                // the first write returns false it tries once more after 100 ms.
                case PRESSURE_ANOMALY:

                    if (msg.arg1 == R.string.cancel_know_text) {
                        boolean isConnect = detectBleConn();
                        setData();
                        if (isConnect) {
                            tv_nums.setText("");
                            tv_tips.setText("");
                            tv_count_down.setText(R.string.ready_text);
                            mCircle.setSweepAngle(0);
                            tvStrength.setText("0");
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_finish);
                            if (!WriteOrNotify.writeData(Command.PDJXL.STAGESTOP)) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WriteOrNotify.writeData(Command.PDJXL.STAGESTOP);
                                    }
                                }, 100);
                            }
                            manager = new LineChartsManager(lineChart, 150);
                            manager.clearData();
                        }
                    }
                    break;
                // Stops the device and closes every activity held by ActivityCollectorUtils.
                case MACHINE_COLOSE:
                    stopTraining();
                    HeartBeat.finish();
                    ActivityCollectorUtils.finishAll2();
                    break;
                // Both answers to the end-of-session dialog stop and close. runTime is 0 here, so
                // progress is 1.0 and a record is saved unless treated or isSave blocks it.
                case ALL_TRAIN_FINISHED_CODE:
                    if (msg.arg1 == R.string.deny_text) {
                        stopStageTrain();
                        finish();
                    } else if (msg.arg1 == R.string.yes_text) {
                        stopStageTrain();
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * The session tick. Each run schedules at most one successor, so removing runnable and
     * waitRunnable from the handler stops the chain. With alltime A and alltime2 B, the ticks at
     * runTime A+B+4 down to A+B are the five ready ticks; phase one starts at A+B-1 and phase two
     * when runTime drops below B.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runTime--;

            // This check runs before isReadyOpen is cleared, so the countdown sound also plays on
            // the tick where phase one begins.
            if (isReadyOpen) {
                if (!toggleSound)
                    SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.countdown);
            }
            if (runTime < alltime + alltime2) {
                isReadyOpen = false;
                isFirstState = true;
            }
            if (runTime < alltime2) {
                isTwoState = true;
                isFirstState = false;
            }

            stateChoice();
            String timeStr = getTimeFromInt(runTime);
            tv_count_down.setText(timeStr);
            tv_nums.setText("次数:" + nums);
            if (runTime > 0) {
                if (strength < 35) {
                    Log.e("充气", "strength: " + strength);
                    // Re-inflation happens only after more than 120 s have elapsed, while strength
                    // is below 35 and a relax interval is running. The command is sent and the
                    // tick chain hands over to waitRunnable, which freezes the countdown.
                    if (runTimeTest - runTime > 120) {
                        if (isRestTime) {
                            writeCommand(Command.PDJXL.AIRTOFIVE, 300);
                            waitTime = 15;
                            isAirOFF = true;
                            handler.postDelayed(waitRunnable, 1000);
                        } else {
                            handler.postDelayed(runnable, 1000);
                        }

                    } else {
                        handler.postDelayed(runnable, 1000);
                    }
                } else {
                    handler.postDelayed(runnable, 1000);
                }

            } else if (runTime <= 0) {
                // Once time runs out, no further tick is scheduled and the end dialog answers with
                // ALL_TRAIN_FINISHED_CODE.
                DialogUtils.creatEnd3Dialog(StateTrainingActivity.this, ALL_TRAIN_FINISHED_CODE, handler);
            }
        }
    };
    /**
     * True during the re-inflation wait; isContinue rejects the user's start, stop and back
     * actions while it is set.
     */
    public boolean isAirOFF = false;

    /**
     * Set in stopStageTrain and read by saveStageRecords, which may run later in an HTTP callback.
     */
    private float progress;
    /**
     * Seconds left in the re-inflation wait, also shown in the isContinue toast.
     */
    int waitTime = 15;
    /**
     * Ticks the wait down from 15, showing 14 first because it decrements before displaying.
     * Counting the 1 s delays on both ends, two countdown ticks end up 16 s apart instead of 1 s.
     */
    Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            isAirOFF = true;
            waitTime--;
            tv_air_wait.setText(waitTime + "s等待充气结束");
            Log.e("充气", "waitTime: " + waitTime);
            if (waitTime <= 0) {
                isAirOFF = false;
                tv_air_wait.setText("");
                handler.postDelayed(runnable, 1000);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Begins a new session. It records startTime, re-arms saving and the pressure dialog, and
     * posts the first tick after 2 s. The counters must already be at their start values, as
     * initData or setData leave them.
     */
    private void startStageTrain() {
        if (detectBleConn()) {
            isSave=false;
            btnStart.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            HeartBeat.start();
            startTime = getNowTime();
            startTraining();
            isNormalPress = true;
            handler.postDelayed(runnable, 2000);
        }
    }
    /**
     * Restart after a leak: like startStageTrain but keeps the earlier startTime and posts the
     * first tick at once.
     */
    private void startStageTrainAgain() {
        if (detectBleConn()) {
            isSave=false;
            btnStart.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            HeartBeat.start();
            startTraining();
            isNormalPress = true;
            handler.post(runnable);
        }
    }
    /**
     * Leaves startTime, progress, isSave and seq untouched, so a restarted session still saves
     * against the original start.
     */
    private void setData() {//重新开始后初始化数据
        tv_count_down.setText(R.string.ready_text);
        tv_tips.setText("");
        manager.clearData();
        isOk = true;
        isSoundOpen = true;
        is2SoundOpen = true;
        isFirstState = false;
        isTwoState = false;
        isRest = true;
        isReadyOpen = true;
        isRest2 = false;
        storageShrink = shrink;
        storageRelax = relax;
        runTime = alltime + alltime2 + 5;
        runTimeTest = alltime + alltime2 + 5;
        storageShrink2 = shrink2;
        storageRelax2 = relax2;
        storageRest2 = rest2;
        nums = count2 + count;
    }

    /**
     * Plays the start sound and asks the device to inflate, but only sends the command when
     * connected.
     */
    private void startTraining() {
        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_start);
        writeCommand(Command.PDJXL.AIRTOFIVE, 300);
    }


    /**
     * Clears the display and chart, then sends STOPCommand without the connection check that
     * writeCommand applies to STAGESTOP.
     */
    private void stopTraining() {
        tv_nums.setText("");
        tv_tips.setText("");
        tv_count_down.setText(R.string.ready_text);
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");
        lineChart.clear();
        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_finish);
        WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
        writeCommand(Command.PDJXL.STAGESTOP, 300);
    }


    /**
     * Stage number 1–4 taken from the title, or 0 if the title matches none. Before a save it is
     * replaced by the stored or server value.
     */
    private int seq;
    /**
     * Day within the current stage; it is boxed and set by SaveTrainingData before initSave
     * unboxes it.
     */
    private Integer seqDays;

    /**
     * Formats seconds as two-digit minutes and seconds, for example 65 gives "01:05" and 605 gives
     * "10:05". Zero or negative input gives "0:00", and 100 minutes or more give three minute
     * digits.
     */
    public static String getTimeFromInt(int time) {
        if (time <= 0) {
            return "0:00";
        } else {
            int minute = time / 60;
            int second = time % 60;
            String retime = null;
            String reminute = null;
            String resecond = null;
            if (minute >= 10) {
                reminute = String.valueOf(minute);
            } else {
                reminute = "0" + String.valueOf(minute);
            }
            if (second >= 10) {
                resecond = String.valueOf(second);
            } else {
                resecond = "0" + String.valueOf(second);
            }
            retime = reminute + ":" + resecond;
            return retime;
        }
    }

    /**
     * Phase-one extras default to -1, while phase-two extras have working defaults. runTime and
     * runTimeTest both get the full length including the 5 ready seconds.
     */
    private void initData() {
        title = getIntent().getStringExtra("title");
        shrink = getIntent().getIntExtra("shrink", -1);
        storageShrink = shrink;
        relax = getIntent().getIntExtra("relax", -1);
        storageRelax = relax;
        count = getIntent().getIntExtra("count", -1);
        alltime = getIntent().getIntExtra("alltime", -1);
        treated = getIntent().getBooleanExtra("treated", false);
        shrink2 = getIntent().getIntExtra("shrink2", 1);
        storageShrink2 = shrink2;
        relax2 = getIntent().getIntExtra("relax2", 1);
        storageRelax2 = relax2;
        rest2 = getIntent().getIntExtra("rest2", 5);
        storageRest2 = rest2;
        count2 = getIntent().getIntExtra("count2", 40);
        alltime2 = getIntent().getIntExtra("alltime2", 280);
        runTime = alltime + alltime2 + 5;
        runTimeTest = alltime + alltime2 + 5;
        nums = count2 + count;

        if ("第一阶段训练".equals(title))
            seq = 1;
        else if ("第二阶段训练".equals(title))
            seq = 2;
        else if ("第三阶段训练".equals(title))
            seq = 3;
        else if ("第四阶段训练".equals(title))
            seq = 4;
    }

    /**
     * Uses the device's default time zone and locale.
     */
    private String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // 广播接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获得广播对应的action
            String action = intent.getAction();
            int welcome;
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA"://力量
                    welcome = 0;
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    welcome = 2;
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    welcome = 1;
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    welcome = 3;
                    break;
                default:
                    welcome = -1;
                    break;
            }
            switch (welcome) {
                case 0://力量
                    // Strength is stored on every reading, but the circle, text and chart update
                    // only while running and for values 1–150. For example, 75 gives 75 × 360 /
                    // 150 = 180 in integer math, plus 0.5, which is 180.5 degrees.
                    strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    if(btn_stop.getVisibility()==View.VISIBLE) {
                        if(strength<=150&&strength>0) {
                            mCircle.setSweepAngle(strength * 360 / 150 + 0.5f);
                            tvStrength.setText(strength + "");
                            manager.addEntry(strength);
                        }
                    }

                    break;
                case 1://气压异常

                    // Field B selects the alarm kind. Each kind stops the tick chain and shows the
                    // start button without sending a stop command; the device is stopped or
                    // restarted only after the dialog is answered.
                    AlarmBean bean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    int welcome2;
                    switch (bean.getB()) {
                        case "31":
                            welcome2 = 0;
                            break;
                        case "32":
                            welcome2 = 1;
                            break;
                        case "33":
                            welcome2 = 2;
                            break;
                        case "34":
                            welcome2 = 3;
                            break;
                        default:
                            welcome2 = -1;
                            break;
                    }
                    switch (welcome2) {
                        case 0://漏气

                            DialogUtils.creatDialogLeakTips(StateTrainingActivity.this, TIP_LEAKAIR, handler, "漏气");
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.leak);
                            handler.removeCallbacks(runnable);
                            handler.removeCallbacks(waitRunnable);
                            isAirOFF = false;
                            btn_stop.setVisibility(View.GONE);
                            btnStart.setVisibility(View.VISIBLE);
                            break;
                        case 1://气压异常
                            // Guarded by isNormalPress so repeated anomaly alarms during one start
                            // open one dialog only.
                            if (isNormalPress) {
                                isNormalPress = false;
                                DialogUtils.crateDialogForPressure_Anomaly(StateTrainingActivity.this, PRESSURE_ANOMALY, handler);
                                handler.removeCallbacks(runnable);
                                btn_stop.setVisibility(View.GONE);
                                btnStart.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                        case 3:

                            // The patch-drop dialog opens when any of fields C to G carries the
                            // same code; other values for these two alarm kinds are ignored.
                            if (bean.getC().equals("31") || bean.getD().equals("31") || bean.getE().equals("31") || bean.getF().equals("31") || bean.getG().equals("31")) {
                                DialogUtils.creatDialogPatchDropTips(StateTrainingActivity.this, TIP_DROP, handler);
                                handler.removeCallbacks(runnable);
                                handler.removeCallbacks(waitRunnable);
                                isAirOFF = false;
                                btn_stop.setVisibility(View.GONE);
                                btnStart.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    break;
                case 2:
                    String startOrstop = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    switch (startOrstop) {
                        case "30":
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Bound through the xUtils annotation. Start and stop are refused during the re-inflation
     * wait, and stop asks for confirmation first, with the answer arriving as FINISHED_CODE.
     */
    @OnClick({R.id.btn_start, R.id.ll_title_left, R.id.btn_stop, R.id.right_image})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                if(!isContinue()){
                    return;
                }
                startStageTrain();

                break;
            case R.id.btn_stop:
                if(!isContinue()){
                    return;
                }
                DialogUtils.creatEndDialog(StateTrainingActivity.this,
                        FINISHED_CODE, handler);
                break;
            case R.id.right_image://声音
                // The selected state is set to the new value of toggleSound, so a selected icon
                // means the cue sounds are muted.
                rightIv.setSelected(!toggleSound);
                toggleSound = !toggleSound;
                break;

        }
    }

    private void sendCommand() {

        writeCommand(Command.PDJXL.ZYXLMSCommand, 300);

    }

    /**
     * Writes only when connected; otherwise the command is logged and dropped with no retry.
     */
    private void writeCommand(byte[] ks, int time) {

        if (isConnected()) {
            WriteOrNotify.writeData(ks);
        } else {
            LogUtils.e("蓝牙未连接");
        }

    }

    /**
     * Shows the remaining wait seconds in the toast and returns false so that callers abandon the
     * action.
     */
    public boolean isContinue() {
        if(isAirOFF) {
            ToastTool.showNormalShort(getApplicationContext(), "请" + waitTime + "s后再操作");
            return false;
        }
        return true;
    }

    /**
     * When called while a session is running (start button hidden), it stops the heartbeat and the
     * session without saving.
     */
    @Override
    public void backRun() {
        super.backRun();
        if(btnStart.getVisibility()==View.GONE) {
            HeartBeat.finish();
            stopForBack();
            LogUtils.e("进程停止运行");
        }

    }

    /**
     * Stops ticking and sends STOPCommand but neither saves nor resets runTime or the phase flags;
     * those wait for the next setData.
     */
    private void stopForBack() {
        btnStart.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(waitRunnable);
        isAirOFF = false;
        SoundPlayUtils.initAndPlay(this, R.raw.cure_finish);
        WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_4state_training_model;
    }

}
