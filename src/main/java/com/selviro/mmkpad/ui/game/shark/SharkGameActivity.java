/*
 * Runs a pressure-driven game screen. The MmkSurfaceView mmkGame receives strength values from
 * local Bluetooth broadcasts, and this activity drives the device through a two-stage inflation
 * sequence, handles alarm and disconnect broadcasts, and shows results when a game ends. A single
 * Handler carries both the timed inflation runnables and the result messages. Shared flags
 * (isAirOFF, areadyAir, mIsAirInflation, isNormalPress) pass inflation and alarm state between the
 * receiver, the click handler and the runnables. A run starts only after an inflation has set
 * areadyAir. Game end goes through showGameOver, which compares the score with the current
 * quarter's best (cached in preferences or fetched from the server) and then stores or uploads the
 * result.
 */
package com.selviro.mmkpad.ui.game.shark;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.db.gamebean.RankBean;
import com.selviro.mmkpad.db.gamebean.RecordBean;
import com.selviro.mmkpad.db.gamebean.SettingBean;
import com.selviro.mmkpad.db.gamedto.AddGameRecordDTO;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.RankDTO;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.GameRecordEntity;
import com.selviro.mmkpad.liteOrm.util.GameRecordServiceImp;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.game.gamedialog.AboutGameDialog;
import com.selviro.mmkpad.ui.game.gamedialog.NormalTipsDialog;
import com.selviro.mmkpad.ui.game.gamedialog.SettingDialog;
import com.selviro.mmkpad.ui.game.gamedialog.music.SoundPlayer;
import com.selviro.mmkpad.ui.game.help.SharkDialogHelper;
import com.selviro.mmkpad.ui.game.shared.GameSettingBean;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceGame;
import com.selviro.mmkpad.ui.game.surfview.surfaceview.MmkSurfaceView;
import com.selviro.mmkpad.ui.game.util.CalendarUtil;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;
import com.selviro.mmkpad.util.HeartBeat;
import com.selviro.mmkpad.util.SPHelper;

import java.util.List;

public class SharkGameActivity extends BaseActivity {
    private static final String TAG = "SharkGameActivity";
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1004;

    @Override
    protected int setLayoutId() {
        LogUtils.e("Activity生成");
        return R.layout.activity_shark_game;
    }

    @Override
    protected void onPause() {
        // Pausing the screen ends any run rather than suspending it. stopTraining sends the stop
        // command and pauses the game, and errorClose clears the run state, so after returning the
        // player must inflate and start again.
        super.onPause();
        stopTraining();
        setMyClickable(true);
        errorClose();
        // 暂停音乐
        SoundPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        // Restarts background music each time the screen returns, matching the pause in onPause;
        // the current settings bean is passed along.
        super.onResume();
        // 播放音乐
        SoundPlayer.startMusic(settingBean);

    }

    @Override
    protected void init() {
        // With no saved shark settings, a default SettingBean is built with all three constructor
        // flags true. SoundPlayer.init must run before startMusic below.
        settingBean = ShareePreferenceUtil.readMySharkSetting(this);
        if (settingBean == null) {
            // 默认设置
            settingBean = new SettingBean(true, true, true);
        }
        LogUtils.e("开始加载音乐");
        // 初始化音乐播放器
        SoundPlayer.init(this);
        // 设置音乐状态
        if (settingBean.getMusicOpen()) {
            SoundPlayer.startMusic(settingBean);
        }
        LogUtils.e("音乐加载完成");
        // 获取多用户设置
        gameSettingBean = SharePreferenceGame.readShareMember(this);
        // The first-visit guide appears once. The flag is cleared only on the in-memory bean and
        // is written back to preferences in onDestroy.
        if (gameSettingBean.isFristShark()) {
            // 这里定义吹气引导页面
            getDialogHelper().showInflate();
            gameSettingBean.setFristShark(false);
        }
        // The receiver and the game callbacks are set up before the initial mode command is
        // written, so notifications that follow it already have a handler.
        initReceiver();
        initMMKClick();
        WriteOrNotify.writeData(Command.PDJXL.ZYXLMSCommand);
    }

