/*
 * Shows a patient's progress toward the sixth stage of the "INITIATIVE" schedule and controls
 * entry into that stage's session. Progress is a stage number (seq) and the days done in it
 * (seqDays). They come from the local schedule store in the single-version build, or from the
 * getModeInfo request otherwise. intProgess turns them into the step view, the day counts, the
 * start/closed buttons and the treated flag. Tapping start loads past exercise records the same
 * two ways, then eightHourLimite either opens StateTrainingReadyActivity with this stage's timing
 * values or shows a rest prompt.
 */
package com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl;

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

public class ApparatusSixthStateFragment extends BaseFragment implements RecordUpdateListenter{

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
     * Stage number and days done in it. Only getModelData writes them, and intProgess unboxes
     * both, so they must be set before it runs.
     */
    private Integer seq;
    private Integer seqDays;
    private int num;
    /**
     * Becomes true once the sixth stage is finished (seq 6 with more than 10 days, or any later
     * stage) and is sent to the next screen; nothing here sets it back to false.
     */
    private boolean treated=false;
    @ViewInject(R.id.tv_train_total_day)
    TextView tv_train_total_day;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_kfqxl_ysxl_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        initText();
        // Starts in the locked state with an empty step view, so the screen stays consistent while
        // a server request is still pending.
        showStop();
        step_view.setValue(0,0f,6,false);
        getModelData();
        tv_train_total_day.setText(R.string.total_need_training_text);
        // Each later record update re-runs getModelData, so the screen follows newly saved
        // sessions.
        RecordUpdateUtil.addRecordUpdateListenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so a destroyed fragment no longer receives
        // recordUpdate calls.
        RecordUpdateUtil.removeRecordUpdateListenter(this);
    }

    @Override
    public void recordUpdate() {
        getModelData();
    }

    private void initText() {
        tv.setText(R.string.sixth_state_desc_ball_text);
        tv_course_msg1.setText(R.string.training_stage_61_text);
        tv_course_msg2.setText(R.string.training_stage_62_text);
        tv_course_msg3.setText(R.string.training_stage_63_text);

    }

    //已经完成的天数或课程
    private void showDetil(int number1, int number2) {
        tv_finish_train_count.setText("已经完成"+number1+"天");
        tv_train_total_count.setText("还需要坚持训练"+number2+"天");
    }

    /**
     * Locally, a missing schedule entry counts as stage 0 day 0, and with no stored member info
     * nothing changes. Over HTTP, a reply without seq leaves the stage locked at 0 done and 10 to
     * go, without touching the step view.
     */
    public void getModelData() {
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
                                    showDetil(0, 10);
                                }
                            }
                        }
                    }
            );
        }
    }
    /**
     * The total assumes 7 days per stage up to stage 4 and 10 per later stage. Example: seq 3,
     * seqDays 2 gives (3-1)*7+2 = 16; seq 6, seqDays 10 gives (6-5)*10+28+10 = 48, where the
     * description switches to completed.
     */
    private void intProgess() {
        StepUtils.switchUtils(getActivity(),step_view,seq,seqDays);
        if (seq != 0) {
            if (seq <=4) {
                tv_train_count.setText("已结训练" + ((seq - 1) * 7+seqDays) + "天");
            }else if(seq >4){
                Integer day=(seq - 5) * 10+28+seqDays;
                tv_train_count.setText("已结训练" +day+ "天");
                if(day>=48){
                    tv.setText("第六阶段(已完成)");
                }

            }
        }
        // Before stage 6 the button stays closed at 0 of 10, except that 10 full days in stage 5
        // unlock the start button.
        if (seq < 6) {
            //---------------------------------------------------第六阶段未启动
            showStop();
            showDetil(0, 10);
            if(seq==5 && seqDays>=10){
                showStart();
                showDetil(0, 10);
            }
        }else if (seq == 6) {
            showStart();
            // Example: seqDays 4 shows 4 done and 6 remaining; above 10 the counts are capped at
            // 10 and 0.
            if (seqDays <=10) {
                showDetil(seqDays, 10 - seqDays);
            } else if (seqDays > 10) {
                showDetil(10, 0);
                treated=true;
            }
        }else if (seq > 6) {
            showStart();
            showDetil(10, 0);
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
     * Uses the same pattern as the records' end times, so eightHourLimite can parse both with one
     * format; the round trip drops milliseconds.
     */
    private String getNowTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }


    /**
     * Records come from the local store converted to DTOs, or from findExercise. Locally, with no
     * member info, the click does nothing.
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
     * The values satisfy alltime = count × (shrink + relax), 30 × 20 = 600, and alltime2 = count2
     * × (shrink2 + relax2 + rest2), 30 × 7 = 210.
     */
    private void showNextActivity() {
        Intent intent=new Intent(getContext(),StateTrainingReadyActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("shrink",10);
        bundle.putInt("relax",10);
        bundle.putInt("count",30);
        bundle.putInt("alltime",600);
        bundle.putString("title","第六阶段训练");
        intent.putExtra("bundle",bundle);
        bundle.putBoolean("treated",treated);
        bundle.putInt("shrink2",1);
        bundle.putInt("relax2",1);
        bundle.putInt("rest2",5);
        bundle.putInt("count2",30);
        bundle.putInt("alltime2",210);
        bundle.putInt("workTime",300);
        startActivity(intent);
    }

    //判断是否连续训练间隔够8小时
    private void eightHourLimite(List<ExerciseScheduleDTO> records) {
        // With no history there is no earlier session to wait for, so training opens at once.
        if (null == records||records.size()==0) {
            showNextActivity();
        } else {
            long end=0;//上次结束时间的时间戳
            DateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Keeps the latest end time. Null or unparsable ends are skipped, and if none parse,
            // end stays 0 and the gap check passes.
            for(int i=0;i<records.size();i++) {
                String endStr = records.get(i).getEnd();
                if (endStr == null) {
                    continue;
                }
                Date date = null;
                try {
                    date = format.parse(endStr);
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
                // The gap must exceed 8 hours (28,800,000 ms). An end at 08:00:00 with now at
                // 16:00:00 gives exactly 28,800,000, which still shows the rest prompt.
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
     * Only the start button is bound, and it is visible only after showStart.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start:
                findExRecord();
                break;
        }

    }
}
