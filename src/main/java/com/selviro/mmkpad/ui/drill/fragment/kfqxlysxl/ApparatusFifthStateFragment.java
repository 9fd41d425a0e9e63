/*
 * Shows the fifth stage of the staged "INITIATIVE" training and controls when it may be started.
 * getData loads the current stage (seq) and the day within it (seqDays), either from the local
 * store in the single version or from the server. intProgess then updates the step view, the day
 * counters and which button is visible. A tap on the start button loads the exercise records and
 * opens StateTrainingReadyActivity with fixed fifth-stage settings, but only if more than 8 hours
 * have passed since the latest recorded end time. The fragment registers for record updates so
 * that new records refresh the display.
 */
package com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.ListMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StateTrainingReadyActivity;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateListenter;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.StepUtils;
import com.selviro.mmkpad.widget.ProgressStepView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   :第五阶段
 * </pre>
 */

public class ApparatusFifthStateFragment extends BaseFragment implements RecordUpdateListenter{
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected int setLayoutId() {
        // The first-stage fragment uses the same layout; only the texts and the numbers differ.
        return R.layout.fragment_kfqxl_ysxl_state;
    }

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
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
    @ViewInject(R.id.tv_train_total_day)
    TextView tv_train_total_day;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;//还需要坚持
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;//一共完成几次训练
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;//已经完成多少训练


    @ViewInject(R.id.tv)
    private TextView tv;//状态
    /**
     * Stage number, assigned by getData before intProgess reads it; it is auto-unboxed in the
     * comparisons there.
     */
    private Integer seq;
    /**
     * Days done inside stage seq; set together with seq.
     */
    private Integer seqDays;
    private int num;
    /**
     * Becomes true once stage five is finished and is not reset within this instance; it is passed
     * to the ready activity as "treated".
     */
    private boolean treated=false;

    @Override
    protected void init() {

        mTitleBar.setTitle(R.string.stair_training_text);
        initText();
        // The start button stays hidden until loaded data shows that stage five is reachable.
        showStop();
        step_view.setValue(0, 0, 6, false);//设置最小值，当前值，最大值
        // In the online version getData returns before the server replies, so the views set below
        // may be updated before the progress is.
        getData();
        tv_train_total_day.setText(R.string.total_need_training_text);
        // recordUpdate re-runs getData whenever records change; the registration is removed in
        // onDestroy.
        RecordUpdateUtil.addRecordUpdateListenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecordUpdateUtil.removeRecordUpdateListenter(this);
    }
    @Override
    public void recordUpdate() {
        getData();
    }

    private void initText() {
        tv.setText(R.string.fifth_state_desc_ball_text);//第五阶段
        tv_course_msg1.setText(R.string.training_stage_51_text);
        tv_course_msg2.setText(R.string.training_stage_52_text);
        tv_course_msg3.setText(R.string.training_stage_53_text);
    }
    // 显示详细数据
    private void showDetil(int already, int stillNeed) {
        // Example: showDetil(4, 6) shows 4 days done and 6 days still to go.
        String alreadyDays = "已经完成"+ already +"天";
        tv_finish_train_count.setText(alreadyDays);
        String leftDays = "还需要坚持训练"+ stillNeed +"天";
        tv_train_total_count.setText(leftDays);
    }

