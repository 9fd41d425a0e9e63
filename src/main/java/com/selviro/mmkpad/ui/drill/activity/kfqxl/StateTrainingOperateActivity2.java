/*
 * Runs a one-second countdown on a main-thread Handler through three stages: a slow stage
 * alternating contract and relax countdowns, a fast stage of one-second contract/relax pairs
 * followed by rests, and a walking stage with a looping animation and optional background sound.
 * Durations and repetition counts come from Intent extras read in init. The shared fields runTime,
 * totalTime, totalNum and isOpen carry state between the runnable and the stage helpers getDatas
 * and getFastDatas. Stop, back and title-left presses open a confirmation dialog whose answer
 * comes back through the handler. Confirming a stop sends per-stage progress to the end screen,
 * while confirming exit just finishes.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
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

public class StateTrainingOperateActivity2 extends BaseActivity {
    /**
     * Both codes are handed to the confirmation dialog, which reports the chosen button back to
     * the handler under the same code.
     */
    private static final int FINISHED_CODE = 1001;
    private static final int STOP_CODE = 1002;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.check_box_sound)
    private CheckBox check_box_sound;
    @ViewInject(R.id.check_box_picture)
    private CheckBox check_box_picture;
    @ViewInject(R.id.tv_action)
    private TextView tv_action;
    @ViewInject(R.id.test_title)
    private TextView test_title;
    @ViewInject(R.id.view_operate)
    private OperateView operateView;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    private PowerManager.WakeLock mWakeLock;


    /**
     * Fields ending in L keep the values read from the Intent so that the countdowns without the
     * suffix can be reset from them after each segment; missing extras become -1.
     */
    private int shrinkNum, rexNum, rexNum2, restNum2, shrinkNumL, rexNumL, rexNum2L, restNum2L, count, countL, count2, count2L, workTime; //一阶段；二阶段快速放松；三阶段行走
    private int allTime, runTime, allTime2, allTime2L, totalTime, totalNum;//一阶段；二阶段快速放松；三阶段行走
    /**
     * Copied from the Intent and passed through unchanged to the end screen.
     */
    private boolean treated;
    private String startTime, stopTime;
    /**
     * In the fast stage, true means the next toggle shows a contract second and false a relax
     * second.
     */
    private boolean isFastOpen = true;
    /**
     * True on the first tick of a new segment, when that segment's sound, picture and counters are
     * updated once; getDatas and getFastDatas share this flag.
     */
    boolean isOpen=true;
    /**
     * isFirst, isTwo and isThree mark the current stage, and only one is true after a transition.
     */
    private boolean isFirst=true;
    private boolean isTwo=false;
    private boolean isThree=false;
    /**
     * Each isAssignment flag makes the runnable load runTime with that stage's duration on the
     * first tick of the stage.
     */
    private boolean isAssignmentTwo=false;
    private boolean isAssignmentOne=true;
    private boolean isAssignmentThree=false;
    /**
     * Set when a stage's runTime reaches zero; goToEndTraining reads these flags to decide which
     * stages count as fully done.
     */
    private boolean isGameOverONE=false;
    private boolean isGameOverTWO=false;
    private boolean isGameOverTHREE=false;

    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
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
    }

    @Override
    protected void init() {
        // The wake lock keeps the screen from sleeping during a session; it is only acquired in
        // onResume.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        startTime = getNowTime();
        Intent intent = getIntent();
        String tv_second_title = intent.getStringExtra("tv_second_title");
        // Resolves to the private String overload below, which sets seq, rather than to
        // Activity.setTitle(CharSequence).
        setTitle(tv_second_title);


        shrinkNumL = intent.getIntExtra("shrink", -1);
        shrinkNum = shrinkNumL;
        Log.d("hhhh", "init: "+shrinkNum);

        rexNumL = intent.getIntExtra("relax", -1);
        rexNum = rexNumL;
        Log.d("hhhh", "init: "+rexNum);

        allTime = intent.getIntExtra("alltime", -1);
        runTime = allTime;
        Log.d("hhhh", "init: "+allTime);
        countL = intent.getIntExtra("count", -1);
        count = countL;
        Log.d("hhhh", "init: "+count);
        treated = intent.getBooleanExtra("treated", false);

        rexNum2L = intent.getIntExtra("relax2", -1);
        // Doubled because each fast repetition takes two ticks, one contract second and one relax
        // second.
        rexNum2 = rexNum2L * 2;
        Log.d("hhhh", "init: "+rexNum2);

        restNum2L = intent.getIntExtra("rest2", -1);
        restNum2 = restNum2L;
        Log.d("hhhh", "init: "+restNum2);

        allTime2L = intent.getIntExtra("alltime2", -1);
        allTime2 = allTime2L;
        Log.d("hhhh", "init: "+allTime2);

        count2L = intent.getIntExtra("count2", -1);
        count2 = count2L;
        Log.d("hhhh", "init: "+count2);
        workTime = intent.getIntExtra("workTime", -1);
        mTitleBar.setTitle(tv_second_title);

        // Total seconds across all three stages. The runnable decrements it once per tick for the
        // time display.
        totalTime = allTime + allTime2 + workTime;
        String timeFromInt = getTimeFromInt(totalTime);
        LogUtils.e("totalTime" + totalTime);
        tv_time.setText("时间:" + timeFromInt);

        totalNum = count + count2;

        tv_account.setText("次数:" + totalNum);
        // The first tick runs one second after start; each tick reposts itself.
        handler.postDelayed(runnable, 1000);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTrainTips();
            }
        });
        operateView.setOperateClickListener(new OperateView.onOperateClickListener() {
            @Override
            public void onOperateClick(OperateView.State state) {

                System.out.println("" + state);
                switch (state) {
                    case Stop:
                        DialogUtils.creatEndDialogToTranning(StateTrainingOperateActivity2.this, STOP_CODE, handler);

                        break;
                    case Pause:

                        // Removing the runnable freezes every countdown where it stands, and
                        // Continue resumes from the same values.
                        handler.removeCallbacks(runnable);
                        //Pause or revoke timing
                        SoundPlayUtils.stop();
                        // Cleared so that, in the walking stage, the next tick restarts walk music
                        // if the sound box is still checked.
                        isWalkMusic = false;
                        break;
                    case Continue:
                        // Posts without delay, so one tick runs immediately on resume.
                        handler.post(runnable);
                        break;
                }
            }
        });

        // Loaded once here; it is only shown and started when the walking stage begins.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.wark);

        iv_box_picture.setBackground(animationDrawable);

    }

    AnimationDrawable animationDrawable;
    int seq;
