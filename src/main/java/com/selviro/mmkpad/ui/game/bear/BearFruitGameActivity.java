/*
 * Runs a timed game screen that is driven by pressure readings sent by a Bluetooth device as local
 * broadcasts, with an inflation phase before play. Buttons and game-view callbacks start a
 * two-step inflation sequence on the main-thread handler: close the valve, then inflate while a
 * 15-second countdown keeps the game paused. When the countdown ends, areadyAir is set and play
 * resumes. Data broadcasts feed strength into the game view and trigger re-inflation when strength
 * drops low, at most once per 120 s. Alarms, disconnects and game over reset the shared inflation
 * flags through errorClose and stopClose, while the best quarterly score is compared on the
 * handler and the result is saved or uploaded.
 */
package com.selviro.mmkpad.ui.game.bear;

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
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.BearNormalDialog;
import com.selviro.mmkpad.ui.game.gamedialog.music.SoundPlayer;
import com.selviro.mmkpad.ui.game.help.BearDialogHelper;
import com.selviro.mmkpad.ui.game.shared.GameSettingBean;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceGame;
import com.selviro.mmkpad.ui.game.surfview.surfaceview.MmkBearSurfaceView;
import com.selviro.mmkpad.ui.game.util.CalendarUtil;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;
import com.selviro.mmkpad.util.HeartBeat;
import com.selviro.mmkpad.util.SPHelper;

import java.util.List;

public class BearFruitGameActivity extends BaseActivity {
    @ViewInject(R.id.iv_bear_inflate)
    TextView bearInflate;
    @ViewInject(R.id.score_now)
    TextView tvScoreNow;
    @ViewInject(R.id.time)
    TextView tvTime;
    @ViewInject(R.id.iv_bear_cup)
    ImageView bearCup;
    @ViewInject(R.id.iv_bear_setting)
    ImageView bearSetting;
    @ViewInject(R.id.mmk_game)
    MmkBearSurfaceView mmkGame;
    @ViewInject(R.id.bear_delete)
    ImageView bearDelete;
    @ViewInject(R.id.bear_pause)
    Button bearPause;
    @ViewInject(R.id.score_now)
    TextView scoreNow;
    @ViewInject(R.id.time)
    TextView time;

    private LocalBroadcastManager localBroadcastManager;
    private final int PRESSURE_ANOMALY = 100235;//压力异常
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1004;
    private static final int NEED_FINISH = 111;
    private static final int NOT_NEED_FINISH = 0;
    private static final String TAG = "BearFruitGameActivity";
    private static final int GET_RANK_SCORE = 1004;

    @Override
    protected int setLayoutId() {
        LogUtils.e("Activity生成");
        return R.layout.activity_bear_fruit_game;
    }

    private Boolean mFirstCome = true;

    SettingBean settingBean;
    private Boolean mIsInflate = false;
    GameSettingBean gameSettingBean = null;
    BearNormalDialog normalTipsDialog;
    public boolean isAirOFF = false;//充气期间禁止充气和暂停操作

    @Override
    protected void init() {
        // With no saved settings, all three flags of SettingBean start switched on.
        settingBean = ShareePreferenceUtil.readMyBearSetting(BearFruitGameActivity.this);
        if (settingBean == null) {
            settingBean = new SettingBean(true, true, true);
        }
        LogUtils.e("开始加载音乐");
        // SoundPlayer must be initialised before startMusic here and before playSound in the score
        // callback.
        SoundPlayer.init(this);
        if (settingBean.getMusicOpen()) {
            SoundPlayer.startMusic(settingBean);//打开了在启动
        }
        LogUtils.e("音乐加载完成");

        // gameSettingBean holds one-time flags, so the inflate dialog appears only on the first
        // entry. The cleared flag persists only when onDestroy saves the bean.
        gameSettingBean = SharePreferenceGame.readShareMember(this);
        if (gameSettingBean.isFristBear()) {
            getDialogHelper().showInflate(); //显示充气Dialog
            gameSettingBean.setFristBear(false);
        }
        initReceiver();
        initMMKClick();
        WriteOrNotify.writeData(Command.PDJXL.ZYXLMSCommand);
    }

