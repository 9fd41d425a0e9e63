/*
 * Shows progress toward the third stage of the "INITIATIVE" schedule and controls entry into that
 * stage's session. getData reads the current stage (seq) and days in it (seqDays), from the local
 * schedule store in the single-version build or from getModeInfo otherwise. intProgess maps them
 * to the step view, day totals, the start/closed buttons and the treated flag, and logs both
 * values. The start button loads past records, and eightHourLimite opens
 * StateTrainingReadyActivity with third-stage timings only if more than 8 hours have passed since
 * the last session ended.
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

public class ApparatusThirdStateFragment extends BaseFragment implements RecordUpdateListenter{
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;
    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;
    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;
    @ViewInject(R.id.tv_course_msg3)
    TextView tv_course_msg3;
    /**
     * Written only by getData and unboxed in intProgess, so both must be set before it runs.
     */
    private Integer seq;
    private Integer seqDays;
    @ViewInject(R.id.tv_train_total_day)
    TextView tv_train_total_day;
    private int num;
    /**
     * True once stage 3 is finished (seq 3 with more than 7 days, or any later stage); nothing
     * here resets it.
     */
    private boolean treated=false;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_kfqxl_ysxl_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        initText();
        // Locked state and empty step view stay until the data arrives, which is asynchronous in
        // the HTTP path.
        showStop();
        step_view.setValue(0,0f,6,false);
        getData();
        tv_train_total_day.setText(R.string.total_need_training_text);
        // Later record updates re-run getData through recordUpdate.
        RecordUpdateUtil.addRecordUpdateListenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from init, so no recordUpdate reaches a destroyed fragment.
        RecordUpdateUtil.removeRecordUpdateListenter(this);
    }

    @Override
    public void recordUpdate() {
        getData();
    }

    private void initText() {
        tv.setText(R.string.third_state_desc_ball_text);
        tv_course_msg1.setText(R.string.training_stage_31_text);
        tv_course_msg2.setText(R.string.training_stage_32_text);
        tv_course_msg3.setText(R.string.training_stage_33_text);
    }

    //已经完成的天数或课程
    private void showDetil(int number1, int number2) {
        tv_finish_train_count.setText("已经完成"+number1+"天");
        tv_train_total_count.setText("还需要坚持训练"+number2+"天");
    }

    /**
     * Locally, a missing entry means stage 0 day 0, and with no member info nothing happens. Over
     * HTTP, a reply without seq shows the locked state with 0 done and 7 remaining, and the step
     * view is left as is.
     */
    private void getData() {
        if (Constant.isSingleVersion) {
            PaitentBean bean= SPHelper.getInstance().getBean("memberInfo",PaitentBean.class);
            if(bean!=null) {
                ExerciseScheduleEntity entity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(),"INITIATIVE");
                if (entity != null) {
                    seq = entity.getSeq();
                    seqDays = entity.getDays();
                }
                else {
                    seq=0;
                    seqDays=0;
                }
                intProgess();
            }
        } else {
            getHttp().getModeInfo("INITIATIVE",
                    new RequestListener<GetModeInfoDTO>(false) {
                        @Override
                        public void onSuccess(GetModeInfoDTO data) {
                            if(null!=data) {
                                if (null != data.getSeq()) {
                                    seq = data.getSeq();
                                    seqDays = data.getSeqDays();
                                    intProgess();
                                } else {
                                    showStop();
                                    showDetil(0, 7);
                                }
                            }
                        }
                    }
            );
        }
    }


    /**
     * Example: seq 3, seqDays 5 gives (3-1)*7+5 = 19 days; seq 5, seqDays 3 gives 0*10+28+3 = 31.
     * The description shows completed for any seq above 3, which covers stage 4 in the first
     * branch and every stage from 5 in the second.
     */
    private void intProgess() {
        StepUtils.switchUtils(getActivity(),step_view,seq,seqDays);
        if (seq != 0) {
            if (seq <=4) {
                tv_train_count.setText("已结训练" +((seq - 1) * 7+seqDays)+ "天");
                if(seq>3) {
                    tv.setText("第三阶段(已完成)");
                }
            }else {
                tv_train_count.setText("已结训练" +((seq - 5) * 10+28+seqDays)+ "天");
                if(seq>3){
                    tv.setText("第三阶段(已完成)");
                }
            }
        }
        LogUtils.e("seq---"+seq+"--seqDays--"+seqDays);
        // Before stage 3 the button stays closed at 0 of 7, unless stage 2 has reached 7 days,
        // which unlocks it.
        if (seq < 3) {
            showStop();
            showDetil(0, 7);
            if(seq==2 && seqDays>=7){
                showStart();
                showDetil(0, 7);
            }
        }else if(seq==3){
            //---------------------------------------------------第三阶段
            showStart();
            // Example: seqDays 5 shows 5 done and 2 remaining; past 7 the counts are capped at 7
            // and 0.
            if (seqDays <=7) {
                showDetil(seqDays,7-seqDays);
            } else if (seqDays > 7) {
                showDetil(7, 0);
                treated=true;
            }
        }else if (seq > 3) {
            showStart();
            showDetil(7, 0);
            treated=true;
        }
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
     * Formatted with the records' pattern, so the current time is parsed by the same format,
     * losing milliseconds.
     */
    private String getNowTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }

    //判断是否连续训练间隔够8小时
    private void eightHourLimite(List<ExerciseScheduleDTO> records) {
        // No earlier session means no rest interval to enforce, so training opens directly.
        if (null == records||records.size()==0) {
            showNextActivity();
        } else {
            long end=0;//上次结束时间的时间戳
            DateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for(int i=0;i<records.size();i++) {
                String endStr = records.get(i).getEnd();
                Date date = null;
                try {
                    // Null end strings give a null date and are skipped, as are unparsable ones;
                    // if none parse, end stays 0 and the check below passes.
                    date = endStr == null ? null : format.parse(endStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null && end < date.getTime()) {
                    end = date.getTime();
                }
            }
            String endTime = getNowTime();
            try {
                Date temp2 = format.parse(endTime);
                // Strictly more than 28,800,000 ms is needed. A last end at 09:00:00 with now at
                // 17:00:01 passes, but now at 17:00:00 shows the rest prompt.
                if (temp2.getTime() - end  > 8 * 60 * 60 * 1000) {
                    showNextActivity();
                }else {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads this member's records from the local store, converted to DTOs, or from findExercise,
     * then applies the 8-hour rule.
     */
    private void findExRecord() {
        if(Constant.isSingleVersion){
            PaitentBean bean= SPHelper.getInstance().getBean("memberInfo",PaitentBean.class);
            if(bean!=null){
                List<ExerciseScheduleEntity> list = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(bean.getId(),"INITIATIVE");
                List<ExerciseScheduleDTO> records = ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(list);
                eightHourLimite(records);
            }
        }else {
            getHttp().findExercise("INITIATIVE",
                    null, null,
                    new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                        @Override
                        public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
                            eightHourLimite(data.getData());
                        }
                    }
            );
        }
    }

    /**
     * The values satisfy alltime = count × (shrink + relax), 40 × 9 = 360, and alltime2 = count2 ×
     * (shrink2 + relax2 + rest2), 40 × 7 = 280.
     */
    private void showNextActivity() {
        Intent intent=new Intent(getContext(),StateTrainingReadyActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("shrink",3);
        bundle.putInt("relax",6);
        bundle.putInt("count",40);
        bundle.putInt("alltime",360);
        bundle.putBoolean("treated",treated);
        bundle.putInt("shrink2",1);
        bundle.putInt("relax2",1);
        bundle.putInt("rest2",5);
        bundle.putInt("count2",40);
        bundle.putInt("alltime2",280);
        bundle.putInt("workTime",300);
        bundle.putString("title","第三阶段训练");
        intent.putExtra("bundle",bundle);
        startActivity(intent);
    }

    /**
     * Only the start button is handled, and it is visible only after showStart.
     */
    @OnClick({ R.id.ll_btn_start})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start:
                findExRecord();
                break;
        }

    }
}
