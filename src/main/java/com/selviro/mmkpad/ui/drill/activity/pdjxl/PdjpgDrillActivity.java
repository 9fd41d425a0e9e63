/*
 * Runs a timed pelvic-floor assessment session against a BLE pressure device and shows live
 * pressure on a dial and a line chart. A tap on the air-control button inflates the probe to one
 * of two levels, which sets canStart and starts a six-second lockout that also blocks start, stop
 * and quit. Start resets the phase counters and posts runnable2, a one-second tick on the
 * main-thread handler that walks a 69-second script of relax, hold, quick-contraction and
 * endurance phases and sends a device command at each phase change. The broadcast receiver gets
 * pressure samples, stores those that fall in two runTime windows, and reacts to alarms and
 * disconnects. At zero the stored samples are saved with the inflation state, and dialog replies
 * come back through the handler to open the result screen or close.
 */
package com.selviro.mmkpad.ui.drill.activity.pdjxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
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
import com.selviro.mmkpad.net.dto.AccessBean;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.HeartBeat;
import com.selviro.mmkpad.util.LineChartsManager;
import com.selviro.mmkpad.util.SoundPlayUtils;
import com.selviro.mmkpad.widget.CircleProgressView;

import java.util.ArrayList;

public class PdjpgDrillActivity extends BleDeviceActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    @ViewInject(R.id.right_image)
    private ImageView rightIv;

    @ViewInject(R.id.btn_start)
    private TextView btn_start;

    @ViewInject(R.id.btn_stop)
    private TextView btn_stop;

    @ViewInject(R.id.circle_view)
    private CircleProgressView circle_view;

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;

    @ViewInject(R.id.tv_air_contral)
    private TextView tv_air_contral;

    @ViewInject(R.id.tv_air_value)
    private TextView tv_air_value;

    @ViewInject(R.id.tv_action_desc)
    private TextView tv_action_desc;

    /**
     * True means muted: playMusic returns at once and the disconnect sound is skipped; the right
     * title image toggles it and shows it as its selected state.
     */
    private boolean toggleSound = false;
    /**
     * Set only by an inflation tap and cleared by errorClose, stoptreatment and a finished
     * session, so start is refused until the probe has been inflated again.
     */
    private boolean canStart = false;
    private boolean isReadyOpen = true;//准备阶段是否可以执行
    private int ready;//准备阶段时间
    private boolean isFirstStage = false; //第一阶段开关
    private int frap; // 收紧时间
    private int relax; // 放松时间
    private int rest;//放松阶段时间
    private boolean isFragOpen = true;
    private boolean isTwoStage = false; //第二阶段开关
    private int frap2;//第二阶段快速收紧耗时
    private int relax2;//第二阶段休息耗时
    private boolean isFragOpen2 = true;
    /**
     * Seconds left in the session; runnable2 decrements it before any phase check, and the
     * receiver reads it to decide which sample list a reading goes into. Until the first start it
     * is 0, so no samples are stored.
     */
    private int runTime;
    private boolean isRestOPen = false;
    /**
     * Shared by all phases: a phase plays its cue only while this is true, clears it after
     * playing, and sets it again when its counter runs out so the next phase plays its cue on its
     * first tick.
     */
    private boolean isFirstFragSound = true;
    private boolean isShoujin = false;//收紧开关
    private int shoujinNum = 5;
    private boolean isShoujin_1 = true;//收紧阶段备用开关
    private int fangsongNum = 6;

    private boolean restii = false;//第二次休息和第一次休息的开关
    private int restNum = 6;

    /**
     * Pressure readings taken while runTime is from 26 to 43, which covers the quick-contraction
     * phase.
     */
    ArrayList<Integer> list1;
    /**
     * Pressure readings taken while runTime is from 1 to 22, inside the final hold/relax phase.
     */
    ArrayList<Integer> list2;

    /**
     * Lets each alarm handler act once per inflation; it is set by an inflation tap and cleared by
     * the first leak or pressure alarm, so repeated alarms raise no more dialogs.
     */
    private boolean isNormalPress = false;

    /**
     * The what codes below are handled in handler; the dialog codes are passed to DialogUtils
     * together with handler so that the dialog result comes back here.
     */
    private static final int FINISHED_CODE = 1002;
    private static final int END_CODE = 1003;
    private static final int FINISH_TRAINNING = 1004;
    private static final int BLE_CONN_FAILURE = 1034;//蓝牙连接中断
    private static final int TIP_LEAKAIR = 1005;
    private static final int MACHINE_COLOSE = 10024;
    private static final int TEST_DATA = 10225;
    private static final int PRESSURE_ANOMALY = 12121;

    private static final int TIP_DROP = 1035;

    /**
     * Draws samples on a scale of 150; it is rebuilt on each start and reset so that the chart
     * starts empty.
     */
    private LineChartsManager manager;

    //亮屏
    private PowerManager.WakeLock mWakeLock;


    /**
     * While set, playMusic delays its sound by 500 ms; a quick-contraction tick sets it, and the
     * delayed runnable clears it.
     */
    boolean isDelayFiveHundred = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_muscle_start_assess;
    }

    @Override
    protected void init(){
        super.init();
        MyApp.getInstance().setCanClose(true);
        mTitleBar.setTitle(R.string.pelvic_muscle_assess_text);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        circle_view.setSweepAngle(0);
        tv_num.setText("0");
        lineChart.postInvalidate();
        manager = new LineChartsManager(lineChart, 150f);
        manager.addEntry(0.0f);

        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim-screen wake lock acquired in onResume and released in onPause keeps the screen on
        // while the session runs.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        initReceiver();
        sendCommand(Command.PDJXL.ZYXLMSCommand);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release pairs with the acquire in onResume; each pause must follow a resume so that the
        // count stays balanced.
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        localBroadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Brings the screen back to the idle state after a leak or pressure alarm: it stops the tick,
     * sends the stop command, plays the finish sound, clears canStart and enables the air-control
     * button again, so the user must inflate before starting again.
     */
    private void errorClose() {
        tv_air_contral.setClickable(true);
        tv_air_contral.setBackgroundResource(R.mipmap.circle);
        btn_start.setBackgroundResource(R.color.input_hint_color);
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable2);
        finishedSound();
        lineChart.postInvalidate();
        manager = new LineChartsManager(lineChart, 150f);
        canStart = false;

        tv_count_down.setText("准备");
        circle_view.setSweepAngle(0);
        tv_action_desc.setText("");
        tv_num.setText("0");
        tv_air_value.setText("初始状态");
    }

    /**
     * These are the same action strings that receiver switches on; an action that is not added
     * here never reaches it.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        localBroadcastManager.registerReceiver(receiver,intentFilter);
    }

    /**
     * Resets every phase counter and flag before a run so that a second start, or a retry, does
     * not go on with counters left at zero. The phase lengths add up to runTime: ready 15 + hold 5
     * + relax 6 + quick phase 13 + rest 6 + endurance 23 + final tick 1 = 69.
     */
    private void setTime() {
        int int1 = 15;
        int frap1 = 5;
        int relax1 = 6;

        int rest1 = 6;
        int frapTwo = 1;
        int relaxTwo = 2;

        // Must equal the number of ticks the script in runnable2 uses; the phase changes at 53,
        // 42, 29, 23 and 0 are worked out from it.
        int runTime1 = 69;

        ready = int1;
        frap = frap1;
        relax = relax1;
        rest = rest1;
        frap2 = frapTwo;
        relax2 = relaxTwo;
        runTime = runTime1;
        isReadyOpen = true;//准备阶段是否可以执行
        isFirstStage = false; //第一阶段开关
        isFragOpen = true;
        isTwoStage = false; //第二阶段开关
        isFragOpen2 = true;
        isRestOPen = false;
        isFirstFragSound = true;
        isShoujin = false;//收紧开关
        isShoujin_1 = true;//收紧阶段备用开关
        restii = false;//第二次休息和第一次休息的开关

        shoujinNum = 5;
        fangsongNum = 6;
        restNum = 6;

        isDelayFiveHundred = false;
    }

    /**
     * Sends the stop command and then plays the finish cue, which is skipped when muted.
     */
    private void finishedSound(){
        sendCommand(Command.PDJXL.STOPCommand);
        playMusic(R.raw.evaluate_finish);
    }

    private void stopTrain(){
        DialogUtils.creatEndDialog(PdjpgDrillActivity.this, END_CODE, handler);
    }

    /**
     * Returns the connection state and tells the user with a toast when it is down; the caller
     * decides whether to go on.
     */
    private boolean detectBleConn(){
        boolean isConn = isConnected();
        if(!isConn){
            ToastTool.showNormalShort(PdjpgDrillActivity.this, "蓝牙连接中断，正在重连中");
        }
        return isConn;
    }

    /**
     * Stops only the session tick and swaps the buttons; canStart and the inflation state stay as
     * they are.
     */
    private void stopEvaluate(){
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable2);
    }

    @OnClick({R.id.btn_start, R.id.btn_stop, R.id.ll_title_left, R.id.right_image, R.id.tv_air_contral})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.btn_start:
                if(!isContinue()) return;
                startTrain();
                break;

            case R.id.btn_stop:
                if(!isContinue()) return;
                stopTrain();
                break;

            case R.id.ll_title_left:
                quit();
                break;

            case R.id.right_image:
                // Toggles mute and shows the new state on the image in one step.
                rightIv.setSelected(toggleSound = !toggleSound);
                break;

            case R.id.tv_air_contral:
                HeartBeat.start();
                // After an inflation the state is false until runnable_air_contral counts
                // contral_time down to 0. A tap at that point (contral_time <= 1) only re-arms the
                // button and sends nothing; the next tap inflates.
                if(air_contarl_state == false){
                    if(contral_time <=1){
                        contral_time = 6;
                        air_contarl_state = true;
                    }else {
                        ToastTool.showNormalLong(getApplicationContext(), contral_time + "s可以执行此操作！");
                    }
                }
                else {//充气空闲状态，交替充气到35和50
                    {//计时开始 该阶段进行计时
                        LogUtils.e("pinggu----开始");
                        // Each inflation sets a new six-second lockout, and runnable_air_contral
                        // counts it down.
                        contral_time = 6;
                        // The level alternates: air_contarl_tip starts true, so the first
                        // inflation sends EVALUATION_35 (half fill), the next EVALUATION_50, then
                        // 35 again, and so on. The label is saved first so that the result bean
                        // can carry it later.
                        if (air_contarl_tip == true) {//半充盈
                            LogUtils.e("pinggu--35--开始计时");
                            tv_air_value.setText("半充盈");

                            AccessBean accessBean1 = new AccessBean();
                            accessBean1.setCyzt("半充盈");
                            SharePreferenceUser.savePDJData(getApplicationContext(), accessBean1);

                            handler.post(runnable_air_contral);

                            {//计时开始 该阶段进行计时
                                LogUtils.e("充气到35");
                                sendCommand(Command.PDJXL.EVALUATION_35);
                                canStart = true;
                                isNormalPress = true;

                                tv_air_contral.setBackgroundResource(R.mipmap.circle);
                                btn_start.setBackgroundResource(R.color.red_main_color);

                                air_contarl_tip = false;
                                air_contarl_state = false;
                            }

                        } else {

                            LogUtils.e("pinggu--50--开始计时");
                            tv_air_value.setText("充盈");

                            AccessBean accessBean2 = new AccessBean();
                            accessBean2.setCyzt("充盈");
                            SharePreferenceUser.savePDJData(getApplicationContext(), accessBean2);

                            {//计时开始 该阶段进行计时
                                canStart = true;
                                isNormalPress = true;

                                tv_air_contral.setBackgroundResource(R.mipmap.circle);
                                btn_start.setBackgroundResource(R.color.red_main_color);
                                handler.post(runnable_air_contral);

                                LogUtils.e("充气到50");
                                sendCommand(Command.PDJXL.EVALUATION_50);
                                // Flipping the tip back means the next inflation chooses the 35
                                // level again.
                                air_contarl_tip = true;
                                air_contarl_state = false;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs only after an inflation and with a live connection. It resets the chart and counters,
     * locks the air-control button for the whole session, and posts the first tick two seconds
     * later.
     */
    private void startTrain(){
        if (canStart) {
            if (detectBleConn()) {
                btn_stop.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                lineChart.postInvalidate();
                manager = new LineChartsManager(lineChart, 150f);
                setTime();
                tv_air_contral.setClickable(false);
                tv_air_contral.setBackgroundResource(R.mipmap.circle2);

                // Sample lists are cleared after this post, but the first tick only comes two
                // seconds later on the same thread, so nothing is lost.
                handler.postDelayed(runnable2, 2000);
                list1.clear();
                list2.clear();
                playMusic(R.raw.evaluate_start);
                // Written straight through WriteOrNotify because detectBleConn has just checked
                // the link.
                WriteOrNotify.writeData(Command.PDJXL.STARTCommand);
            }
        } else {
            ToastTool.showNormalLong(getApplicationContext(), R.string.please_air);
        }
    }

    /**
     * Runs on the main looper, so the session tick, dialog replies and receiver messages all share
     * one thread and reach the UI fields in order.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Both buttons of the end dialog do the same thing: stop the tick, send the stop
                // command, open the result screen and close this one.
                case FINISHED_CODE:
                    if(msg.arg1 == R.string.all_right_text){
                        handler.removeCallbacks(runnable2);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        canStart = false;
                        HeartBeat.finish();
                        finishedSound();
                        showActivity(PdjpgResultActivity.class);
                        finish();
                    } else if(msg.arg1 == R.string.check_text){
                        handler.removeCallbacks(runnable2);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        canStart = false;
                        HeartBeat.finish();
                        finishedSound();
                        showActivity(PdjpgResultActivity.class);
                        finish();
                    }
                    break;

                // Confirming the stop dialog resets the UI through errorClose, which also sends
                // the stop command, and then closes the screen.
                case END_CODE:
                    if(msg.arg1 == R.string.comfirm_text) {
                        errorClose();
                        HeartBeat.finish();
                        finish();
                    }
                    break;

                // Confirming the quit dialog stops the device and the tick and then closes without
                // showing results.
                case FINISH_TRAINNING:
                    if(msg.arg1 == R.string.comfirm_text) {
                        finishedSound();
                        handler.removeCallbacks(runnable2);
                        HeartBeat.finish();
                        finish();
                    }
                    break;

                case TIP_LEAKAIR://漏气
                    break;

                // Reached from the close-machine dialog shown after a disconnect; it hands off to
                // ActivityCollectorUtils.finishAll2().
                case MACHINE_COLOSE:
                    ActivityCollectorUtils.finishAll2();
                    break;

                // Sent by runnable2 when runTime reaches 0. It adds both sample lists to the
                // stored bean, which already holds the inflation label, saves it, and then asks
                // the user through the end dialog.
                case TEST_DATA:
                    AccessBean mBean = SharePreferenceUser.readPDJData(getApplicationContext());

                    // Any exception while building or saving the bean is printed, and the end
                    // dialog is still shown after this block.
                    try {
                        Gson gson = new Gson();
                        String listString1 = gson.toJson(list1);
                        String listString2 = gson.toJson(list2);
                        LogUtils.e("线性数据添加------" + listString1);
                        LogUtils.e("线性数据添加------" + listString2);
                        mBean.setList1(list1);
                        mBean.setList2(list2);
                        LogUtils.e("线性数据添加bean------" + mBean.getList1());
                        LogUtils.e("线性数据添加bean------" + mBean.getList2());
                        SharePreferenceUser.savePDJData(getApplicationContext(), mBean);
                        AccessBean bean = SharePreferenceUser.readPDJData(getApplicationContext());
                        LogUtils.e("线性数据添加accessBean------" + bean.getList1());
                        LogUtils.e("线性数据添加accessBean------" + bean.getList2());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DialogUtils.creatEnd2Dialog(PdjpgDrillActivity.this, FINISHED_CODE, handler);
                    break;

                // Stops the tick but keeps canStart, so after reconnecting start can run again
                // without a new inflation.
                case BLE_CONN_FAILURE://蓝牙连接中断
                    if (!toggleSound) {
                        SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    }
                    stopEvaluate();
                    break;

                // Starts again only when the retry button was chosen rather than cancel;
                // startTrain checks canStart and the connection as usual.
                case TIP_DROP:
                    if (msg.arg1 != R.string.cancel && msg.arg2 == R.string.try_again_text) {//重新训练
                        startTrain();
                    }
                    break;
            }
        }
    };

    /**
     * The session clock: each tick decrements runTime, shows it, fires the phase change for that
     * second, and then runs every phase block whose flag is on. Phase flags are set before the
     * blocks run, so a phase shows its first count on the tick it starts.
     */
    Runnable runnable2=new Runnable() {
        @Override
        public void run() {
            runTime--;
            tv_count_down.setText(runTime + "s");

            LogUtils.e("isFirstFragSound---"+isFirstFragSound);

            // Script: 68 relax cue; 68–54 ready countdown 15..1; 53–49 hold 5..1 and 48–43 relax
            // 6..1; 42–30 repeats quick-contract 1 + relax 2; 29–24 rest 6..1; 23–1 hold 5, relax
            // 6, hold 6, relax 6; 0 finish.
            if(runTime == 68){
                playMusic(R.raw.relax);
            } else if(runTime == 53){
                // Clearing isReadyOpen here, before the ready block runs, ends the ready countdown
                // after exactly 15 ticks (68 to 54).
                sendCommand(Command.PDJXL.SHRINK);
                LogUtils.e("Command.PDJXL.SHRINK");
                isReadyOpen = false;
                isShoujin = true;
            }else if(runTime == 42){
                sendCommand(Command.PDJXL.FIBER_II);
                LogUtils.e("Command.PDJXL.FIBER_II");
                isShoujin = false;
                isTwoStage = true;
            }else if(runTime == 29){
                isTwoStage = false;
                restii = true;

                playMusic(R.raw.relax);
            }
            else if (runTime == 23) {
                //第一阶段开始
                sendCommand(Command.PDJXL.FIBER_I);
                LogUtils.e("Command.PDJXL.FIBER_I");
                isFirstStage = true;
                restii = false;
            } else if(runTime == 0){
                sendCommand(Command.PDJXL.ASSESS_FINNISH);
                isFirstStage = false;
            }

            // restNum is counted down only here and reset only by setTime.
            if(restii){
                tv_action_desc.setText(restNum  + "s放松");
                restNum--;
            }

            // The ready phase plays no cue of its own (the relax sound was played at 68); it only
            // clears the sound flag on its first tick and sets it again when ready reaches 0 at
            // tick 54, so the hold cue plays at 53.
            if(isReadyOpen){
                tv_action_desc.setText(ready + "s放松");
                ready--;
                // Only the sound flag is changed here; no cue is played in this phase.
                if(isFirstFragSound){
                    isFirstFragSound = !isFirstFragSound;
                }
                // ready is decremented above before this check, so it reaches 0 on the fifteenth
                // tick.
                if(ready == 0){
                    isFirstFragSound = true;
                }
            }

            // Hold and relax cycle used once from 53 to 43: five hold ticks, then six relax ticks;
            // setting isShoujin to false at 42 ends it.
            if (isShoujin) {
                if(isShoujin_1){
                    tv_action_desc.setText(shoujinNum + "s收紧");
                    shoujinNum--;
                    if(isFirstFragSound){
                        playMusic(R.raw.frag);
                        isFirstFragSound = false;
                    }
                    // When the hold counter runs out the block switches to relax; the flag reset
                    // makes the relax cue play on the next tick.
                    if(shoujinNum == 0){
                        isShoujin_1 = false;
                        isFirstFragSound = true;
                    }
                }else {
                    tv_action_desc.setText(fangsongNum + "s放松");
                    fangsongNum--;
                    if(isFirstFragSound){
                        playMusic(R.raw.relax);
                        isFirstFragSound = false;
                    }
                    if(fangsongNum == 0){
                        isShoujin_1 = false;
                        isFirstFragSound = true;
                    }
                }
            }

            // The endurance phase switches between hold and relax. The first hold is 5 s from
            // setTime; each switch reloads the other counter with 6, so from tick 23 the shown
            // counts are 5..1, 6..1, 6..1, 6..1.
            if(isFirstStage){
                if(isFragOpen){
                    tv_action_desc.setText(frap + "s收紧");
                    frap--;
                    if(isFirstFragSound){
                        playMusic(R.raw.frag);
                        isFirstFragSound = false;
                    }
                    // Reloading relax here, not in setTime, gives each relax span 6 ticks however
                    // the last one ended.
                    if(frap == 0){
                        isFragOpen = false;
                        relax = 6;
                        isFirstFragSound = true;
                    }
                } else{
                    tv_action_desc.setText(relax + "s放松");
                    relax--;
                    if(isFirstFragSound){
                        playMusic(R.raw.relax);
                        isFirstFragSound = false;
                    }
                    // Later holds reload to 6, one tick longer than the first hold.
                    if(relax == 0){
                        isFragOpen = true;
                        frap = 6;
                        isFirstFragSound = true;
                    }
                }
            }

            // Quick phase: one tick of quick contraction, then two relax ticks (relax2 reloads to
            // 2), so over ticks 42–30 quick contractions fall at 42, 39, 36, 33 and 30.
            if (isTwoStage) {
                if (isFragOpen2) {
                    if(isFirstFragSound){
                        playMusic(R.raw.quick_frag);
                        isFirstFragSound = false;
                    }
                    // Set after the quick cue has started, so the next cue (the relax one a tick
                    // later) is delayed 500 ms and does not overlap the short quick sound.
                    isDelayFiveHundred = true;

                    tv_action_desc.setText("1s快速收紧");
                    frap2--;
                    if (frap2 == 0) {
                        isFragOpen2 = false;
                        relax2 = 2;
                        isFirstFragSound = true;
                    }
                } else {
                    tv_action_desc.setText(relax2 + "s放松");
                    relax2--;
                    if(isFirstFragSound){
                        playMusic(R.raw.relax);
                        isFirstFragSound = false;
                    }
                    if(relax2 == 0){
                        isFragOpen2 = true;
                        frap2 = 1;
                        isFirstFragSound = true;
                    }
                }
            }

            // Rescheduling one second ahead only while time is left gives 69 ticks after the first
            // post, and then a single TEST_DATA message.
            if(runTime > 0){
                handler.postDelayed(runnable2, 1000);
            } else {
                // Sent as a message rather than handled inline so that the save and dialog run
                // after this tick has finished.
                Message msg = Message.obtain();
                msg.what = TEST_DATA;
                handler.sendMessage(msg);
            }

        }
    };

    /**
     * Registered in init for the actions listed there; it runs on the main thread and changes UI
     * and session state directly.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":

                    int num = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    // Samples are stored by the clock, not by phase flag: readings at runTime 1–22
                    // go to list2 and readings at 26–43 to list1, whether or not a session is
                    // running.
                    if (runTime < 23 && runTime >0) {
                        LogUtils.e("强度第一阶段---" + num);
                        list2.add(num);
                    }
                    if ((runTime >= 26) && (runTime <= 43)) {
                        LogUtils.e("强度第二阶段-" + num);
                        list1.add(num);
                    }

                    LogUtils.e("时间测试---" + runTime);
                    if (canStart) {
                        // The integer division runs before the float add, so 150 maps to a full
                        // 360 turn; for example 75 gives 27000/150 = 180, plus 0.5 = 180.5
                        // degrees, and 1 gives 2.5.
                        circle_view.setSweepAngle(num * 360 / 150 + 0.5f);
                        tv_num.setText(num + "");

                        // Samples go on the chart only while a session is running (stop button
                        // shown) and are in the range 1–150; values above 150 give a toast at any
                        // time after inflation, and 0 is not plotted.
                        if (btn_stop.getVisibility() == View.VISIBLE && num <= 150 && num > 0) {
                            manager.addEntry(num);
                        } else if (num > 150) {
                            ToastTool.showNormalLong(getApplicationContext(), "压力超出范围!");
                        }
                    }

                    break;
                // The value "30" only reads the stop button's visibility and changes no state.
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    String s=intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    switch (s){
                        case "30":
                            if(btn_start.getVisibility()==View.VISIBLE){
                                btn_stop.getVisibility();
                            }
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    AlarmBean alarmBean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    int type = -1;
                    // Maps the B field of the alarm to a type: 31 leak, 32 pressure anomaly, 33
                    // and 34 are recognised but do nothing, anything else goes to the default
                    // check of the other fields.
                    switch (alarmBean.getB()) {
                        case "31"://漏气
                            type = 0;
                            break;
                        case "32"://压力异常
                            type = 1;
                            break;
                        case "33":
                            type = 2;
                            break;
                        case "34":
                            type = 3;
                            break;
                    }
                    switch (type) {
                        // Leak: the first alarm after an inflation resets the screen, shows the
                        // leak dialog and plays the leak sound (unless muted); isNormalPress is
                        // cleared so that repeated alarms are ignored until the next inflation.
                        case 0:if(isNormalPress) {
                                isNormalPress = false;
                                errorClose();
                                DialogUtils.creatDialogPatchLeakAir(PdjpgDrillActivity.this, TIP_LEAKAIR, handler, "漏气");
                                playMusic(R.raw.leak);
                            }

                            break;
                        case 1:if(isNormalPress) {
                                isNormalPress = false;
                                errorClose();
                                DialogUtils.crateDialogForPressure_Anomaly(PdjpgDrillActivity.this, PRESSURE_ANOMALY, handler);
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        default:

                            // With an unmapped B, a value of "31" in any of fields C to G shows
                            // the pressure-anomaly dialog, once per inflation.
                            if("31".equals(alarmBean.getC()) || "31".equals(alarmBean.getD()) || "31".equals(alarmBean.getE()) || "31".equals(alarmBean.getF()) || "31".equals(alarmBean.getG())){
                                if(isNormalPress){
                                    isNormalPress = false;
                                    errorClose();
                                    DialogUtils.crateDialogForPressure_Anomaly(PdjpgDrillActivity.this, PRESSURE_ANOMALY, handler);
                                }
                            }
                            break;
                    }
                    break;
                // A disconnect stops the session through BLE_CONN_FAILURE and offers to close,
                // with MACHINE_COLOSE as the reply code.
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    handler.sendEmptyMessage(BLE_CONN_FAILURE);
                    DialogUtils.crateDialogForCloseMachine(PdjpgDrillActivity.this, MACHINE_COLOSE, handler);
                    break;
            }
        }
    };

    /**
     * Returns false and shows the seconds left while the inflation countdown is 1 or more; for
     * example, two seconds after a tap contral_time is 4, so the toast names 4 seconds.
     */
    private boolean isContinue(){
        if (contral_time >= 1) {
            ToastTool.showNormalLong(getApplicationContext(),  contral_time + "s可以执行此操作！");
            return false;
        }else {
            return true;
        }
    }

    /**
     * Mute wins over everything; otherwise the sound is played at once, or 500 ms later when the
     * quick phase has set the delay flag.
     */
    private void playMusic(int musicId){
        if(toggleSound) {
            return;
        }
        // The delayed runnable clears the flag before playing, so one delay is used by one sound
        // unless the quick phase sets the flag again.
        if(isDelayFiveHundred){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("延时播放");
                    isDelayFiveHundred = false;
                    SoundPlayUtils.initAndPlay(PdjpgDrillActivity.this, musicId);
                }
            }, 500);
        } else{
            SoundPlayUtils.initAndPlay(PdjpgDrillActivity.this, musicId);
        }
    }

    /**
     * Commands are dropped, with only a log line, while the link is down; nothing queues them for
     * a later reconnect.
     */
    private void writeCommand(byte [] command){
        if(isConnected()){
            WriteOrNotify.writeData(command);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand(byte[] command){
        writeCommand(command);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                quit();

                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Blocked during the inflation lockout; otherwise the quit dialog replies with
     * FINISH_TRAINNING to handler.
     */
    private void quit(){
        if(!isContinue()) return;
        DialogUtils.creatEndDialogToTranning(PdjpgDrillActivity.this, FINISH_TRAINNING, handler);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * After the base class work this resets the session and UI through stoptreatment.
     */
    @Override
    public void backRun(){
        super.backRun();
        stoptreatment();
    }

    /**
     * Same reset as errorClose, plus the heartbeat is ended; the start button is made visible just
     * before the check, so the finish sound and stop command are sent here.
     */
    private void stoptreatment() {

        HeartBeat.finish();
        tv_air_contral.setClickable(true);
        tv_air_contral.setBackgroundResource(R.mipmap.circle);
        btn_start.setBackgroundResource(R.color.input_hint_color);
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable2);
        if (btn_start.getVisibility() == View.VISIBLE) {
            //异常中断关机
            finishedSound();
        }

        canStart = false;
        lineChart.postInvalidate();
        manager = new LineChartsManager(lineChart, 150f);

        tv_action_desc.setText("");
        tv_count_down.setText("");
        circle_view.setSweepAngle(0);

        tv_count_down.setText("准备");
        circle_view.setSweepAngle(0);
        tv_action_desc.setText("");
        tv_num.setText("0");
        tv_air_value.setText("初始状态");

        circle_view.setSweepAngle(0);
        tv_num.setText("0");
    }

    /**
     * Inflation lockout countdown: the first run comes right after the tap and takes 6 down to 5,
     * then one step a second, so 0 is reached about five seconds later, when it re-arms the
     * air-control button.
     */
    Runnable runnable_air_contral = new Runnable() {
        @Override
        public void run() {
            // Once the count reaches 0 the lockout in isContinue and in the air-control tap no
            // longer applies.
            contral_time -= 1;
            LogUtils.e("pingguxiancheng---计时--" + contral_time);
            if (contral_time >= 1) {
                handler.postDelayed(runnable_air_contral, 1000);
            }else {
                air_contarl_state = true;
            }
        }
    };
    /**
     * Seconds left in the inflation lockout; 0 at launch, so start, stop and quit are allowed
     * until the first inflation.
     */
    int contral_time = 0;//气体检测充气按钮计时
    /**
     * True means the next air-control tap inflates; it is cleared by an inflation and set again by
     * the countdown or by a late tap.
     */
    boolean air_contarl_state = true;
    /**
     * Chooses the next inflation level: true sends EVALUATION_35 and clears it, false sends
     * EVALUATION_50 and sets it.
     */
    boolean air_contarl_tip = true;
}
