/*
 * Shows the bear game's pop-up dialogs for one activity through a single shared helper that tracks
 * one current dialog. Each show method first closes and forgets the current dialog with
 * dismissDialog, then builds a new one, keeps it in dialog and shows it. Two-button message
 * dialogs all go through showDialog(int, int, int, ...), which turns string resource ids into
 * text. The settings dialog writes each toggle into the caller's SettingBean, saves it, and for
 * sound and music also switches SoundPlayer's matching flag.
 */
package com.selviro.mmkpad.ui.game.help;

import android.app.Dialog;
import android.view.View;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamebean.SettingBean;
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.BearGameExplainDialog;
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.BearNormalDialog;
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.BearRankDialog;
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.BearRecordDialog;
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.BearSettingDialog;
import com.selviro.mmkpad.ui.game.gamedialog.beardialog.TrainOkDialog;
import com.selviro.mmkpad.ui.game.gamedialog.music.SoundPlayer;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;

public class BearDialogHelper {
    private static BearDialogHelper instance;
    BaseActivity activity;
    private Dialog dialog;

    private BearDialogHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses double-checked creation. After that, the stored activity is replaced only while it is
     * null, so a different activity passed later is ignored until dropInstance clears the
     * singleton.
     */
    public static BearDialogHelper getInstance(BaseActivity activity) {
        if (instance == null) {
            synchronized (BearDialogHelper.class) {
                if (instance == null) {
                    instance = new BearDialogHelper(activity);
                }
            }
        } else {
            if (instance.activity == null) {
                instance.activity = activity;
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh helper bound to the activity it is given; the old
     * helper's current dialog is not dismissed here.
     */
    public void dropInstance() {
        instance = null;
    }

    public String getMyString(int id) {
        return activity.getResources().getString(id);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * The given dialog is not kept in the dialog field, so a later dismissDialog will not close
     * it.
     */
    public void show(Dialog dialog) {
        dismissDialog();
        dialog.show();
    }

    public void showInflate() {
        dismissDialog();
        dialog = new BearNormalDialog.Builder(activity).setText("请先进行充气！").setCancelCallback(new BearNormalDialog.CancelClick() {
            @Override
            public void cancelCallback(View view, Dialog dialog) {
                // The callback receives the dialog itself, so this closes it; the helper's field
                // still refers to it until the next dismissDialog.
                dialog.dismiss();
            }
        }).setBg(2).build();
        dialog.show();
    }

    public void showStartTrain(BearNormalDialog.CancelClick callback) {
        dismissDialog();
        dialog = new BearNormalDialog.Builder(activity).setText("请把探头放入体内，然后点击开始按钮进行训练。").setCancelCallback(callback).setBg(3).build();
        dialog.show();
    }

    public void showBlowing(BearNormalDialog.INormaiDialog iNormaiDialog) {
        showDialog(R.string.leak_air_text, iNormaiDialog);
    }

    public void showPressureStrange(BearNormalDialog.INormaiDialog iNormaiDialog) {
        showDialog(R.string.pressure_strange, iNormaiDialog);
    }

    public void showNoConnect(BearNormalDialog.INormaiDialog iNormaiDialog) {
        showDialog(R.string.no_connect, iNormaiDialog);
    }

    public void showTrainPause(BearNormalDialog.INormaiDialog iNormaiDialog) {
        showDialog(R.string.train_pause, iNormaiDialog);
    }

    public void showfinishTrain(BearNormalDialog.INormaiDialog iNormaiDialog) {
        showDialogSec(R.string.is_stop_train, iNormaiDialog);

    }

    public void showRank() {
        dismissDialog();
        // Constant.isSingleVersion picks the local record dialog over the rank dialog.
        if (Constant.isSingleVersion) {
            dialog = new BearRecordDialog(activity);
            dialog.show();
        } else {
            dialog = new BearRankDialog(activity);
            dialog.show();
        }
    }

    public void showSetting(SettingBean settingBean) {
        dismissDialog();
        dialog = new BearSettingDialog(activity, new BearSettingDialog.ibearSetting() {
            @Override
            public void bearRank(Boolean open) {
                settingBean.setRankOpen(open);
                ShareePreferenceUtil.saveMyBearSetting(activity, settingBean);
            }

            @Override
            public void bearMusicEffect(Boolean open) {
                // The SoundPlayer flag changes before the bean is saved, so the change applies at
                // once; saveMyBearSetting then writes the whole bean, including earlier toggles.
                SoundPlayer.setSoundSt(open);
                settingBean.setSoundOpen(open);
                ShareePreferenceUtil.saveMyBearSetting(activity, settingBean);
            }

            @Override
            public void bearMusic(Boolean open) {
                // setMusicSt(true) also restarts the music from the start, and false pauses it.
                SoundPlayer.setMusicSt(open);
                settingBean.setMusicOpen(open);
                ShareePreferenceUtil.saveMyBearSetting(activity, settingBean);
            }

            @Override
            public void aboutGame() {
                // Opened without being stored in dialog, so it appears over the settings dialog
                // and dismissDialog will not close it.
                new BearGameExplainDialog(activity).show();
            }
        });
        dialog.show();
    }

    public void showExplain() {
        dismissDialog();
        dialog = new BearGameExplainDialog(activity);
        dialog.show();
    }

    public void showDialog(int contentId, BearNormalDialog.INormaiDialog iNormaiDialog) {
        // The left and right button labels come from game_keep_train and game_over_train.
        showDialog(R.string.game_keep_train, R.string.game_over_train, contentId, iNormaiDialog);
    }

    public void showDialogSec(int contentId, BearNormalDialog.INormaiDialog iNormaiDialog) {
        // Same layout with no on the left and yes on the right; showfinishTrain uses it.
        showDialog(R.string.no, R.string.yes, contentId, iNormaiDialog);
    }

    public void showDialog(int leftId, int rightId, int textId, BearNormalDialog.INormaiDialog iNormaiDialog) {
        dismissDialog();
        dialog = new BearNormalDialog.Builder(activity).setText(getMyString(textId))
                .setLeftShow(true).setRightShow(true)
                .setLeft(getMyString(leftId))
                .setRight(getMyString(rightId))
                .setiNormaiDialog(iNormaiDialog)
                .build();
        dialog.show();
    }

    public void showGrade(int angle, int sumAngle, boolean ishited) {
        dismissDialog();
        dialog = new TrainOkDialog(activity);
        dialog.show();
        ((TrainOkDialog) dialog).setScore(angle, sumAngle, ishited);
    }
}
