/*
 * Pad home screen for rehabilitation-device training: it embeds a LactationImagesFragment image
 * panel in fl_imgs and routes taps on its tiles to the stage-one, sharing and record screens. The
 * stage-two tile is gated on the member's progress, and the single version and the networked
 * version read that progress differently. The single version reads the latest local schedule row,
 * and the networked version reads the getModeInfo response. ApparatusStateTreatmentActivity2 opens
 * only when that progress meets a threshold, and the other checked outcomes show a prompt dialog.
 * Constant.isSingleVersion switches both the share tile and the stage-two check.
 */
package com.selviro.mmkpad.ui.drill.fragment.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.ApparatusStateTreatmentActivity2;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.KfqxlYsxlActivity;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.ShareWithGiftActivity;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StageRecordActivity;
import com.selviro.mmkpad.ui.fragment.LactationImagesFragment;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SPHelper;

/**
 * 康复器训练首页（pad端）
 */
public class KfqxlFragment extends BaseFragment {
    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;//图片

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rlPlayTime;//播放时间
    @ViewInject(R.id.rl_stage_tm)//一阶段
    private RelativeLayout rlStageTraining;
    @ViewInject(R.id.rl_free_tm)//二阶段
    private RelativeLayout rlFreeTraining;
    @ViewInject(R.id.rl_share_surprise)//惊喜分享/赠送
    private RelativeLayout rlShare;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;//查看记录


    @ViewInject(R.id.tv_plan_time)
    private TextView tv_plan_time;
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus;
    }

    @Override
    protected void init() {
        initFragment();
    }


    /**
     * Adds the image panel through the child fragment manager, so it is attached to and removed
     * with this fragment; its only argument is the "type" string "kfqsl".
     */
    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "kfqsl");//康复器训练
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }

    /**
     * Stage one opens directly, while stage two goes through the progress check in getDate before
     * anything is shown.
     */
    @OnClick({R.id.rl_stage_tm, R.id.rl_free_tm, R.id.rl_share_surprise, R.id.rl_check_record, R.id.rl_play_time})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_stage_tm://一阶段训练
                showActivity(KfqxlYsxlActivity.class);

                break;
            case R.id.rl_free_tm://二阶段
                getDate();

                break;
            case R.id.rl_share_surprise:// 惊喜分享

                // In the single version the share tile does nothing: the early return skips the
                // share screen.
                if (Constant.isSingleVersion) {
                    return;
                }

                showActivity(ShareWithGiftActivity.class);
                break;
            case R.id.rl_check_record://查看记录
                // The record screen receives "INITIATIVE" as its type, the same mode string
                // getDate uses for both progress lookups.
                Intent intent = new Intent(getContext(), StageRecordActivity.class);
                intent.putExtra("title", "康复器训练记录");
                intent.putExtra("type", "INITIATIVE");
                startActivity(intent);
                break;
        }
    }

    /**
     * Decides whether stage two may open. The single version checks the newest schedule row stored
     * for the member and decides at once. Otherwise it asks the server through getModeInfo and
     * decides in the callback, using different thresholds.
     */
    private void getDate() {

        if (Constant.isSingleVersion) {
            SPHelper.getInstance();
            PaitentBean paitentBean = SPHelper.getBean("memberInfo", PaitentBean.class);

            // With no stored member the method returns silently, showing neither the screen nor a
            // prompt.
            if (paitentBean != null) {

                ExerciseScheduleEntity exerciseScheduleEntity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(paitentBean.getId(), "INITIATIVE");
                if (exerciseScheduleEntity != null) {
                    int seq = exerciseScheduleEntity.getSeq();
                    int days = exerciseScheduleEntity.getDays();
                    // Only an exact match opens stage two: seq 6 with days 10 passes, while seq 6
                    // with days 11 or seq 7 with days 10 shows the prompt.
                    if (seq == 6 && days == 10) {
                        showActivity(ApparatusStateTreatmentActivity2.class);
                    } else {
                        // getActivity() is null once the fragment is detached, and the dialog
                        // needs a host activity.
                        if (getActivity() != null) {
                            DialogUtils.crateDialogForPrompt(getActivity(), "");

                        }
                    }
                } else {
                    // A member with no schedule row gets the same prompt as one with too little
                    // progress.
                    if (getActivity() != null) {
                        DialogUtils.crateDialogForPrompt(getActivity(), "");

                    }
                }
            }
            return;
        }

        // The result arrives asynchronously, so the fragment may already be detached when it
        // lands; hence the getActivity() checks inside.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {

                // A null response is dropped with no prompt.
                if (getModeInfoDTO == null) {
                    return;
                }
                if (getModeInfoDTO.getSeq() != null) {
                    // Here both values are lower bounds: seq 6 with days 48 or seq 7 with days 60
                    // opens stage two, but seq 6 with days 47 or seq 5 with days 90 shows the
                    // prompt.
                    if (getModeInfoDTO.getSeq() >= 6 && getModeInfoDTO.getDays() >= 48) {
                        showActivity(ApparatusStateTreatmentActivity2.class);
                    } else {
                        if (getActivity() != null) {
                            DialogUtils.crateDialogForPrompt(getActivity(), "");

                        }
                    }
                } else {
                    // A null seq falls back to the prompt without looking at days.
                    Log.d("hhhh", "onSuccess: =============");
                    if (getActivity() != null) {
                        DialogUtils.crateDialogForPrompt(getActivity(), "");
                    }
                }
            }
        });
    }

}
