/*
 * Shows the fixed texts of the first training stage and, when start is tapped, opens
 * StateTrainingReadyActivity2 with this stage's timing values. Unlike the fifth-stage page, it
 * requests no server progress, so it looks the same for every user.
 */
package com.selviro.mmkpad.ui.fragment.apparatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StateTrainingReadyActivity2;
import com.selviro.mmkpad.widget.ProgressStepView;

public class ApparatusFirstStateFragment2 extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    @ViewInject(R.id.tv)
    private TextView tv;

    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;

    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;

    @ViewInject(R.id.tv_course_msg3)
    TextView tv_course_msg3;

    /**
     * Nothing in this class changes it, so the activity always receives false.
     */
    boolean treated = false;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_kfqxl_ysxl_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.free_training_text);

        initText();

        step_view.setValue(6, 1, 6, true);
    }

    private void initText() {
        tv.setText(R.string.first_state_desc_ball_text);

        tv_course_msg1.setText(R.string.training_stage_11_text);
        tv_course_msg2.setText(R.string.training_stage_12_text);
        tv_course_msg3.setText(R.string.training_stage_13_text);

    }

    /**
     * The page shares its layout with the fifth-stage page but binds only the start button and
     * never changes which button is visible.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {

        if(v.getId()==R.id.ll_btn_start){

            Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class) ;
            Bundle bundle =new Bundle();
            // The timings follow the same totals as the fifth stage: (2 + 6) × 40 = 320 for
            // alltime and (1 + 1 + 5) × 40 = 280 for alltime2.
            bundle.putInt("shrink",2);
            bundle.putInt("relax",6);
            bundle.putInt("count",40);
            bundle.putInt("alltime",320);
            bundle.putBoolean("treated",treated);
            bundle.putInt("shrink2",1);
            bundle.putInt("relax2",1);
            bundle.putInt("rest2",5);
            bundle.putInt("count2",40);
            bundle.putInt("alltime2",280);
            bundle.putInt("workTime",300);
            bundle.putString("title","第一阶段训练");

            intent.putExtra("bundle",bundle);
            startActivity(intent);
        }
    }

}