    /**
     * Connects the game view to this screen. Countdown and score label updates are posted to the
     * UI thread, end shows the result, and air starts a fresh inflation.
     */
    private void initMMKClick() {
        // 设置 回调
        mmkGame.setMmkCallBack(new MmkSurfaceView.MmkCallBack() {
            @Override
            public void countdown(String time) {
                // 更新倒计时显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText(time + "");
                    }
                });
            }

            @Override
            public void score(int score) {
                // A score of 0 still updates the label but never plays the effect sound.
                if (score != 0) {
                    // 播放声音
                    if (settingBean.getSoundOpen()) {
                        SoundPlayer.playSound(settingBean);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvScoreNow.setText(score + "");
                    }
                });
            }

            @Override
            public void end() {
                LogUtils.e("end:运动结束了");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // NOT_NEED_FINISH keeps the activity open, so the player stays on this
                        // screen to see the grade.
                        showGameOver(NOT_NEED_FINISH);
                    }
                });
            }

            @Override
            public void air() {
                // startTraining(false) goes through the inflation sequence instead of unpausing
                // the game directly.
                startTraining(false);
            }
        });
    }


    // 查询当前季度的最高分


    private void queryRecord() {
        // The one-element array lets the anonymous listener write the score back into a final
        // local. The cached record is used only when both its year and its quarter match
        // CalendarUtil.getQuarter(); otherwise the best score for the current quarter is requested
        // from the server.
        final int score[] = new int[1];

        // The message is obtained before branching, so the cached path and the network path both
        // deliver the best score through the same GET_RANK_SCORE case in handler.
        final Message msg = handler.obtainMessage();
        msg.what = GET_RANK_SCORE;
        RecordBean readMySharkRecord = ShareePreferenceUtil.readMySharkRecord(this);
        if (readMySharkRecord == null || readMySharkRecord.getYear() != CalendarUtil.getQuarter()[0] || CalendarUtil.getQuarter()[1] != readMySharkRecord.getQuarter()) {
            // 说明需要请求网络了
            int[] quarter = CalendarUtil.getQuarter();
            getHttp().queryGameRanking(0, quarter[0] + "", quarter[1] + "", 1, 1, getUserId_2() + "", "N", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<RankDTO> dto) {
                    // An empty list leaves score[0] at 0 and caches nothing here.
                    if (dto.getData().getList() == null || dto.getData().getList().size() == 0) {
                    } else {
                        List<RankBean> list = dto.getData().getList();
                        if (list != null && list.size() != 0) {
                            score[0] = list.get(0).getScore();
                        } else {
                            score[0] = 0;
                        }
                        // The cache entry holds the current year, the quarter, the top score and
                        // the top entry's game id. Later calls in the same quarter read this entry
                        // instead of the network.
                        RecordBean recordBean = new RecordBean(CalendarUtil.getQuarter()[0], CalendarUtil.getQuarter()[1], score[0]);
                        recordBean.setGameRecordId(dto.getData().getList().get(0).getGameId());
                        ShareePreferenceUtil.saveMySharkRecord(SharkGameActivity.this, recordBean);
                    }
                    Log.e(TAG, "最高分从网络获取为：" + score[0]);
                    msg.obj = score[0];
                    handler.sendMessage(msg);
                }
            });
        } else {
            // The score is sent through the handler rather than handled inline, so the result
            // dialog appears only after showGameOver has also run updateScore.
            msg.obj = readMySharkRecord.getScore();
            Log.e(TAG, "从缓存中获取最高分为：" + readMySharkRecord.getScore());
            handler.sendMessage(msg);
        }
    }


    private LocalBroadcastManager localBroadcastManager;

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach receiver. The
     * receiver is unregistered in onDestroy.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Dispatches on the action. A disconnect ends the run, data notifications feed strength into
     * the game and can trigger re-inflation, and alarms are handled by their code.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    errorClose();
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA": {
                    // Strength readings are dropped while the game is stopped or paused. This
                    // covers the whole inflation countdown, because stage 1 pauses the game.
                    int result = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    if (!mmkGame.isRunState() || mmkGame.isPause()) {
                        return;
                    }
                    mmkGame.setStrength(result);

                    // 接收处于松弛状态发出启动命令
                    if (result < 35 && mIsAirInflation && !isAirOFF) {
                        mIsAirInflation = false;
                        handler.removeCallbacks(mIsAirInflationRun);
                        handler.postDelayed(mIsAirInflationRun, 2 * 60 * 1000);
                        startCommondrunableNum = 1;
                        mmkGame.setPause(false);
                        handler.post(startCommondrunable);
                    }
                }
                break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    // 告警
                    AlarmBean obj = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    // The alarm code comes from getB(). Codes other than the four listed cases do
                    // nothing.
                    switch (obj.getB()) {
                        case "33":
                            // 压力通道异常 停止，打印
                            LogUtils.e("压力通道校准出错" + isNormalPress);
                            setMyClickable(true);
                            errorClose();
                            break;
                        case "34":
                            break;
                        case "32":
                            // 过压 ，则停止，自动停止
                            LogUtils.e("过压，自动放气" + isNormalPress);
                            // Clearing isNormalPress makes this dialog appear once per run;
                            // stopClose clears it too, and startTraining sets it again. Repeated
                            // alarms therefore do not stack dialogs.
                            if (isNormalPress) {
                                isNormalPress = false;
                                stopTraining();
                                closeLoading();
                                setMyClickable(true);
                                getDialogHelper().pressureError(new NormalTipsDialog.INormaiDialog() {
                                    @Override
                                    public void leftClick(View view, Dialog dialog) {
                                        // Retry resumes through startTraining(false), which
                                        // inflates again before the game unpauses.
                                        dialog.dismiss();
                                        startTraining(false);
                                    }

                                    @Override
                                    public void rightClick(View view, Dialog dialog) {
                                        showGameOver(NOT_NEED_FINISH);
                                        dialog.dismiss();
                                    }
                                });

                            }
                            break;
                        case "31":
                            // 漏气，打印
                            LogUtils.e("漏气" + isNormalPress);
                            // Follows the same once-per-run gate as the over-pressure case above.
                            if (isNormalPress) {
                                isNormalPress = false;
                                stopTraining();
                                setMyClickable(true);
                                closeLoading();
                                getDialogHelper().blowing(new NormalTipsDialog.INormaiDialog() {
                                    @Override
                                    public void leftClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        startTraining(false);
                                    }

                                    @Override
                                    public void rightClick(View view, Dialog dialog) {
                                        showGameOver(NOT_NEED_FINISH);
                                        dialog.dismiss();
                                    }
                                });
                            }
                            break;
                    }
                    break;
            }
        }
    };


    /**
     * Starts true and is set true again by each startTraining, so the first over-pressure or leak
     * alarm of a run is handled and later ones are ignored.
     */
    private boolean isNormalPress = true;// 是否正常状态下 停止运动


    @OnClick({R.id.shark_delete, R.id.iv_shark_inflate, R.id.shark_pause, R.id.iv_shark_cup, R.id.iv_shark_setting})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.shark_pause:
                // 加载中 不执行操作
                if (!isContinue()) return;
                // Three states are handled here. A running, paused game resumes or asks for
                // inflation. A running, active game pauses and shows a continue/end dialog. A
                // stopped game starts once inflated. Because stopTraining clears areadyAir,
                // pressing pause again after the pause dialog shows the inflate guide.
                if (mmkGame.isRunState()) {
                    // 运动中
                    if (mmkGame.isPause()) {// 暂停
                        if (!areadyAir) {
                            // 没充气 弹出充气
                            getDialogHelper().showInflate();
                        } else {
                            // 已经充过气了，直接开始
                            startTraining(false);
                            // The side buttons stay disabled during a run and are re-enabled by
                            // errorClose or showScore.
                            setMyClickable(false);
                        }
                    } else {
                        stopTraining();
                        getDialogHelper().trainPause(new NormalTipsDialog.INormaiDialog() {
                            @Override
                            public void leftClick(View view, Dialog dialog) {
                                // 继续
                                startTraining(false);
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick(View view, Dialog dialog) {
                                showGameOver(NOT_NEED_FINISH);
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    // 没运行
                    if (!areadyAir) {
                        // 没充气 弹出充气
                        getDialogHelper().showInflate();
                    } else {
                        // 开始
                        startTraining(true);
                        // startTraining(true) above resets the game through initStart without
                        // inflating again, because areadyAir shows an inflation has already
                        // completed.
                        setMyClickable(false);
                    }
                }
                break;
            // During a run the exit button ends the game and shows the result instead of leaving.
            // The leave-confirm dialog appears only when no run is active.
            case R.id.shark_delete:
                // 退出游戏
                if (mmkGame.isRunState()) {
                    // 结束训练，展示结果
                    showGameOver(NOT_NEED_FINISH);
                } else {
                    // 显示离开弹窗
                    getDialogHelper().isStopTrain(new NormalTipsDialog.INormaiDialog() {
                        @Override
                        public void leftClick(View view, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(View view, Dialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
            case R.id.iv_shark_inflate:
                // 加载中 不执行操作
                if (!isContinue()) return;
                // Manual inflation runs the full sequence, including the valve-close step, and
                // re-arms the 2-minute re-inflation timer.
                startCommond();
                break;
            case R.id.iv_shark_cup:
                getDialogHelper().showCup();
                break;
            case R.id.iv_shark_setting:
                getDialogHelper().showSetting(new SettingDialog.ISharkSetting() {
                    @Override
                    public void sharkRank(Boolean open) {
                        // The rank switch is only persisted. The two sound switches also update
                        // SoundPlayer, so the change applies at once.
                        settingBean.setRankOpen(open);
                        ShareePreferenceUtil.saveMySharkSetting(SharkGameActivity.this, settingBean);
                    }

                    @Override
                    public void sharkMusicEffect(Boolean open) {
                        SoundPlayer.setSoundSt(open);
                        settingBean.setSoundOpen(open);
                        ShareePreferenceUtil.saveMySharkSetting(SharkGameActivity.this, settingBean);
                    }

                    @Override
                    public void sharkMusic(Boolean open) {
                        SoundPlayer.setMusicSt(open);
                        settingBean.setMusicOpen(open);
                        ShareePreferenceUtil.saveMySharkSetting(SharkGameActivity.this, settingBean);
                    }

                    @Override
                    public void aboutGame() {
                        new AboutGameDialog(SharkGameActivity.this).show();
                    }
                });
                break;
        }
    }

    /**
     * 开始游戏
     *
     * @param isPause 是否第一次启动，true,是第一次，false ，不是第一次 ，不是第一次就充气
     */
    private void startTraining(boolean isPause) {
        // 这里应该检验当前蓝牙连接情况
        if (isConnected()) {
            // When isPause is true, a new game starts immediately through initStart. When it is
            // false, startCommond inflates first and mIsAirOFFRun unpauses the game when the
            // countdown ends. If Bluetooth is disconnected, only a toast is shown and no flag
            // changes.
            sharkPause.setSelected(true);
            if (isPause) {
                mmkGame.initStart();
                // 运动又恢复
                mmkGame.setPause(false);
            } else {
                startCommond();
            }
            isNormalPress = true;
            // Paired with HeartBeat.finish in stopTraining.
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }
    }


    /**
     * 停止训练
     */
    private void stopTraining() {
        // stopClose cancels the countdown and the re-inflation timer and clears the flags before
        // the stop command goes out. The game is then paused, not ended; its run state stays set.
        stopClose();
        WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
        mmkGame.setPause(true);
        HeartBeat.finish();
    }

    /**
     * 试用于充气阶段。正在充气阶段，请求时提示
     *
     * @return true 不在充气阶段 ，false ，正在充气阶段
     */
    private boolean isContinue() {
        // isAirOFF is true from stage 1 of inflation until the countdown finishes. On the first
        // inflation, it stays true until the start-train dialog is dismissed.
        if (isAirOFF) {
            // 提示等待
            LogUtils.e("请" + airnumber + "s后再操作");
            return false;
        }
        return true;
    }

    /**
     * Stage selector for startCommondrunable. Stage 0 closes the valve and schedules stage 1 after
     * 300 ms; stage 1 starts inflating. Setting it to 1 before posting skips the valve step, as
     * the receiver does.
     */
    int startCommondrunableNum = 0;
    Runnable startCommondrunable = new Runnable() {
        @Override
        public void run() {
            switch (startCommondrunableNum) {
                case 0:
                    // 先关闭开关
                    if (isConnected()) {
                        WriteOrNotify.writeData(Command.PDJXL.GBQFCommand);
                        LogUtils.e("关闭气阀");
                    }
                    startCommondrunableNum = 1;
                    // 这里开始充气
                    handler.postDelayed(startCommondrunable, 300);
                    break;
                case 1:
                    WriteOrNotify.writeData(Command.PDJXL.AIRTOFIVE);
                    // 开始充气控制 15秒
                    isAirOFF = true;
                    airnumber = 15;
                    // 暂停
                    mmkGame.setPause(true);
                    handler.post(mIsAirOFFRun);
                    closeLoading();
                    // A new tip dialog is built for every inflation after closeLoading dismisses
                    // the previous one; mIsAirOFFRun refreshes its countdown each second.
                    normalTipsDialog = new NormalTipsDialog.Builder(SharkGameActivity.this).setText("").setBg(1).build();
                    normalTipsDialog.show();
                    normalTipsDialog.setContent(!mmkGame.isRunState(), airnumber, mmkGame.isRunState());
                    LogUtils.e("冲到50");
                    break;
            }
        }
    };


    NormalTipsDialog normalTipsDialog;
    // 充 15s
    public int airnumber = 15;
    // 是否是充气运动
    boolean mIsAirInflation = false;
    /**
     * Armed 2 minutes (2 * 60 * 1000 = 120000 ms) after each inflation. Once it runs, the next
     * strength reading below 35 during an active run triggers re-inflation.
     */
    Runnable mIsAirInflationRun = new Runnable() {
        @Override
        public void run() {
            mIsAirInflation = true;
        }
    };

    /**
     * Countdown tick. With airnumber at 15, the first tick runs immediately and each later tick
     * 1000 ms after the previous one, so the 15 decrements reach 0 about 14 s in and the
     * completion branch runs at about 15 s. The dialog is updated only while the activity is alive
     * and the dialog is showing.
     */
    Runnable mIsAirOFFRun = new Runnable() {
        @Override
        public void run() {
            if (airnumber > 0 && isAirOFF) {
                airnumber--;
                if (!isDestroyed() && normalTipsDialog != null && normalTipsDialog.isShowing()) {
                    normalTipsDialog.setContent(!mmkGame.isRunState(), airnumber, mmkGame.isRunState());
                }
                LogUtils.e(airnumber + "s等待充气完成");
                handler.postDelayed(mIsAirOFFRun, 1000);
            } else {
                // 充气完成
                normalTipsDialog.dismiss();
                LogUtils.e("充气完成");
                // 首次充气完成时显示开始训练提示
                if (gameSettingBean.isFristSharkPress()) {
                    getDialogHelper().startTrain(new NormalTipsDialog.CancelClick() {
                        @Override
                        public void cancelCallback(View view, Dialog dialog) {
                            areadyAir = true;
                            isAirOFF = false;
                            handler.removeCallbacks(mIsAirOFFRun);
                            dialog.dismiss();
                        }
                    });
                    gameSettingBean.setFristSharkPress(false);
                } else {
                    isAirOFF = false;
                    areadyAir = true;
                    handler.removeCallbacks(mIsAirOFFRun);
                }


                // A running game paused for inflation resumes only here. A game that was never
                // started stays stopped until the pause button starts it.
                if (mmkGame.isRunState()) {
                    mmkGame.setPause(false);
                }
            }
        }
    };

    /**
     * 是否正在充气，充气中不允许操作
     */
    public boolean isAirOFF = false;
    /**
     * Set when an inflation completes and cleared by stopClose. The pause button uses it to choose
     * between starting the game and showing the inflate guide.
     */
    boolean areadyAir = false;


    /**
     * 后台发命令充气
     */
    private void startCommond() {
        // 蓝牙连接处于非运动状态用于充气
        startCommondrunableNum = 0;
        // Restarts the sequence from stage 0. The pending timer is removed before it is re-armed,
        // so only one is ever scheduled and repeated inflations push the deadline back.
        handler.post(startCommondrunable);
        // 开启一个两分钟的倒计时，两分钟后需要 再次吹气。
        handler.removeCallbacks(mIsAirInflationRun);
        handler.postDelayed(mIsAirInflationRun, 2 * 60 * 1000);
    }

    /**
     * 停止充气，重置状态
     */
    private void stopClose() {
        // Resets the inflation and alarm flags and cancels the countdown and the re-inflation
        // timer. The game's run state is left to errorClose.
        isNormalPress = false;
        isAirOFF = false;
        airnumber = 0;
        areadyAir = false;
        mIsAirInflation = false;
        sharkPause.setSelected(false);
        handler.removeCallbacks(mIsAirOFFRun);
        handler.removeCallbacks(mIsAirInflationRun);
    }

    private void errorClose() {
        // Ends the run outright. Clearing the run state makes the receiver ignore later strength
        // data, and the side buttons are re-enabled before the flags reset.
        mmkGame.setRunState(false);
        setMyClickable(true);
        LogUtils.e("runState调用了暂停状态");
        // 结束运动了，重置按钮
        stopClose();
    }

    GameSettingBean gameSettingBean;

    @Override
    protected void onDestroy() {
        // Persists gameSettingBean, so the first-visit and first-inflation flags cleared during
        // this session stay cleared.
        super.onDestroy();
        /*
        销毁音乐和声音
         */
        SoundPlayer.destroy();
        // 销毁弹窗
        getDialogHelper().dismissDialog();
        getDialogHelper().dropInstance();
        // 保存数据
        SharePreferenceGame.saveShareMember(this, gameSettingBean);
        localBroadcastManager.unregisterReceiver(receiver);
        if (normalTipsDialog != null) {
            if (normalTipsDialog.isShowing()) {
                normalTipsDialog.dismiss();
            }
        }
    }


    /**
     * NEED_FINISH also serves as a handler message code that finishes the activity.
     * NOT_NEED_FINISH keeps the screen open.
     */
    private static final int NEED_FINISH = 111;// 返回上一个界面
    private static final int NOT_NEED_FINISH = 0;// 不返回，游戏结束

    /**
     * Filled by updateScore only after the length checks pass.
     */
    int gameScore;
    int gameTime;

    /**
     * 结算成绩,上传成绩
     *
     * @param finishFlag 111 表示结束activity
     */
    public void updateScore(final int finishFlag) {
        // Short games are not recorded: zero time, zero score or a time under 166 returns early.
        // For example, time 120 with score 40 saves nothing. The activity still finishes when
        // finishFlag is NEED_FINISH.
        if (mmkGame.getTime() == 0 || mmkGame.getScore() == 0) {
            if (finishFlag == NEED_FINISH)
                handler.sendEmptyMessage(NEED_FINISH);
            return;
        }
        gameTime = mmkGame.getTime();
        if (gameTime < 166) {
            if (finishFlag == NEED_FINISH)
                handler.sendEmptyMessage(NEED_FINISH);
            return;
        }
        gameScore = mmkGame.getScore();
        // 结束训练，记录分数
        if (Constant.isSingleVersion) {
            // The single-version build stores the record in the local database with game type 0
            // and the member id from SPHelper when one is present, and skips the upload.
            GameRecordEntity gameRecordEntity = new GameRecordEntity();
            gameRecordEntity.setCreateTime(DateUtils.getDatetwo());
            gameRecordEntity.setDuration(gameTime);
            gameRecordEntity.setGameType(0);
            gameRecordEntity.setScore(gameScore);
            PaitentBean bean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (bean != null) {
                gameRecordEntity.setMemberId(bean.getId());
            }
            GameRecordServiceImp.getInstance().save(gameRecordEntity);
            if (finishFlag == NEED_FINISH)
                handler.sendEmptyMessage(NEED_FINISH);
            return;
        }
        // Otherwise the record is uploaded, and finishing waits for onSuccess.
        getHttp().addGameRecord(0, gameScore, gameTime + "", "remark", getUserId_2() + "", new RequestListener<BaseDataDTO<AddGameRecordDTO>>() {
            @Override
            public void onSuccess(BaseDataDTO<AddGameRecordDTO> dto) {
                if (finishFlag == NEED_FINISH)
                    handler.sendEmptyMessage(NEED_FINISH);
            }
        });
    }

    @ViewInject(R.id.shark_pause)
    Button sharkPause;
    @ViewInject(R.id.iv_shark_setting)
    ImageView sharkSetting;
    @ViewInject(R.id.iv_shark_cup)
    ImageView sharkCup;
    @ViewInject(R.id.iv_shark_inflate)
    TextView sharkInflate;
    @ViewInject(R.id.shark_delete)
    ImageView sharkDelete;


    /**
     * Toggles only the setting, cup and inflate views; pause and exit stay usable. Disabled views
     * are dimmed to half opacity, and null views are skipped.
     */
    public void setMyClickable(boolean clickable) {
        View viewArr[] = {sharkSetting, sharkCup, sharkInflate};
        for (View view : viewArr) {
            if (view != null) {
                if (!clickable) {
                    view.setClickable(false);
                    view.setAlpha(0.5f);
                } else {
                    view.setClickable(true);
                    view.setAlpha(1f);
                }
            }
        }
    }


    private final int PRESSURE_ANOMALY = 100235;
    private static final int GET_RANK_SCORE = 1004;

    /**
     * Built with the default constructor, so it is bound to the creating thread's looper; the
     * posted runnables and messages run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEED_FINISH:
                    finish();
                    break;
                case GET_RANK_SCORE:
                    // A tie counts as a new record. With a best of 80 and a current score of 80,
                    // the else branch shows the max grade and caches 80 for this quarter, without
                    // a game record id.
                    int highestScore = 0;
                    if (msg.obj != null) {
                        highestScore = (int) msg.obj;
                    }
                    int nowScore = mmkGame.getScore();
                    if (highestScore > nowScore) {
                        // 展示成绩
                        showScore(nowScore, highestScore, false);
                    } else {
                        //展示分数、保存记录
                        showScore(nowScore, highestScore, true);
                        int[] quarter = CalendarUtil.getQuarter();
                        ShareePreferenceUtil.saveMySharkRecord(SharkGameActivity.this, new RecordBean(quarter[0], quarter[1], mmkGame.getScore()));
                    }
                    break;
            }
        }
    };

    /**
     * Fetched from SharkDialogHelper.getInstance on every call instead of being held in a field;
     * onDestroy drops that instance.
     */
    public SharkDialogHelper getDialogHelper() {
        return SharkDialogHelper.getInstance(this);
    }

    /**
     * Loaded in init and written back to preferences whenever a switch in the settings dialog
     * changes.
     */
    SettingBean settingBean;// 当前配置数据
    @ViewInject(R.id.mmk_game)
    MmkSurfaceView mmkGame;
    @ViewInject(R.id.score_now)
    TextView tvScoreNow;
    @ViewInject(R.id.time)
    TextView tvTime;
    @ViewInject(R.id.score_now)
    TextView scoreNow;
    @ViewInject(R.id.time)
    TextView time;

    /**
     * 显示分数
     *
     * @param nowScore
     * @param highestScore
     * @param isMax        true ：当前是最高纪录 false ：不是最高纪录
     */
    public void showScore(int nowScore, int highestScore, boolean isMax) {
        // Showing the grade also ends the run through errorClose, so the game-over path resets the
        // inflation flags once the best score arrives.
        getDialogHelper().showGrade(nowScore, highestScore, isMax);
        setMyClickable(true);
        errorClose();
    }

    /**
     * queryRecord runs first, but its result arrives through handler, so updateScore reads time
     * and score before showScore ends the run.
     */
    public void showGameOver(int type) {
        //获取最高分
        queryRecord();
        // 上传数据
        updateScore(type);
    }

    /**
     * Dismisses the inflation tip dialog if it is showing, with no effect when none has been built
     * yet.
     */
    public void closeLoading() {
        if (normalTipsDialog != null) {
            if (normalTipsDialog.isShowing()) {
                normalTipsDialog.dismiss();
            }
        }
    }
}
