/*
 * Pad screen for biofeedback training: next to the image panel it offers four device tiles (stage
 * training, free training, a shark game and a bear fruit game), a record list and a reminder
 * screen. Each device tile passes the same connection and feature checks and stores its choice in
 * selectModel. It then opens at once when BleUtils.getLeaseRemainingNumber() returns true, and
 * otherwise waits 1.5 s for a lease-number broadcast. The receiver and the delayed runnable both
 * end in openActivity, which maps selectModel to its screen. The receiver clears pending handler
 * callbacks, so a broadcast arriving within the delay replaces the timed fallback.
 */
package com.selviro.mmkpad.ui.drill.fragment.pdjxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ble.service.BleUtils;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StageRecordActivity;
import com.selviro.mmkpad.ui.drill.activity.swfkxl.SwfkxlYsxlActivity;
import com.selviro.mmkpad.ui.drill.activity.swfkxl.SwfkxlZyxlActivity;
import com.selviro.mmkpad.ui.drill.recovery.RecoveryTreatmentActivity;
import com.selviro.mmkpad.ui.fragment.LactationImagesFragment;
import com.selviro.mmkpad.ui.game.bear.BearFruitGameActivity;
import com.selviro.mmkpad.ui.game.shark.SharkGameActivity;
import com.selviro.mmkpad.util.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SwfkxlFragment extends BaseFragment {

    private static final int TIME_REQUEST_CODE = 0x3E9;

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rlPlayTime;

    @ViewInject(R.id.rl_stage_tm)
    private RelativeLayout rlStageTraining;
    @ViewInject(R.id.rl_free_tm)
    private RelativeLayout rlFreeTraining;
    @ViewInject(R.id.rl_shark_tm)
    private RelativeLayout rlSharkTraining;
    @ViewInject(R.id.rl_bear_tm)
    private RelativeLayout rlBearTraining;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;

    @ViewInject(R.id.rl_training_reminder)
    private RelativeLayout rlReminder; // 训练提醒

    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;
    @ViewInject(R.id.tv_plan_time)
    private TextView tv_plan_time;

    private String nowTime;
    private String s;

    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_biont_feedback;
    }


    /**
     * Stores today's date, formatted by getNowTime, in nowTime while the view is set up.
     */
    @Override
    protected void init() {
        initFragment();
        nowTime = this.getNowTime();

    }

    /**
     * The lease receiver is registered here rather than in init; onDestroyView unregisters it.
     */
    @Override
    public void initUpdate() {
        super.initUpdate();
        initReceiver();

    }

    /**
     * Cancels a pending fallback open and unregisters the receiver, so neither can start an
     * activity after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(mRunnable);
        localBroadcastManager.unregisterReceiver(myReceiver);
    }

    /**
     * Which screen openActivity launches: 1 stage training, 2 free training, 3 shark game, 4 bear
     * fruit game. Each tile sets it before its lease check, and it stays 1 until a tile is tapped.
     */
    private int selectModel = 1;
    /**
     * Handles the lease-number broadcast. A missing extra reads as 0, like a real zero, and shows
     * the not-supported dialog with the lease-zero text; any other value opens the screen chosen
     * by the current selectModel.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int number = intent.getIntExtra(Constant.LEASE_NUMBER, 0);
            // Clears every pending callback on the handler, including mRunnable, so the 1500 ms
            // fallback does not also open the screen afterwards.
            handler.removeCallbacksAndMessages(null);
            if (number == 0) {
                DialogUtils.creatDialogShowNotSupport(mActivity, null, getString(R.string.lease_number_zero_text));
            } else {
                openActivity();
            }

        }
    };
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so
     * mRunnable runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Fallback for when no lease broadcast arrives within the delay: it opens the selected screen
     * anyway.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            openActivity();
        }
    };

    private void initReceiver() {
        // Registered only with the local broadcast manager, so only broadcasts with this action
        // sent through that manager reach myReceiver.
        IntentFilter intentFilter = new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER");
        localBroadcastManager.registerReceiver(myReceiver, intentFilter);
    }

    /**
     * A selectModel outside 1 to 4 opens nothing.
     */
    private void openActivity() {
        switch (selectModel) {
            case 1:
                startOpen();
                break;
            case 2:
                startOpenTwo();
                break;
            case 3:
                startOpenThree();
                break;
            case 4:
                startOpenFour();
                break;
            default:
                break;
        }
    }

    /**
     * Recolours the three plan-time labels with item_left_color; setPlanTimehide gives the same
     * labels black_three_color.
     */
    private void setPlanTimeShow() {

        tv_plan_time.setTextColor(getResources().getColor(R.color.item_left_color));
        tv_early_time.setTextColor(getResources().getColor(R.color.item_left_color));
        tv_early_time_day.setTextColor(getResources().getColor(R.color.item_left_color));

    }

    private void setPlanTimehide() {

        tv_plan_time.setTextColor(getResources().getColor(R.color.black_three_color));
        tv_early_time.setTextColor(getResources().getColor(R.color.black_three_color));
        tv_early_time_day.setTextColor(getResources().getColor(R.color.black_three_color));

    }


    /**
     * Same child-fragment setup as the other screens, with "swfksl" as the panel's type.
     */
    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "swfksl");
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }

    @OnClick({R.id.rl_stage_tm, R.id.rl_free_tm, R.id.rl_shark_tm, R.id.rl_check_record, R.id.rl_play_time,
            R.id.rl_bear_tm, R.id.rl_training_reminder})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bear_tm:
                // Every device tile follows the same chain. A missing connection shows the connect
                // dialog, and a null function bean shows an error toast and returns. Without both
                // isPDJXLOpen and pdjxlBean.swfkxl the not-supported dialog appears. Otherwise
                // selectModel is set before the lease check, so that the receiver or the runnable
                // opens the right screen.
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                        return;
                    }

                    if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        selectModel = 4;
                        // True opens at once; false posts mRunnable for 1500 ms, during which a
                        // lease broadcast can cancel it and decide instead.
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpenFour();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_stage_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                        return;
                    }

                    if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        // Stage training uses selectModel 1.
                        selectModel = 1;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpen();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_free_tm:// 自由训练
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                        return;
                    }
                    if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        // Free training uses selectModel 2.
                        selectModel = 2;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpenTwo();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_shark_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                        return;
                    }
                    if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        // Shark game uses selectModel 3.
                        selectModel = 3;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpenThree();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;

            case R.id.rl_check_record://查看记录
                Intent intent = new Intent(getContext(), StageRecordActivity.class);
                intent.putExtra("title", "生物反馈训练记录");
                // Records are requested with type "PDJ", unlike the "INITIATIVE" type used on the
                // device-training screen.
                intent.putExtra("type", "PDJ");
                startActivity(intent);
                break;
            case R.id.rl_training_reminder:
                // The reminder tile needs no device connection or feature check.
                showActivity(RecoveryTreatmentActivity.class);
                break;
        }
    }

    /**
     * These four openers serve both as the direct path in onClick and as the targets of
     * openActivity.
     */
    private void startOpen() {
        showActivity(SwfkxlYsxlActivity.class);
    }

    private void startOpenTwo() {
        showActivity(SwfkxlZyxlActivity.class);
    }

    private void startOpenThree() {
        showActivity(SharkGameActivity.class);
    }

    private void startOpenFour() {
        showActivity(BearFruitGameActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getNowTime() {
        // Formats the current moment as year-month-day in the default locale and time zone, with a
        // four-digit year and two-digit month and day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String datestr = simpleDateFormat.format(date);

        return datestr;
    }

    /**
     * Shows the connect dialog when the host activity reports no connection and does nothing
     * otherwise.
     */
    private void isConnectBle() {
        if (!mActivity.isConnected()) {
            DialogUtils.creatDialog(mActivity, null, null);
        }
    }
}
