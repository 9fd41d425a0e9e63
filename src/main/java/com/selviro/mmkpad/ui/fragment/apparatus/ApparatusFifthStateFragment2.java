/*
 * Shows the fifth stage of the training course: the stage texts, the progress steps and, except in
 * the single version, the user's progress fetched from the server. The server's stage number seq
 * and day count seqDays decide the day counters, which of the start or close buttons is visible,
 * and whether treated is set. A tap on start opens StateTrainingReadyActivity2 with fixed timing
 * values and the current treated flag.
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

public class ApparatusFifthStateFragment2 extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;
    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;
    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;
    @ViewInject(R.id.tv_course_msg3)
    TextView tv_course_msg3;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;

    private int num;

    /**
     * Set to true once the stage counts as finished, either ten days done or a later stage
     * reached. It is read only when start is tapped, so a tap before the response arrives sends
     * false.
     */
    private boolean treated = false;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_kfqxl_ysxl_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.free_training_text);

        initText();

        // The start button is shown before any request is made, so it is the visible button in the
        // single version and while the request is pending.
        showStart();
        getData();

        step_view.setValue(6, 1, 6, true);
    }
    private void initText() {
        tv.setText(R.string.fifth_state_desc_ball_text);

        tv_course_msg1.setText(R.string.training_stage_51_text);
        tv_course_msg2.setText(R.string.training_stage_52_text);
        tv_course_msg3.setText(R.string.training_stage_53_text);

    }

    private void getData() {
        // The single version has no server (as in KfqxlFragment); the buttons stay as the layout has them.
        if (Constant.isSingleVersion) {
            return;
        }
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {

            @Override
            public void onSuccess(GetModeInfoDTO dto) {

                // A null response changes nothing, so the start button stays visible.
                if(dto!=null){
                    if(dto.getSeq()!=null){
                        Integer seq = dto.getSeq();
                        Integer seqDays = dto.getSeqDays();
                        Integer self_days = dto.getDays();
                        // For seq 4, progress is counted against ten days. With seqDays 3, the
                        // texts read 3 days done, 10 - 3 = 7 days left, and 28 + 3 = 31 days
                        // trained overall. seqDays must be non-null here, because 28 + seqDays
                        // unboxes it.
                        if( seq ==4){
                            showStart();
                            String finishCount  = "已经完成"+seqDays+"天";
                            tv_finish_train_count.setText(finishCount);
                            int trainCount ;
                            String trainTotalCount ;
                            trainCount = 28 + seqDays ;
                                trainTotalCount = "还需要坚持训练"+(10 - seqDays)+"天";

                                // Only a seqDays of exactly 10 sets treated.
                                if(seqDays==10){
                                    treated = true;
                            }
                            tv_train_total_count.setText(trainTotalCount);
                            tv_train_count.setText("已结训练"+trainCount+"天");
                        }else if(seq==3 && seqDays==7) {
                            showStart();
                            String finishCount =  "已经完成"+0+"天";
                            tv_finish_train_count.setText(finishCount);
                            tv_train_total_count.setText("还需要坚持训练"+10+"天");
                            tv_train_count.setText("已结训练"+28+"天");
                        }else if(seq >= 5){
                            showStart();
                            String finishCount =  "已经完成"+10+"天";
                            tv_finish_train_count.setText(finishCount);
                            tv_train_total_count.setText("还需要坚持训练"+0+"天");
                            tv_train_count.setText("已结训练"+ self_days +"天");
                            treated = true;
                        }else {
                            showStop();
                        }

                    }else{
                        showStop();

                        String finishCount =  "已经完成"+0+"天";
                        tv_finish_train_count.setText(finishCount);
                        tv_train_total_count.setText("还需要坚持训练"+10+"天");
                        tv_train_count.setText("已结训练"+0+"天");
                    }
                }
            }
        });
    }

    /**
     * showStart and showStop each make exactly one of the two buttons visible.
     */
    private void showStart(){
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);

    }
    private void showStop(){
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);

    }
    /**
     * Only the start button is bound; the close button has no handler here.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {

        if(v.getId()==R.id.ll_btn_start){
            Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class) ;

            Bundle bundle =new Bundle();
            // The values satisfy alltime = (shrink + relax) × count, here (5 + 8) × 30 = 390, and
            // alltime2 = (shrink2 + relax2 + rest2) × count2, here (1 + 1 + 5) × 30 = 210.
            // Changing one value without its matching total breaks that relation.
            bundle.putInt("shrink",5);
            bundle.putInt("relax",8);
            bundle.putInt("count",30);
            bundle.putInt("alltime",390);
            bundle.putBoolean("treated",treated);
            bundle.putInt("shrink2",1);
            bundle.putInt("relax2",1);
            bundle.putInt("rest2",5);
            bundle.putInt("count2",30);
            bundle.putInt("alltime2",210);
            bundle.putInt("workTime",300);
            bundle.putString("title","第五阶段训练");

            // The activity receives all the values as one Bundle under the extra key "bundle".
            intent.putExtra("bundle",bundle);
            startActivity(intent);
        }
    }

}
