/*
 * Runs a timed, three-phase exercise session driven by a one-second Runnable posted on the
 * activity's Handler. Each tick decrements the overall countdown and the current phase's runTime.
 * Phase one alternates multi-second tighten and relax segments through getDatas. Phase two
 * alternates one-second tighten and relax beats with rest periods through getFastDatas. Phase
 * three loops a walking animation with optional background sound. Intent extras read in init
 * supply every duration and count, and ending the session, whether by finishing phase three or
 * confirming the stop dialog, computes per-phase completion and opens StateTrainingEndActivity.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SoundPlayUtils;
import com.selviro.mmkpad.view.OperateView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 状态练习
 */
public class StateTrainingOperateActivity extends BaseActivity {
    /**
     * Message codes handed to the end dialog and echoed back to the handler: FINISHED_CODE leaves
     * without a summary, while STOP_CODE opens the summary screen.
     */
    private static final int FINISHED_CODE = 1001;
    private static final int STOP_CODE = 1002;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    // 总时间
    private int totalTime;

    //用于计算完成状态
    private boolean isGameOverONE;
    /**
     * Set by the tick when phases one, two and three finish; goToEndTraining reads the three flags
     * to decide which phases report full completion.
     */
    private boolean isGameOverTWO;
    private boolean isGameOverTHREE;

    AnimationDrawable animationDrawable;
    //开始、结束时间
    private String startTime, stopTime;
    /**
     * Local-time timestamp, taken once in init and again when the summary screen is opened.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String timestr = sdf.format(date);
        return timestr;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is created in init and held only between onResume and onPause, so the
        // screen stays on only while the activity is in front.
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_training_operate;
    }

    @Override
    protected void init() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim wake lock keeps the screen on, though dimmed, during training.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        startTime = getNowTime();

        Intent mIntent = getIntent();
        String title = mIntent.getStringExtra("tv_second_title");

        setTitle(title);

        // 收缩时间 全部 一阶段
        shrinkNumL = mIntent.getIntExtra("shrink", -1);
        // Each L field keeps the original extra so that a counter can be refilled at every cycle
        // and the summary can subtract what remains; every extra defaults to -1 when it is
        // missing.
        shrinkNum = shrinkNumL;
        Log.d("hhhh", "init: "+shrinkNum);
        // 放松时间 全部一阶段
        rexNumL = mIntent.getIntExtra("relax", -1);
        rexNum = rexNumL;
        Log.d("hhhh", "init: "+rexNum);
        // 训练时间 一阶段
        allTime = mIntent.getIntExtra("alltime", -1);
        runTime = allTime;
        Log.d("hhhh", "init: "+allTime);
        // 训练次数 一阶段
        countL = mIntent.getIntExtra("count", -1);
        count = countL;
        Log.d("hhhh", "init: "+count);
        treated = mIntent.getBooleanExtra("treated", false);
        // 放松时间 二阶段
        rexNum2L = mIntent.getIntExtra("relax2", -1);
        // Doubled because getFastDatas spends one tick tightening and one tick relaxing per beat,
        // so relax2 = 5 gives 10 ticks of alternation.
        rexNum2 = rexNum2L * 2;
        Log.d("hhhh", "init: "+rexNum2);
        // 休息时间 二阶段
        restNum2L = mIntent.getIntExtra("rest2", -1);
        restNum2 = restNum2L;
        Log.d("hhhh", "init: "+restNum2);
        // 训练时间 二阶段
        allTime2L = mIntent.getIntExtra("alltime2", -1);
        allTime2 = allTime2L;
        Log.d("hhhh", "init: "+allTime2);

        // 训练次数 二阶段
        count2L = mIntent.getIntExtra("count2", -1);
        count2 = count2L;
        Log.d("hhhh", "init: "+count2);


        workTime = mIntent.getIntExtra("workTime", -1);
        mTitleBar.setTitle(title);
        // Sum of the three phase durations in seconds, decremented once per tick for the displayed
        // remaining time; for example, 120 + 60 + 300 = 480 shows 8:00.
        totalTime = allTime + allTime2 + workTime;
        String time = getTimeFromInt(totalTime);
        LogUtils.e("totalTime" + totalTime);
        tv_time.setText("时间:" + time);

        // Shown repetitions are the phase-one count plus the phase-two count, since phase three
        // adds none.
        totalNum = count + count2;
        tv_account.setText("次数:" + totalNum);


        // The first tick runs after one second, and each tick reposts itself while runTime stays
        // non-negative.
        handler.postDelayed(runnable, 1000);

        //标题栏返回按钮
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTrainTips();
            }
        });

        operateView.setOperateClickListener(new OperateView.onOperateClickListener() {
            @Override
            public void onOperateClick(OperateView.State state) {
                System.out.println(""+state);

                switch (state){
                    case Stop:
                        // Stop only opens the confirmation dialog, and ticks keep running until
                        // the handler receives the confirm result.
                        DialogUtils.creatEndDialogToTranning(StateTrainingOperateActivity.this, STOP_CODE, handler);
                        break;
                    case Pause:
                        handler.removeCallbacks(runnable);
                        SoundPlayUtils.stop();
                        // Clearing the flag lets the phase-three branch of the tick start the
                        // background sound again after Continue.
                        isWalkMusic = false;
                        break;
                    case Continue:
                        // Posted without delay, so the next tick runs at once.
                        handler.post(runnable);
                        break;
                }
            }
        });


        // Walking frames shown on iv_box_picture, which stays hidden until phase three makes it
        // visible.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.wark);
        iv_box_picture.setBackground(animationDrawable);

    }

    /**
     *结束训练
     */
    private void goToEndTraining() {
        // Finished phases report 1.0 with their full counts and times, while the phase in progress
        // reports 1 - runTime / phaseTime; for example, allTime 100 with runTime 40 left gives 0.6
        // and time 60. Phases after the current one are left out.
        Intent mIntent = new Intent(this, StateTrainingEndActivity.class);
        stopTime=getNowTime();
        if (isGameOverONE) {
             mIntent.putExtra("one", 1.00d);
            mIntent.putExtra("count", countL);
            mIntent.putExtra("time", allTime);
            if (isGameOverTWO) {
                     mIntent.putExtra("two", 1.00d);
                mIntent.putExtra("count2", count2L);
                mIntent.putExtra("time2", allTime2L);
                if (isGameOverTHREE) {
                         mIntent.putExtra("three", 1.00d);
                    mIntent.putExtra("time3", workTime);
                } else {
                    // Share of the walking phase done, with time3 holding the seconds actually
                    // walked.
                    double v = 1.0f - (float)runTime / workTime;
                         mIntent.putExtra("three", v);
                    mIntent.putExtra("time3", workTime - runTime);
                }
            } else {

                     mIntent.putExtra("two", (double) (1.0f - (float)runTime / allTime2));
                // count2 drops when each rest begins, so this counts fast sets completed.
                mIntent.putExtra("count2", count2L - count2);
                mIntent.putExtra("time2", allTime2L - runTime);
            }
        }
        else {
            double v= 1.0f - (float) runTime / allTime;
            Log.d("hhhh", "goToEndTraining: "+v);
            mIntent.putExtra("one", v);
            // count drops at the start of each tighten segment, so this counts repetitions begun,
            // including one cut short.
            mIntent.putExtra("count", countL - count);
            mIntent.putExtra("time", allTime - runTime);
        }


        mIntent.putExtra("treated", treated);
        mIntent.putExtra("startTime", startTime);
        mIntent.putExtra("stopTime", stopTime);
        startActivity(mIntent);
        finish();
    }