    private void initMMKClick() {
        // The game view may call these from its own thread, so each view update is posted with
        // runOnUiThread.
        mmkGame.setMmkCallBack(new MmkBearSurfaceView.MmkCallBack() {
            @Override
            public void countdown(String time) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText("" + time);
                    }
                });
            }

            @Override
            public void score(int score) {

                // A score of 0 updates the text silently, so no sound plays for a reset or empty
                // score.
                if (score != 0 && settingBean.getSoundOpen()) {
                    SoundPlayer.playSound(settingBean);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvScoreNow.setText("" + score);
                    }
                });
            }

            @Override
            public void end() {
                LogUtils.e("end:运动结束了");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGameOver(NOT_NEED_FINISH);
                    }
                });
            }

            @Override
            public void air() {
                // With a device connected this runs the full inflation sequence through
                // startCommond. Otherwise it only shows the disconnect toast.
                startTraining(false);
            }
        });
    }

    /**
     * Finds the player's best score for the current quarter and hands it to the handler as
     * GET_RANK_SCORE, where the end-of-game grade dialog is shown.
     */
    private void queryRecord() {
        // Uses a one-element array so the anonymous listener can write to it. It stays 0 when the
        // ranking list is empty.
        int[] score = new int[1];
        Message msg = handler.obtainMessage();
        msg.what = GET_RANK_SCORE;
        RecordBean readMyBear = ShareePreferenceUtil.readMyBearRecord(BearFruitGameActivity.this);
        // A cached record counts only if its year and quarter equal getQuarter()[0] and [1]. A
        // record from quarter 1 read in quarter 2 falls through to the network query.
        if (readMyBear != null && readMyBear.getYear() == CalendarUtil.getQuarter()[0] && CalendarUtil.getQuarter()[1] == readMyBear.getQuarter()) {
            msg.obj = readMyBear.getScore();

            Log.e(TAG, "从缓存中获取最高分为：" + readMyBear.getScore());
            handler.sendMessage(msg);
        } else {
            int[] quarter = CalendarUtil.getQuarter();//根据当前年月算出对应季度
            // The first entry of the returned ranking is taken as this user's best. The result is
            // cached so the next game in the same quarter skips the request.
            getHttp().queryGameRanking(1, "" + quarter[0], "" + quarter[1], 1, 1, "" + getUserId_2(), "N", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<RankDTO> dto) {
                    if (dto.getData().getList() != null && dto.getData().getList().size() != 0) {
                        List<RankBean> list = dto.getData().getList();
                        if (list != null && list.size() != 0) {
                            score[0] = list.get(0).getScore();
                        } else {
                            score[0] = 0;
                        }
                        RecordBean recordBean = new RecordBean(CalendarUtil.getQuarter()[0], CalendarUtil.getQuarter()[1], score[0]);
                        recordBean.setGameRecordId(dto.getData().getList().get(0).getGameId());
                        ShareePreferenceUtil.saveMyBearRecord(BearFruitGameActivity.this, recordBean);
                    }
                    Log.e(TAG, "最高分从网络获取为：" + score[0]);
                    // The message is sent only from onSuccess. If the request never succeeds, no
                    // grade dialog appears.
                    msg.obj = score[0];
                    handler.sendMessage(msg);
                }
            });
        }
    }

    private void initReceiver() {
        // Only local broadcasts are received, so only senders inside this app reach the receiver.
        // It is unregistered in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        iFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        iFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");//报警
        iFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        iFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        localBroadcastManager.registerReceiver(receiver, iFilter);
    }

    @OnClick({
            R.id.iv_bear_inflate, R.id.bear_pause, R.id.bear_delete, R.id.iv_bear_setting, R.id.iv_bear_cup
    })
    private void onClick(View view) {
        // Inflate and pause are refused while isAirOFF is set, which covers the 15-second
        // inflation countdown.
        switch (view.getId()) {
            case R.id.iv_bear_inflate://充气
                if (!isContinue()) {
                    return;
                }
                startCommond();
                break;
            case R.id.bear_pause:
                if (!isContinue()) {
                    return;
                }
                // A game that is not running starts from scratch through initStart. A paused
                // running game resumes with a fresh inflation. In both cases, if inflation has not
                // finished since the last stopClose, only the inflate dialog is shown.
                if (!mmkGame.isRunState()) {
                    if (!areadyAir) {
                        getDialogHelper().showInflate(); //显示充气Dialog
                    } else {
                        startTraining(true);
                        setMyClickable(false);
                    }
                } else {
                    if (mmkGame.isPause()) {
                        if (!areadyAir) {
                            getDialogHelper().showInflate(); //显示充气Dialog
                        } else {
                            startTraining(false);
                            setMyClickable(false);
                        }
                    } else {
                        // Pausing sends STOP, and stopClose clears areadyAir. Resuming from the
                        // dialog therefore runs the inflation sequence again.
                        stopTraining();
                        getDialogHelper().showTrainPause(new BearNormalDialog.INormaiDialog() {
                            @Override
                            public void leftClick(View view, Dialog dialog) {
                                startTraining(false);
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick(View view, Dialog dialog) {
                                showGameOver(NOT_NEED_FINISH);
                            }
                        });
                    }
                }
                break;
            case R.id.bear_delete:
                // A running game ends at once and stays on this screen. Otherwise the user
                // confirms leaving, and updateScore(NEED_FINISH) closes the screen after any save.
                if (mmkGame.isRunState()) {
                    showGameOver(NOT_NEED_FINISH);
                } else {
                    getDialogHelper().showfinishTrain(new BearNormalDialog.INormaiDialog() {
                        @Override
                        public void leftClick(View view, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(View view, Dialog dialog) {
                            updateScore(NEED_FINISH);
                            dialog.dismiss();
                        }
                    });//放弃训练对话框
                }
                break;
            case R.id.iv_bear_cup:
                getDialogHelper().showRank();
                break;
            case R.id.iv_bear_setting:
                getDialogHelper().showSetting(settingBean);
                break;
        }
    }

    /**
     * isReset 是否重置游戏
     *
     * @param isReset
     */
    private void startTraining(boolean isReset) {
        // isNormalPress is re-armed here, so each start can raise at most one pressure or blowing
        // alarm dialog.
        if (isConnected()) {
            bearPause.setSelected(true);
            if (isReset) {
                mmkGame.initStart();//初始化一次游戏数据
                mmkGame.setPause(false);
            } else {
                startCommond();
            }
            isNormalPress = true;
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }
    }

    private void stopTraining() {
        // stopClose runs first, so the countdown and the re-inflation timer are removed before
        // STOP is written.
        stopClose();
        WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
        mmkGame.setPause(true);
        HeartBeat.finish();
    }


    /**
     * Returns false during the inflation countdown. airnumber then holds the seconds left.
     */
    private boolean isContinue() {
        if (isAirOFF) {
            LogUtils.e("请" + airnumber + "s后再操作");
            return false;
        }
        return true;
    }

    /**
     * Step index for startCommondrunable. 0 closes the valve and 1 inflates. The low-pressure path
     * sets it to 1 directly.
     */
    int startCommondrunableNum = 0;

    private void startCommond() {
        // Restarting at step 0 and rescheduling mIsAirInflationRun means another low-pressure
        // inflation is allowed 120 s after this one starts, not after an earlier one.
        startCommondrunableNum = 0;
        handler.post(startCommondrunable);
        handler.removeCallbacks(mIsAirInflationRun);
        handler.postDelayed(mIsAirInflationRun, 120 * 1000);//2分钟
    }

    Runnable startCommondrunable = new Runnable() {
        @Override
        public void run() {
            switch (startCommondrunableNum) {
                case 0:
                    // The valve command is skipped when disconnected, but the step still advances.
                    // The inflate command in step 1 is written without a connection check.
                    if (isConnected()) {
                        byte[] b = Command.PDJXL.GBQFCommand;
                        WriteOrNotify.writeData(b);
                        LogUtils.e("关闭气阀");
                    }
                    startCommondrunableNum++;
                    // A 300 ms gap separates the valve command from the inflate command.
                    handler.postDelayed(startCommondrunable, 300);
                    break;
                case 1:
                    byte[] bc = Command.PDJXL.AIRTOFIVE;
                    WriteOrNotify.writeData(bc);
                    isAirOFF = true;
                    airnumber = 15;
                    mmkGame.setPause(true);
                    // The first countdown tick is only queued here. It runs after this step
                    // returns, so normalTipsDialog already exists when the tick touches it.
                    handler.post(mIsAirOFFRun);
                    closeLoading();
                    normalTipsDialog = new BearNormalDialog.Builder(BearFruitGameActivity.this).setText("").build();
                    normalTipsDialog.show();
                    // The dialog wording depends on whether a game is already running. Its counter
                    // starts at airnumber, which is 15.
                    normalTipsDialog.setContent(!mmkGame.isRunState(), airnumber, mmkGame.isRunState());
                    LogUtils.e("冲气50");
                    break;

            }
        }
    };
    /**
     * Seconds left in the inflation countdown. stopClose sets it to 0, which ends any pending
     * countdown.
     */
    public int airnumber = 15;
    /**
     * Starts false, so no low-pressure re-inflation can happen until the first 120 s timer fires.
     */
    boolean mIsAirInflation = false;
    /**
     * Set 120 s after the last inflation; cleared by stopClose and by each low-pressure
     * re-inflation, which starts the next 120 s.
     */
    Runnable mIsAirInflationRun = new Runnable() {
        @Override
        public void run() {
            mIsAirInflation = true; //2分钟后允许低压时再次充气
        }
    };
    Runnable mIsAirOFFRun = new Runnable() {
        @Override
        public void run() {
            // The tick runs at once and then every 1000 ms. Starting from 15, the counter reaches
            // 0 after about 14 s, and the else branch runs about 1 s later.
            if (airnumber > 0 && isAirOFF) {
                airnumber--;
                if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
                    normalTipsDialog.setContent(!mmkGame.isRunState(), airnumber, mmkGame.isRunState());
                }
                LogUtils.e(airnumber + "s等待充气完成");
                handler.postDelayed(mIsAirOFFRun, 1000);
            } else {
                normalTipsDialog.dismiss();
                LogUtils.e("充气完成");
                // Only the very first inflation waits for the user to close a start dialog before
                // play resumes. Later inflations resume immediately.
                if (gameSettingBean.isFristBearPress()) {
                    getDialogHelper().showStartTrain(new BearNormalDialog.CancelClick() {
                        @Override
                        public void cancelCallback(View view, Dialog bearNormalDialog) {
                            areadyAir = true;
                            isAirOFF = false;
                            mmkGame.setPause(false);
                            handler.removeCallbacks(mIsAirOFFRun);
                            bearNormalDialog.dismiss();
                        }
                    });
                    gameSettingBean.setFristBearPress(false);
                } else {
                    areadyAir = true;
                    isAirOFF = false;
                    mmkGame.setPause(false);
                    handler.removeCallbacks(mIsAirOFFRun);
                }

            }
        }
    };
    /**
     * Gates the alarm dialogs for codes 32 and 31. It is cleared when one is shown and by
     * stopClose, and set again only by startTraining.
     */
    private boolean isNormalPress = true;
    /**
     * True once an inflation countdown has finished. The pause button needs it before play may
     * start or resume.
     */
    private boolean areadyAir = false;

    private void errorClose() {
        // Marks the game as not running, so data broadcasts are ignored and the next pause press
        // takes the initStart path.
        mmkGame.setRunState(false);
        LogUtils.e("runState调用了暂停状态");
        setMyClickable(true);
        stopClose();
    }

    /**
     * Clears every inflation and alarm flag and cancels both timers. Without the removeCallbacks
     * calls, a pending tick or the 120 s timer could rearm state after a stop.
     */
    private void stopClose() {
        isNormalPress = false;
        areadyAir = false;
        isAirOFF = false;
        airnumber = 0;
        mIsAirInflation = false;
        bearPause.setSelected(false);
        handler.removeCallbacks(mIsAirOFFRun);
        handler.removeCallbacks(mIsAirInflationRun);
    }

    @Override
    protected void onDestroy() {

        // The helper is a per-activity singleton. Its dialog is dismissed before the instance is
        // dropped, so no window outlives the activity.
        BearDialogHelper.getInstance(BearFruitGameActivity.this).dismissDialog();
        getDialogHelper().dropInstance();

        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
        SoundPlayer.destroy();
        // Saves the first-time flags changed in init and in the countdown.
        SharePreferenceGame.saveShareMember(this, gameSettingBean);
        if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
            normalTipsDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen sends STOP and ends the run state. On return, play needs a new
        // inflation and a fresh start through initStart.
        stopTraining();
        setMyClickable(true);
        errorClose();
        SoundPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts here, as onPause paused it.
        if (settingBean.getMusicOpen()) {
            SoundPlayer.startMusic(settingBean);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            /**断开蓝牙*/
            if ("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED".equals(action)) { // 断开
                errorClose();
            } else if ("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM".equals(action)) { // 告警信息
                // The B field of the AlarmBean selects the case. Codes other than 32, 31 and 33
                // are ignored.
                AlarmBean bean = (AlarmBean) intent
                        .getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                switch (bean.getB()) { // 获取不同错误之B值
                    case "32"://压力过大异常
                        // Only the first over-pressure alarm after a start shows the dialog.
                        // Repeated alarms are dropped until startTraining sets isNormalPress
                        // again.
                        if (isNormalPress) {
                            isNormalPress = false;
                            stopTraining();
                            setMyClickable(true);
                            closeLoading();
                            getDialogHelper().showPressureStrange(new BearNormalDialog.INormaiDialog() {
                                @Override
                                public void leftClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    startTraining(false);
                                }

                                @Override
                                public void rightClick(View view, Dialog dialog) {
                                    showGameOver(NOT_NEED_FINISH);
                                }
                            });
                        }
                        break;
                    case "31"://无法充气异常
                        if (isNormalPress) {
                            isNormalPress = false;
                            stopTraining();
                            setMyClickable(true);
                            closeLoading();
                            getDialogHelper().showBlowing(new BearNormalDialog.INormaiDialog() {
                                @Override
                                public void leftClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    startTraining(false);
                                }

                                @Override
                                public void rightClick(View view, Dialog dialog) {
                                    showGameOver(NOT_NEED_FINISH);
                                }
                            });
                        }
                        break;
                    case "33":
                        // Code 33 ends the run state without a dialog.
                        setMyClickable(true);
                        errorClose();
                        break;
                }
            } else if ("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA".equals(action)) { // 数据通知
                // Strength defaults to 0 when the extra is missing. Readings are dropped unless a
                // game is running and not paused, which includes the whole inflation countdown.
                int strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                if (!mmkGame.isRunState()) {
                    return;
                }
                if (mmkGame.isPause()) {
                    return;
                }
                mmkGame.setStrength(strength);
                // Re-inflation needs strength below 35, at least 120 s since the last inflation
                // started, and no countdown in progress. For example, strength 30 at 130 s
                // inflates again, while strength 30 at 100 s does not.
                if (strength < 35 && mIsAirInflation && !isAirOFF) {
                    mIsAirInflation = false;
                    handler.removeCallbacks(mIsAirInflationRun);
                    handler.postDelayed(mIsAirInflationRun, 120 * 1000);
                    // Jumps straight to the inflate step and skips the valve command. The step
                    // then pauses the game again for its countdown.
                    startCommondrunableNum = 1;
                    mmkGame.setPause(false);
                    handler.post(startCommondrunable);
                }
            }
        }
    };

    int gameScore;
    int gameTime;

    public void updateScore(int needFinish) {
        // Games with zero time or zero score, or with getTime below 166, are not recorded. They
        // only close the screen when needFinish is NEED_FINISH.
        if (mmkGame.getTime() == 0 || mmkGame.getScore() == 0) {
            if (needFinish == NEED_FINISH) {
                handler.sendEmptyMessage(NEED_FINISH);//返回页面
            }

            return;
        }
        gameTime = mmkGame.getTime();
        gameScore = mmkGame.getScore();
        if (gameTime < 166) {
            if (needFinish == NEED_FINISH) {
                handler.sendEmptyMessage(NEED_FINISH);//返回页面
            }
            return;
        }
        // In the single version the record is saved locally, with the member id from preferences
        // when one is stored. Otherwise it is uploaded, and with NEED_FINISH the screen closes
        // only after the upload succeeds.
        if (Constant.isSingleVersion) {
            GameRecordEntity entity = new GameRecordEntity();
            entity.setCreateTime(DateUtils.getDatetwo());
            entity.setDuration(gameTime);
            entity.setGameType(1);
            entity.setScore(gameScore);
            SPHelper.getInstance();
            PaitentBean paitentBean = SPHelper.getBean("memberInfo", PaitentBean.class);
            if (paitentBean != null) {
                entity.setMemberId(paitentBean.getId());
            }
            GameRecordServiceImp.getInstance().save(entity);
            if (needFinish == NEED_FINISH) {
                handler.sendEmptyMessage(NEED_FINISH);//返回页面
            }
        } else {
            // The game type is 1 in both branches, the same type used for the ranking query.
            getHttp().addGameRecord(1, gameScore, "" + gameTime, "remark", getUserId_2(), new RequestListener<BaseDataDTO<AddGameRecordDTO>>() {

                @Override
                public void onSuccess(BaseDataDTO<AddGameRecordDTO> dto) {

                    if (needFinish == NEED_FINISH) {
                        handler.sendEmptyMessage(NEED_FINISH);//返回页面
                    }
                }

            });
        }
    }

    public void setMyClickable(boolean isClick) {
        // Only settings, ranking and inflate are toggled. The pause and delete buttons stay
        // usable. A disabled view is shown at half opacity.
        View[] views = new View[]{bearSetting, bearCup, bearInflate};
        for (int i = 0; i < views.length; i++) {
            View currentView = views[i];
            if (currentView != null) {
                if (!isClick) {
                    currentView.setClickable(false);
                    currentView.setAlpha(0.5f);//设置透明度
                } else {
                    currentView.setClickable(true);
                    currentView.setAlpha(1.0f);
                }
            }
        }
    }

    public BearDialogHelper getDialogHelper() {
        return BearDialogHelper.getInstance(BearFruitGameActivity.this);
    }

    public void showScore(int score, int bestScore, boolean isNewRecord) {
        getDialogHelper().showGrade(score, bestScore, isNewRecord);
        setMyClickable(true);
        // Showing the grade also ends the run state, so the next pause press starts a new game.
        errorClose();
    }


    public void showGameOver(int needFinish) {
        // Both calls run without waiting for each other. The grade dialog appears whenever the
        // rank message arrives, and the save proceeds independently.
        queryRecord();
        updateScore(needFinish);
    }

    public void closeLoading() {
        if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
            normalTipsDialog.dismiss();
        }
    }

    /**
     * Created on the main thread, so it runs handleMessage and the posted runnables there and
     * serialises them with the broadcast receiver and the click handlers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_RANK_SCORE:
                    int score = 0;
                    if (msg.obj != null) {
                        score = (int) msg.obj;
                    }
                    // A tie counts as a new record. With best 120 and score 150, the dialog marks
                    // a record and 150 is cached for the quarter, while with best 200 nothing is
                    // saved.
                    if (score > mmkGame.getScore()) {
                        showScore(mmkGame.getScore(), score, false);
                    } else {
                        showScore(mmkGame.getScore(), score, true);
                        int[] quarter = CalendarUtil.getQuarter();
                        ShareePreferenceUtil.saveMyBearRecord(BearFruitGameActivity.this, new RecordBean(quarter[0], quarter[1], mmkGame.getScore()));
                    }
                    break;
                case NEED_FINISH:
                    // Only reached through updateScore when it was called with NEED_FINISH.
                    finish();
                    break;
            }
        }
    };
}
