/*
 * Shows the second-stage training screen. It sets the stage texts, makes the start button visible
 * and sets the step view. There is no server request, so the button state and day counts stay as
 * init and the layout leave them. Tapping start passes fixed second-stage timing values and the
 * treated flag to StateTrainingReadyActivity2 in a Bundle.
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
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StateTrainingReadyActivity2;
import com.selviro.mmkpad.widget.ProgressStepView;

public class ApparatusSecondStateFragment2 extends BaseFragment {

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
     * Nothing in this class changes it, so start always sends false.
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

        // Unlike the fourth and sixth stages, nothing later replaces the start button with the
        // close button.
        showStart();

        step_view.setValue(6, 1, 6, true);

        step_view.setValue(6, 1, 6, true);
    }

    private void initText() {
        tv.setText(R.string.second_state_desc_ball_text);
        tv_course_msg1.setText(R.string.training_stage_21_text);
        tv_course_msg2.setText(R.string.training_stage_22_text);
        tv_course_msg3.setText(R.string.training_stage_23_text);
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }


    /**
     * Only the start layout is wired to this handler.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {
        if (v.getId() == R.id.ll_btn_start) {

            Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class);
            Bundle bundle = new Bundle();
            // The main values satisfy (2 + 6) × 40 = 320, which matches alltime. The secondary
            // values give (1 + 1 + 5) × 40 = 280, which matches alltime2.
            bundle.putInt("shrink", 2);
            bundle.putInt("relax", 6);
            bundle.putInt("count", 40);
            bundle.putInt("alltime", 320);

            bundle.putBoolean("treated", treated);

            bundle.putInt("shrink2", 1);
            bundle.putInt("relax2", 1);
            bundle.putInt("rest2", 5);
            bundle.putInt("count2", 40);
            bundle.putInt("alltime2", 280);
            bundle.putInt("workTime", 300);

            bundle.putString("title", "第二阶段训练");
            intent.putExtra("bundle", bundle);

            startActivity(intent);

        }
    }
}
