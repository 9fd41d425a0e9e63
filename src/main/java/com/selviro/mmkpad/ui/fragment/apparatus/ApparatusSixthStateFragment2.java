/*
 * Shows the sixth-stage training screen. It sets the stage texts, shows the start button, sets the
 * step view, then asks the server for mode info. The reply decides which button is visible, fills
 * the three day-count labels and may set the treated flag. Tapping start sends that flag with
 * fixed sixth-stage timing values to StateTrainingReadyActivity2 in a Bundle.
 */
package com.selviro.mmkpad.ui.fragment.apparatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StateTrainingReadyActivity2;
import com.selviro.mmkpad.widget.ProgressStepView;

public class ApparatusSixthStateFragment2 extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    @ViewInject(R.id.tv)
    private TextView tv;

    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;

    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;

    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;

    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;

    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;

    @ViewInject(R.id.tv_course_msg3)
    TextView tv_course_msg3;

    /**
     * Becomes true only in the reply handler, when this stage's ten days are complete. A tap
     * before the reply sends false.
     */
    private boolean treated = false;

    private int num;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_kfqxl_ysxl_state;
    }

    @Override
    protected void init() {


        mTitleBar.setTitle(R.string.free_training_text);

        initText();

        // The start button shows until the asynchronous reply arrives and possibly switches it to
        // the close button.
        showStart();

        step_view.setValue(6, 1, 6, true);
        getModelData();


    }

    private void initText() {
        tv.setText(R.string.sixth_state_desc_ball_text);
        tv_course_msg1.setText(R.string.training_stage_61_text);
        tv_course_msg2.setText(R.string.training_stage_62_text);
        tv_course_msg3.setText(R.string.training_stage_63_text);
    }

    /**
     * Public here, unlike the private request method in the fourth-stage screen, so other code may
     * call it again to refresh the labels.
     */
    public void getModelData() {
        // The single version has no server (as in KfqxlFragment); the buttons stay as the layout has them.
        if (Constant.isSingleVersion) {
            return;
        }
        // The reply handler changes views and treated. A null DTO changes nothing.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO != null) {
                    if (getModeInfoDTO.getSeq() != null) {
                        Integer seq = getModeInfoDTO.getSeq();
                        Integer seqDays = getModeInfoDTO.getSeqDays();
                        Integer days = getModeInfoDTO.getDays();
                        // A seq of 5 counts as inside this stage, and seqDays must be non-null
                        // because it is unboxed. Example: seqDays 6 gives 6 done, 10 - 6 = 4
                        // remaining, and 38 + 6 = 44 days trained in total.
                        if (seq == 5) {
                            showStart();
                            String temp = "已经完成" + seqDays + "天";
                            tv_finish_train_count.setText(temp);

                            // A fixed base of 38 days from the earlier stages is added to this
                            // stage's days.
                            int base = 38;
                            int num = base + seqDays;
                            String temp2 = "还需要坚持训练" + (10 - seqDays) + "天";
                            tv_train_total_count.setText(temp2);

                            String temp3 = "已结训练" + num + "天";
                            tv_train_count.setText(temp3);

                            // Only an exact count of 10 sets the treated flag.
                            if (seqDays == 10) { //一个疗程
                                treated = true;

                            }
                        } else if (seq == 4) {

                            // With seq 4, the stage opens only once the previous stage's 10 days
                            // are done. It then shows 0 of 10 days and the base of 38. Otherwise
                            // only the close button is shown and the labels are left alone.
                            if (seqDays == 10) {
                                showStart();
                                String temp = "已经完成" + 0 + "天";
                                tv_finish_train_count.setText(temp);

                                String temp2 = "还需要坚持训练" + 10 + "天";
                                tv_train_total_count.setText(temp2);

                                String temp3 = "已结训练" + 38 + "天";
                                tv_train_count.setText(temp3);

                            } else {
                                showStop();
                            }
                        } else if (seq >= 5) {

                            // This branch pins the labels to a finished stage: 10 done, 0 left,
                            // and the total taken from the server's days value.
                            showStart();
                            String temp = "已经完成" + 10 + "天";
                            tv_finish_train_count.setText(temp);

                            String temp2 = "还需要坚持训练" + 0 + "天";
                            tv_train_total_count.setText(temp2);

                            String temp3 = "已结训练" + days + "天";
                            tv_train_count.setText(temp3);

                            treated = true;
                        } else {
                            showStop();
                        }
                    } else {
                        // A reply without seq hides start and resets the labels to zero done and
                        // the full 10 days to go.
                        showStop();
                        String temp = "已经完成" + 0 + "天";
                        tv_finish_train_count.setText(temp);

                        String temp2 = "还需要坚持训练" + 10 + "天";
                        tv_train_total_count.setText(temp2);

                        String temp3 = "已结训练" + 0 + "天";
                        tv_train_count.setText(temp3);

                    }
                }
            }
        });
    }

    /**
     * Each of the two toggles sets both layouts, so exactly one button is visible.
     */
    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }


    /**
     * Bound to the start layout only.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {
        if (v.getId() == R.id.ll_btn_start) {


            Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class);
            Bundle bundle = new Bundle();
            // Main values: (10 + 10) × 30 = 600, which matches alltime. Secondary values: (1 + 1 +
            // 5) × 30 = 210, which matches alltime2.
            bundle.putInt("shrink", 10);
            bundle.putInt("relax", 10);
            bundle.putInt("count", 30);
            bundle.putInt("alltime", 600);
            bundle.putString("title", "第六阶段训练");
            intent.putExtra("bundle", bundle);
            // These keys are added after the Bundle has been placed in the Intent, but before
            // startActivity.
            bundle.putBoolean("treated", treated);

            bundle.putInt("shrink2", 1);
            bundle.putInt("relax2", 1);
            bundle.putInt("rest2", 5);
            bundle.putInt("count2", 30);
            bundle.putInt("alltime2", 210);
            bundle.putInt("workTime", 300);

            startActivity(intent);

        }
    }
}