@ViewInject(R.id.iv_box_picture)
private ImageView iv_box_picture;
    private void startWalk() {
        // Not one-shot, so the frames loop until stopWalk or the activity ends.
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    private void stopWalk() {
        animationDrawable.stop();
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISHED_CODE:
                    // arg1 carries the string resource of the pressed button; the stop button
                    // leaves the timer as it is, and confirm leaves the screen without results.
                    if (msg.arg1 == R.string.stop_text) {

                    } else if (msg.arg1 == R.string.comfirm_text) {
                        handler.removeCallbacks(runnable);
                        finish();
                    }
                    break;
                case STOP_CODE:
                    //处理事件
                    if (msg.arg1 == R.string.stop_text) {

                    } else if (msg.arg1 == R.string.comfirm_text) {
                        // Confirming a stop halts the ticks before the results are gathered, so
                        // runTime no longer changes.
                        handler.removeCallbacks(runnable);
                        goToEndTraining();
                    }
            }
        }
    };

    private void goToEndTraining() {
        Intent intent = new Intent(StateTrainingOperateActivity2.this, StateTrainingEndActivity2.class);
        stopTime = getNowTime();
        // Each completed stage reports 1.0 with its full count and time. The first unfinished
        // stage reports 1 - runTime/duration and the amounts done so far, and later stages are
        // left out.
        if(isGameOverONE){
            intent.putExtra("one",1.0);
            intent.putExtra("count", countL);
            intent.putExtra("time", allTime);
            if(isGameOverTWO){
                intent.putExtra("two", 1.0);
                intent.putExtra("count2", count2L);
                intent.putExtra("time2", allTime2L);
                if(isGameOverTHREE){
                    intent.putExtra("three", 1.0);
                    intent.putExtra("time3", workTime);
                }else {
                    float percent3 = 1 - (float) runTime / (float) workTime;
                    intent.putExtra("three", (double) percent3);
                    intent.putExtra("time3", workTime - runTime);
                }
            }else {
                float percent2 = 1 - (float) runTime / (float) allTime2;
                intent.putExtra("two", (double) percent2);
                intent.putExtra("count2", count2L-count2);
                intent.putExtra("time2", allTime2L-runTime);
            }
        }else {
            // For example, allTime 100 with runTime 40 left gives 0.6, with 60 seconds done.
            double percent1 = 1 - (float) runTime / (float) allTime;
            Log.d("hhhh", "goToEndTraining: "+percent1);
            intent.putExtra("one", percent1);
            intent.putExtra("count", countL-count);
            intent.putExtra("time", allTime-runTime);
        }
        intent.putExtra("treated", treated);
        intent.putExtra("startTime", startTime);
        intent.putExtra("stopTime", stopTime);
        startActivity(intent);
        finish();
    }

    private void setTitle(String str) {
        // Maps the stage title to seq 1 to 6; any other text leaves seq unchanged.
        if ("第一阶段训练".equals(str)) {
            seq = 1;
        } else if ("第二阶段训练".equals(str)) {
            seq = 2;
        } else if ("第三阶段训练".equals(str)) {
            seq = 3;
        } else if ("第四阶段训练".equals(str)) {
            seq = 4;
        } else if ("第五阶段训练".equals(str)) {
            seq = 5;
        } else if ("第六阶段训练".equals(str)) {
            seq = 6;
        }
    }

    private boolean isWalk = false;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler.post()方法会运行在UI线程里,所以我们可以直接在这里操作UI
            totalTime--;
            if (isFirst) {
                if(isAssignmentOne){
                // runTime is loaded on the first tick only, since this flag is cleared right
                // after.
                runTime=allTime;
                isAssignmentOne=false;}
                if (runTime == 0) {
                    isFirst = false;
                    isTwo = true;
                    isGameOverONE=true;
                    isAssignmentTwo=true;
                }
            }
            if (isTwo) {
                if(isAssignmentTwo){
                    // Loaded on the tick where stage one's runTime hit zero, which also sets
                    // isAssignmentTwo.
                    runTime=allTime2;
                    test_title.setText("Ⅱ类纤维快肌锻炼");
                    isAssignmentTwo=false;}

                if (runTime == 0) {
                    isTwo = false;
                    isThree = true;
                    isGameOverTWO=true;
                    isAssignmentThree=true;
                }
            }
            if (isThree) {
                if(isAssignmentThree){
                    test_title.setText(R.string.walk);
                    tv_action.setText("");
                    tv_account.setText("次数:"+0);
                    // The walking stage switches the picture box for the animation and resets the
                    // shown count to 0.
                    runTime = workTime;
                    isAssignmentThree = false;
                    isWalk = true;
                    check_box_picture.setVisibility(View.GONE);
                    iv_box_picture.setVisibility(View.VISIBLE);
                    startWalk();
                }
                if (runTime == 0) {
                    handler.removeCallbacks(runnable);
                    isGameOverTHREE=true;
                    // runTime is zero here, so after the decrement below the tick is not reposted
                    // and the sound is stopped.
                    goToEndTraining();
                }
            }
            // Decremented after the stage checks, so a stage of N seconds reaches zero at the
            // start of tick N+1 and hands over then.
            runTime--;
            String timeFromInt1 = getTimeFromInt(totalTime);
            tv_time.setText("时间:" + timeFromInt1);
            if (isFirst) {
            getDatas();
            }
            if (isTwo) {
                getFastDatas();

            }
            if(isThree){
                if (isWalk) {
                    startWalk();
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlayWalk(getApplicationContext(), R.raw.training_bg_p);
                        isWalkMusic = true;
                    }
                    isWalk = false;
                }
                //关闭状态下
                if (check_box_sound.isChecked() && !isWalkMusic) {
                    SoundPlayUtils.initAndPlayWalk(getApplicationContext(), R.raw.training_bg_p);
                    isWalkMusic = true;
                    LogUtils.e("SoundPlayUtilsisWalkMusic------开始");
                } else if (!check_box_sound.isChecked() && isWalkMusic) {
                    SoundPlayUtils.pasue();
                    LogUtils.e("SoundPlayUtilsisWalkMusic------暂停");
                    isWalkMusic = false;
                } else if (check_box_sound.isChecked() && isWalkMusic) {
                    //在开启运行状态
                }
                LogUtils.e("SoundPlayUtilsisWalkMusic------行走");
            }
            // Reposts while runTime is not negative; once it goes below zero the chain ends and
            // sound stops.
            if (runTime >= 0)
                handler.postDelayed(this, 1000);
            else
                SoundPlayUtils.stop();
        }
    };

    /**
     * Alternates a contract countdown of shrinkNumL seconds with a relax countdown of rexNumL
     * seconds. With shrink 3 and relax 2, ticks show 3s, 2s, 1s contract, then 2s, 1s relax, then
     * repeat.
     */
    private void getDatas() {
        // Relax runs only after the contract countdown has reached zero; at start both are
        // positive, so contraction comes first.
        if (rexNum > 0 && shrinkNum <= 0) {
            if (shrinkNum > 0 && rexNum <= 0) {
                return;
            }
            if (isOpen) {
                if (check_box_sound.isChecked())
                    SoundPlayUtils.initAndPlay(this, R.raw.relax);
                check_box_picture.setChecked(true);
                isOpen = false;

            }
            tv_action.setText(rexNum + "s放松");
            rexNum--;
            if (rexNum == 0) {
                // Reloading shrinkNum makes the next tick skip this branch and start a new
                // contraction.
                shrinkNum = shrinkNumL;
                isOpen = true;
            }
            return;
        }
        // A repetition is counted when its contraction starts. The count shown is totalNum before
        // this decrement.
        if (isOpen) {
            tv_account.setText("次数:" + totalNum);
            if (check_box_sound.isChecked())
                SoundPlayUtils.initAndPlay(this, R.raw.frag);
            check_box_picture.setChecked(false);
            count--;
            totalNum--;
            isOpen = false;
        }
        tv_action.setText(shrinkNum + "s收紧");
        shrinkNum--;
        if (shrinkNum == 0) {
            // Reloading rexNum makes the next tick enter the relax branch, because shrinkNum is
            // now zero.
            rexNum = rexNumL;
            isOpen = true;
        }
    }

    /**
     * Runs rexNum2 ticks of alternating one-second contract and relax, then restNum2L seconds of
     * rest. With relax2 3 and rest2 5, that is six toggling ticks followed by five rest ticks.
     */
    public void getFastDatas() {

        if (rexNum2 <= 0 && restNum2 > 0) {
            if (rexNum2 > 0 && restNum2 <= 0) {
                return;
            }
            // One fast repetition is counted on the first tick of each rest.
            if (isOpen) {
                tv_account.setText("次数:" + totalNum);
                count2--;
                totalNum--;
                isOpen = false;
                }
                tv_action.setText(restNum2 + "s休息");
                restNum2--;
                if (restNum2 == 0) {
                    // Reloading the fast counter, doubled as in init, ends the rest on the next
                    // tick.
                    rexNum2 = rexNum2L * 2;
                    isOpen = true;
                }
            return;
        }

            if (isOpen) {
            // The label and sound change only while isOpen is true; the flag is shared with
            // getDatas and is only set true again when rexNum2 reaches zero.
            if (isFastOpen) {
                if (check_box_sound.isChecked()){
                SoundPlayUtils.initAndPlay(this, R.raw.quick_frag);}
                check_box_picture.setChecked(false);
                tv_action.setText("1s收紧");
                isFastOpen = false;
            } else {
                tv_action.setText("1s放松");
                isFastOpen = true;
                check_box_picture.setChecked(true);
                if (check_box_sound.isChecked()){
                    SoundPlayUtils.initAndPlay(this, R.raw.relax);}
            }
            }
            rexNum2--;
            if (rexNum2 == 0) {
                // Reloading restNum2 makes the next tick enter the rest branch, since rexNum2 is
                // now zero.
                restNum2 = restNum2L;
                isOpen = true;
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除消息队列
        handler.removeCallbacks(runnable);
        //停止音乐播放
        SoundPlayUtils.stop();
    }

    /**
     * Tracks whether walk music was started, so the per-tick checkbox check starts or pauses it
     * only on a change.
     */
    private boolean isWalkMusic = false;//行走音乐是否播放


    /**
     * 将秒数转换为指定格式
     *
     * @param time 总时间
     * @return 返回时间格式为m:ss
     */
    public static String getTimeFromInt(int time) {
        // Zero or negative input gives "0:00". Otherwise minutes are not padded and seconds get
        // two digits: 125 gives "2:05" and 3700 gives "61:40".
        if (time <= 0) return "0:00";
        int ss = time % 60;
        int mm = time / 60;
        String strSs;
        String strMm;
        if (ss >= 10) {
            strSs = String.valueOf(ss);
        } else {
            strSs = "0" + String.valueOf(ss);
        }

        strMm = String.valueOf(mm);

        return strMm + ":" + strSs;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation, the same as the title's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTrainTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishTrainTips() {

        // Confirming this dialog finishes the activity without showing the end screen.
        DialogUtils.creatEndDialogToTranning(this, FINISHED_CODE, handler);
    }
    @Override
    protected int setLayoutId() {
        // Its views are bound to the @ViewInject fields above, which init relies on.
        return R.layout.activity_state_training_operate;
    }


}