    private void setTitle(String title) {
        // Maps the stage title to seq 1 to 6; any other title leaves seq at its default of 0.
        if ("第一阶段训练".equals(title)) {
            seq = 1;
        } else if ("第二阶段训练".equals(title)) {
            seq = 2;
        } else if ("第三阶段训练".equals(title)) {
            seq = 3;
        } else if ("第四阶段训练".equals(title)) {
            seq = 4;
        } else if ("第五阶段训练".equals(title)) {
            seq = 5;
        } else if ("第六阶段训练".equals(title)) {
            seq = 6;
        }
    }

    private void startWalk() {
        // Looping keeps the walk animating for the whole of phase three.
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    private void stopWalk() {
        animationDrawable.stop();
    }


    /**
     * Receives dialog results in which arg1 holds the string resource id of the pressed button;
     * only comfirm_text leads to an action.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISHED_CODE:
                    // 对话框位置
                    if (msg.arg1 != R.string.stop_text) {
                        if (msg.arg1 == R.string.comfirm_text) {
                            // Ticks are removed before finishing so that none runs after the
                            // activity closes.
                            handler.removeCallbacks(runnable);
                            finish();
                        }
                    }
                    break;

                case STOP_CODE:
                    if (msg.arg1 != R.string.stop_text) {
                        if (msg.arg1 == R.string.comfirm_text) {
                            handler.removeCallbacks(runnable);
                            goToEndTraining();
                        }
                    }
                    break;
            }
        }
    };


    private int rexNum2L;
    // 放松时间 全部
    private int rexNum;
    // 训练时间
    private int allTime;
    // 训练次数
    private int count;
    private int countL;
    // 新阶段开始标记
    boolean isOpen = true;
    /**
     * Only one of isFirst, isTwo and isThree is true at a time, and the isAssignment flags load
     * runTime once when their phase begins.
     */
    private boolean isFirst = true;
    private boolean isTwo = false;
    private boolean isThree = false;
    private boolean isAssignmentTwo = false;
    private boolean isAssignmentOne = true;
    private boolean isAssignmentThree = false;

    // 放松图片
    @ViewInject(R.id.check_box_picture)
    private CheckBox check_box_picture;
    @ViewInject(R.id.check_box_sound)
    private CheckBox check_box_sound;
    @ViewInject(R.id.view_operate)
    private OperateView operateView;
    // 收缩时间
    private int shrinkNum;
    private int shrinkNumL;
    // 阶段序号
    int seq;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.tv_action)
    private TextView tv_action;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.iv_box_picture)
    private ImageView iv_box_picture;
    /**
     * Seconds left in the current phase, reloaded from allTime, allTime2 or workTime when a phase
     * starts and decremented once per tick.
     */
    private int runTime;
    private int workTime;

    @ViewInject(R.id.test_title)
    private TextView test_title;

    /**
     * Advances phase one by one second through repeating tighten segments of shrinkNumL ticks and
     * relax segments of rexNumL ticks. For example, shrink 3 and relax 2 show 3s, 2s, 1s tighten,
     * then 2s, 1s relax, which is five ticks per repetition.
     */
    private void getDatas() {
        // 放松：仅在收紧结束后执行
        if (rexNum > 0 && shrinkNum <= 0) {
            if (isOpen) {
                if (check_box_sound.isChecked()) {
                    SoundPlayUtils.initAndPlay(this, R.raw.relax);
                }
                check_box_picture.setChecked(true);
                isOpen = false;
            }
            tv_action.setText(rexNum + "s放松");
            rexNum--;
            if (rexNum == 0) {
                shrinkNum = shrinkNumL;
                isOpen = true;
            }
            return;
        }
        if (isOpen) {
            // The shown total still includes the repetition starting now, because the decrement
            // follows.
            tv_account.setText("次数:" + totalNum);
            if (check_box_sound.isChecked()) {
                SoundPlayUtils.initAndPlay(this, R.raw.frag);
            }
            check_box_picture.setChecked(false);
            count--;
            totalNum--;
            isOpen = false;
        }
        tv_action.setText(shrinkNum + "s收紧");
        shrinkNum--;
        if (shrinkNum == 0) {
            rexNum = rexNumL;
            isOpen = true;
        }
    }

    private boolean treated;

    private PowerManager.WakeLock mWakeLock;


    /**
     * Each run is one second. A phase whose runTime reaches 0 hands over to the next within the
     * same tick, so phase one gets exactly allTime ticks of getDatas. With allTime 2, ticks 1 and
     * 2 run getDatas, and tick 3 loads allTime2 and runs getFastDatas.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            totalTime--;
            if (isFirst) {
                if (isAssignmentOne) {
                    runTime = allTime;
                    isAssignmentOne = false;
                }

                if (runTime == 0) {
                    isFirst = false;
                    isTwo = true;
                    isGameOverONE = true;
                    isAssignmentTwo = true;
                }
            }
            if (isTwo) {
                if (isAssignmentTwo) {
                    runTime = allTime2;
                    test_title.setText("Ⅱ类纤维快肌锻炼");
                    isAssignmentTwo = false;
                }
                if (runTime == 0) {
                    isTwo = false;
                    isThree = true;
                    isGameOverTWO = true;
                    isAssignmentThree = true;
                }
            }
            if (isThree) {
                if (isAssignmentThree) {
                    test_title.setText(R.string.walk);
                    tv_action.setText("");
                    tv_account.setText("次数:0");
                    runTime = workTime;
                    isAssignmentThree = false;
                    isWalk = true;
                    check_box_picture.setVisibility(View.GONE);
                    iv_box_picture.setVisibility(View.VISIBLE);
                    startWalk();
                }
                // Finishing phase three opens the summary; runTime then falls to -1 below, so the
                // tick is not reposted.
                if (runTime == 0) {
                    //运行结束，结束任务
                    handler.removeCallbacks(runnable);
                    isGameOverTHREE = true;
                    goToEndTraining();
                }
            }
            runTime--;
            String time = getTimeFromInt(totalTime);
            tv_time.setText("时间:" + time);

            if (isFirst) {
                getDatas();
            }
            if (isTwo) {
                getFastDatas();
            }
            if (isThree) {
                // One-shot start of the animation and sound on the first walking tick.
                if (isWalk) {
                    startWalk();
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlayWalk(getApplicationContext(), R.raw.training_bg_p);
                        isWalkMusic = true;
                    }
                    isWalk = false;
                }
                // Keeps the sound in step with the checkbox on every tick: it starts when the box
                // is checked and nothing is playing, and pauses when the box is unchecked and
                // sound is playing.
                if (check_box_sound.isChecked() && !isWalkMusic) {
                    SoundPlayUtils.initAndPlayWalk(getApplicationContext(), R.raw.training_bg_p);
                    isWalkMusic = true;
                    LogUtils.e("SoundPlayUtils" + "isWalkMusic" + "------" + "开始");
                } else {
                    if (!check_box_sound.isChecked() && isWalkMusic) {
                        SoundPlayUtils.pasue();
                        LogUtils.e("SoundPlayUtils" + "isWalkMusic" + "------" + "暂停");
                        isWalkMusic = false;
                    }
                }
                LogUtils.e("SoundPlayUtils" + "isWalkMusic" + "------" + "行走");

            }

            // runTime goes negative only after phase three ends, which is where the session stops
            // and the sound is cut.
            if (runTime >= 0) {
                handler.postDelayed(this, 1000);
            } else {
                SoundPlayUtils.stop();
            }

        }
    };

    private boolean isWalk = false;
    private boolean isWalkMusic = false;

    // 放松时间 全部一阶段
    private int rexNumL;
    private int allTime2L;
    // 放松时间 二阶段
    private int rexNum2;
    // 休息时间 二阶段
    private int restNum2;
    // 训练次数 二阶段
    private int count2;
    private int count2L;

    private int totalNum;
    private int restNum2L;
    /**
     * Flips on every tick of a fast set so that the beats alternate tighten and relax, starting
     * with tighten.
     */
    private boolean isFastOpen = true;
    private int allTime2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops them from touching views after destruction.
        handler.removeCallbacks(runnable);
        SoundPlayUtils.stop();
    }

    /**
     * Formats seconds as m:ss, so 125 becomes 2:05, and zero or negative gives 0:00.
     */
    public static String getTimeFromInt(int time) {
        if (time <= 0) {
            return "0:00";
        } else {
            int minute = time / 60;
            int second = time % 60;
            return String.valueOf(minute) + ":" + (second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second));
        }
    }


    /**
     * Advances phase two by one second through rexNum2 ticks of alternating one-second tighten and
     * relax beats, then restNum2L ticks of rest, repeating. isOpen stays true for a whole fast
     * set, so the beat text and sound change on every tick; it is cleared only on the first rest
     * tick.
     */
    public void getFastDatas() {
        // 休息：仅在快速收放结束后执行
        if (rexNum2 <= 0 && restNum2 > 0) {
            if (isOpen) {
                tv_account.setText("次数:" + totalNum);
                count2--;
                totalNum--;
                isOpen = false;
            }
            tv_action.setText(restNum2 + "s休息");
            restNum2--;
            if (restNum2 == 0) {
                rexNum2 = rexNum2L * 2;
                isOpen = true;
            }
            return;
        }

        if (isOpen) {
            if (isFastOpen) {
                if (check_box_sound.isChecked()) {
                    SoundPlayUtils.initAndPlay(this, R.raw.quick_frag);
                }
                check_box_picture.setChecked(false);
                tv_action.setText("1s收紧");
                isFastOpen = false;
            } else {
                tv_action.setText("1s放松");
                isFastOpen = true;
                check_box_picture.setChecked(true);
                if (check_box_sound.isChecked()) {
                    SoundPlayUtils.initAndPlay(this, R.raw.relax);
                }
            }

        }

        rexNum2--;
        if (rexNum2 == 0) {
            restNum2 = restNum2L;
            isOpen = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leads to the same confirmation as the title bar back button and is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            finishTrainTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 未完成训练提示
     */
    private void finishTrainTips() {
        // The dialog reports its result to the handler under FINISHED_CODE.
        DialogUtils.creatEndDialogToTranning(StateTrainingOperateActivity.this, FINISHED_CODE, handler);
    }


}