    private void getData() {
        // The single version reads the member saved under "memberInfo"; with no member nothing is
        // updated, and in both cases the method returns before any network call.
        if (Constant.isSingleVersion) {
            PaitentBean userBean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (userBean != null) {
              ExerciseScheduleEntity  ExerciseSche = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(userBean.getId(),"INITIATIVE");
                if (ExerciseSche != null) {
                    seq = ExerciseSche.getSeq();
                    seqDays = ExerciseSche.getDays();
                } else {
                    // No record counts as stage 0, day 0, which intProgess shows as locked with 10
                    // days left.
                    seq = 0;
                    seqDays = 0;
                }
                intProgess();
            }
            return;
        }
        getHttp().getModeInfo("INITIATIVE",  new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO != null) {

                        if (getModeInfoDTO.getSeq() != null) {
                            seq = getModeInfoDTO.getSeq();
                            seqDays = getModeInfoDTO.getSeqDays();
                            intProgess();
                        } else {
                            showStop();
                            showDetil(0, 10);
                        }
                }
            }
        });
    }
    /**
     * Total days come from seq and seqDays. Stages 1–4 last 7 days each, and later stages add 10
     * days each after the first 28. Example: seq 3, seqDays 2 gives 2*7+2 = 16; seq 5, seqDays 3
     * gives 0*10+28+3 = 31.
     */
    private void intProgess() {
        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);//训练到第几次了
        // At stage 0 the total-days text is left unchanged.
        if (seq != 0) {
            if (seq <= 4) {
                tv_train_count.setText( "已结训练" + (Integer.valueOf((seq - 1 )* 7 + seqDays)) + "天");
            } else {
                tv_train_count.setText( "已结训练" + (Integer.valueOf((seq - 5) * 10 + 28 + seqDays)) + "天");
                if(seq>5){//第五阶段已完成
                    tv.setText("第五阶段"+"(已完成)");
                }
            }
        }
        LogUtils.e("seq---"+seq+"--seqDays--"+seqDays);
            // Before stage five, the start button is shown only in the stage 4, day 7 or later
            // case, because stage five is then unlocked with 0 of 10 days done.
            if (seq < 5) {
                showStop();
                showDetil(0, 10);
                if (seq ==4&&seqDays>=7){
                    showStart();
                    showDetil(0, 10);

                }
            } else if(seq==5) {
                showStart();
                // Days 0 to 10 split into done and left, for example 7 gives 7 and 3; more than 10
                // is clamped to 10 and 0 and marks the stage as treated.
                if (seqDays <= 10) {
                    showDetil(seqDays, 10 - seqDays);
                }else if(seqDays>10){
                    showDetil(10, 0);
                    treated=true;
                }
            } else if(seq>5){
                showStart();
                showDetil(10, 0);
                treated=true;
            }


    }

    /**
     * Exactly one of the start and close buttons is visible at a time; showStop is the reverse.
     */
    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }


    //获得当前时间
    private String getNowTime() {
        // Uses the same pattern that eightHourLimite parses, so the round trip keeps second
        // precision and drops milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Now_date = simpleDateFormat.format(new Date());
        return Now_date;
    }

    //8小时的间隔限制
    private void eightHourLimite(List<ExerciseScheduleDTO> data) {
        // With no records there is no interval to respect, so training starts at once.
        if (data == null || data.size() == 0) {
            showNextActivity();
            return;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If no end time parses, max stays 0 and the difference from now is far above 8 hours, so
        // training is allowed.
        long max = 0;
        for (int i = 0; i <data.size() ; i++) {
            String end = data.get(i).getEnd();
            Date end_d=null;
            try {
               // Null or unparsable end times are skipped and do not affect max.
               end_d= end == null ? null : df.parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (end_d != null && max < end_d.getTime()) {
                max=end_d.getTime();
            }
        }

        String nowTime = getNowTime();
        Date now_d = null;
        try {
            now_d = df.parse(nowTime);
            // 28800000 ms is 8*60*60*1000, that is 8 hours. The comparison is strict: with a last
            // end at 08:00:00, training is refused until after 16:00:00.
            if (now_d.getTime()-max>28800000) {
                showNextActivity();//当前时间和数据库时间差大于8小时
            } else {
                DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 取得训练记录判断是否超过8小时可以训练
    private void findExRecord() {
        if (Constant.isSingleVersion) {
            PaitentBean userBean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (userBean != null) {
                // Local records for the member are converted to DTOs so that both versions feed
                // the same check.
                List<ExerciseScheduleEntity> ExerciseSche = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(userBean.getId(),"INITIATIVE");
                List<ExerciseScheduleDTO> exerciseScheduleDTOList = ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(ExerciseSche);
                eightHourLimite(exerciseScheduleDTOList);
            }
            return;
        }
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
                // A null record list from the server is treated as no records and opens training.
                eightHourLimite(data.getData());
            }
        });
    }
    /**
     * xUtils binds this method to the start button; the close button has no handler here.
     */
    @OnClick(R.id.ll_btn_start)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start:
                findExRecord();

                break;

        }
    }

    private void showNextActivity() {
            // The next activity reads these settings from a Bundle stored under the extra
            // "bundle". alltime equals (shrink+relax)*count, that is (5+8)*30 = 390, and alltime2
            // equals (shrink2+relax2+rest2)*count2, that is (1+1+5)*30 = 210.
            Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shrink", 5);
            bundle.putInt("relax", 8);
            bundle.putInt("count", 30);
            bundle.putInt("alltime", 390);
            bundle.putBoolean("treated", treated);
            bundle.putInt("shrink2", 1);
            bundle.putInt("relax2", 1);
            bundle.putInt("rest2", 5);
            bundle.putInt("count2", 30);
            bundle.putInt("alltime2", 210);
            bundle.putInt("workTime", 300);
            bundle.putString("title", "第五阶段训练");
            intent.putExtra("bundle",bundle);
            startActivity(intent);

    }

}
