/*
 * Shows the shark game's dialogs for one activity through a shared helper that tracks one current
 * dialog and closes it before opening the next. Messages use fixed literal text rather than string
 * resources. Two-button messages all go through the private showDialog with both buttons visible,
 * and the caller's INormaiDialog handles the clicks. Settings are handed to the caller's
 * ISharkSetting, so saving them is left to the caller.
 */
package com.selviro.mmkpad.ui.game.help;

import android.app.Dialog;
import android.view.View;

import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.game.gamedialog.GradeDialog;
import com.selviro.mmkpad.ui.game.gamedialog.NormalTipsDialog;
import com.selviro.mmkpad.ui.game.gamedialog.RankDialog;
import com.selviro.mmkpad.ui.game.gamedialog.RecordDialog;
import com.selviro.mmkpad.ui.game.gamedialog.SettingDialog;

public class SharkDialogHelper {
    private static SharkDialogHelper instance;
    BaseActivity activity;
    private Dialog dialog;
    private SharkDialogHelper(BaseActivity activity){
        this.activity=activity;
    }
    public static SharkDialogHelper getInstance(BaseActivity activity){
        if(instance==null){
            // Locks on BearDialogHelper.class, so creation here shares one monitor with
            // BearDialogHelper.getInstance; a non-null stored activity is not replaced until
            // dropInstance.
            synchronized (BearDialogHelper.class){
                if(instance==null){
                    instance=new SharkDialogHelper(activity);
                }
            }
        }else{
            if(instance.activity==null){
                instance.activity=activity;
            }
        }
        return instance;
    }

    public void dropInstance(){
        instance=null;
    }
    public String getMyString(int id){
        return activity.getResources().getString(id);
    }
    public void dismissDialog(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog=null;
    }
    public void showInflate() {
        dismissDialog();
        dialog=new NormalTipsDialog
                .Builder(activity)
                .setText("请先进行充气！")
                .setBg(2)
                .setCancelCallback(new NormalTipsDialog.CancelClick() {
                    @Override
                    public void cancelCallback(View view, Dialog dialog) {
                        // Closes the dialog passed to the callback; the dialog field keeps
                        // referring to it until the next dismissDialog.
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }


    /**
     * Uses the same two button labels as pressureError, blowing and showNoConnect; only the
     * message differs.
     */
    public void trainPause(NormalTipsDialog.INormaiDialog iNormaiDialog) {
        dismissDialog();
        showDialog("训练已暂停", true, "继续训练", "结束训练", iNormaiDialog);
    }



    public void startTrain(NormalTipsDialog.CancelClick callback) {
        dismissDialog();
        dialog = new NormalTipsDialog.Builder(activity)
                .setText("请把探头放入体内，然后点击开始按钮进行训练。")
                .setCancelCallback(callback).setBg(3).build();
        dialog.show();
    }

    public void pressureError(NormalTipsDialog.INormaiDialog iNormaiDialog) {
        dismissDialog();
        showDialog("压力异常!", true, "继续训练", "结束训练", iNormaiDialog);
    }
    public void blowing(NormalTipsDialog.INormaiDialog iNormaiDialog) {
        dismissDialog();
        showDialog("漏气！", true, "继续训练", "结束训练", iNormaiDialog);
    }
    public void showSetting(SettingDialog.ISharkSetting setting){
        dismissDialog();
        dialog=new SettingDialog(activity,setting);
        dialog.show();
    }

    public void showCup() {
        dismissDialog();
        // Constant.isSingleVersion chooses the local record dialog over the rank dialog.
        if(Constant.isSingleVersion){
            dialog=new RecordDialog(activity);
            dialog.show();
        }else{
            dialog=new RankDialog(activity);
            dialog.show();
        }
    }

    public void showNoConnect(NormalTipsDialog.INormaiDialog iNormaiDialog) {
        dismissDialog();
        showDialog("断开链接！",true,"继续训练","结束训练",iNormaiDialog) ;
    }
    public void isStopTrain(NormalTipsDialog.INormaiDialog iNormaiDialog) {
        dismissDialog();
        // Unlike the others, the left label is the negative answer and the right label is the
        // affirmative one.
        showDialog("是否结束训练",true,"否","是",iNormaiDialog);
    }

    /**
     * Does not dismiss the current dialog itself; every caller runs dismissDialog first, so the
     * field never loses track of a showing dialog.
     */
    private void showDialog(String content,Boolean ishow,String left,String right,NormalTipsDialog.INormaiDialog iNormaiDialog) {
        dialog = new NormalTipsDialog.Builder(activity)
                .setText(content)
                .setLeftShow(ishow).setRightShow(ishow)
                .setLeft(left)
                .setRight(right)
                .setiNormaiDialog(iNormaiDialog)
                .build();
        dialog.show();
    }


    public void showGrade(int angle, int sumAngle, boolean ishited) {
        dismissDialog();
        dialog=new GradeDialog(activity);
        dialog.show();
        ((GradeDialog)dialog).setScore(angle,sumAngle,ishited);
    }
}
