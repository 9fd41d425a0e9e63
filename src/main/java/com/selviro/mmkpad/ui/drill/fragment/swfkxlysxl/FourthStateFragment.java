/*
 * Shows progress for the fourth training stage and controls when its start button is offered.
 * getData loads the "PDJ" schedule record, locally in the single version or from the server, and
 * intProgess turns seq and seqDays into the step view, day labels and start/close button
 * visibility. The start button stays hidden until stage three reaches six days or stage four has
 * begun. Pressing it checks the connection and feature flags, and then applies the same eight-hour
 * rest rule before opening StateTrainingActivity with fourth-stage timings. The fragment also
 * listens for record changes and reloads its progress.
 */
package com.selviro.mmkpad.ui.drill.fragment.swfkxlysxl;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.ListMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.swfkxl.StateTrainingActivity;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateListenter;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.StepUtils;
import com.selviro.mmkpad.widget.ProgressStepView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FourthStateFragment extends BaseFragment implements RecordUpdateListenter {

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout btnStart;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;//进度步骤
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;
    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;
    /**
     * Both stay null until a load succeeds. The single version sets both to 0 when no record
     * exists.
     */
    private Integer seqDays;
    private Integer seq;
    /**
     * Set to true once stage four's six days are passed or a later stage is reached. It is never
     * reset, and it is forwarded as the "treated" extra.
     */
    private boolean treated =false;


    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.fourth_state_desc_ball_);
        StepUtils.switchUtilsOne(step_view,getActivity(),0,0);
        initText();
        // The stage starts out locked, with start hidden and close shown, until intProgess decides
        // otherwise.
        showStop();
        //获取数据
        getData();

        // Paired with the removal in onDestroy, so change callbacks stop once the fragment is
        // destroyed.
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
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_swfk_ysxl_state;
    }

    private void initText() {
        tv.setText(R.string.fourth_state_desc_ball_);
        tv_course_msg1.setText(R.string.training_4stage_41_text);
        tv_course_msg2.setText(R.string.training_4stage_42_text);
    }

    /**
     * showStop and showStart toggle the same two buttons in opposite ways, so exactly one of them
     * is visible after each call.
     */
    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void getData() {
        if (Constant.isSingleVersion) {
            PaitentBean memberInfo = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (memberInfo != null) {
                ExerciseScheduleEntity exercise = ExerciseScheduleServiceImp.getInstance()
                        .findForEntityAndMemberIdMoreSeq(memberInfo.getId(),"PDJ");
                if (exercise != null) {
                    seq=exercise.getSeq();
                    seqDays=exercise.getDays();
                }else {
                    seq=0;
                    seqDays=0;
                }
                intProgess();
            }
            // The single version returns here without querying the server. A missing member leaves
            // the initial locked state in place.
            return;
        }
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                if(data!=null){
                    if(data.getSeq()!=null) {
                        seq = data.getSeq();
                        seqDays = data.getSeqDays();
                        intProgess();
                    }else {
                        // A response with no seq keeps the stage locked and shows 0 done and 6
                        // remaining.
                        showStop();
                        showDetil(0,6);
                    }
                }
            }
        });
    }

    private void intProgess() {
        StepUtils.switchUtilsOne(step_view, getActivity(), seq, seqDays);
        if(seq!=0) {
            if (seq == 1) {
                tv_train_count.setText("已结训练"+seqDays + "天");
            } else {
                // Shared total formula: (seq - 2) × 6 + 3 + seqDays. For example, seq 4 with
                // seqDays 6 gives 12 + 3 + 6 = 21, which reaches the threshold for the completed
                // text.
                Integer totalDays = (seq - 2)*6+3+seqDays;
                tv_train_count.setText("已结训练"+totalDays + "天");
                if(totalDays>=21){
                    tv.setText("第四阶段(已完成)");
                }

            }
        }
        // Earlier stages keep this one locked at 0/6. The exception is seq 3 with at least 6 days,
        // which unlocks start while still showing 0/6.
        if(seq<4){
            showStop();
            showDetil(0,6);
            if(seq == 3&&seqDays >= 6){
                showStart();
                showDetil(0,6);
            }
        }else if(seq == 4){
            showStart();
            // Example: seq 4 with seqDays 4 shows 4 done and 2 remaining. More than 6 days, or any
            // later stage, shows 6 done and 0 remaining and sets treated.
            if(seqDays <= 6){
                showDetil(seqDays,6-seqDays);
            }else if(seqDays > 6){
                showDetil(6,0);
                treated = true;
            }
        }else if(seq > 4){
            showStart();
            showDetil(6,0);
            treated = true;
        }
    }

    /**
     * i is the number of days shown as done, and i2 is the number of days shown as remaining.
     */
    private void showDetil(int i, int i2) {
        String s1 = "已经完成" + i + "天";
        tv_finish_train_count.setText(s1);
        String s = "还需要坚持训练" + i2 + "天";
        tv_train_total_count.setText(s);

    }
    private void eightHourLimite(List<ExerciseScheduleDTO> data){
        // No earlier sessions means there is nothing to wait for, so training opens immediately.
        if(data==null||data.size()== 0){
            showTrainingActivity();
            return;
        }
        // Latest parseable end time in epoch milliseconds. It stays 0 if none parse, which always
        // lets training start.
        long temp=0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(int i=0;i<data.size();i++){
            String end = data.get(i).getEnd();
            Date parse = null;
            try {
                parse = end == null ? null : sdf.parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(parse != null && temp<parse.getTime()){
                temp=parse.getTime();
            }
        }
        //当前时间
        String nowTime = getNowTime();
        Date parse = null;
        try {
            parse = sdf.parse(nowTime);
            // Eight hours in milliseconds. Any gap longer than that opens training. A gap of
            // exactly eight hours or less shows the rest prompt.
            if((parse.getTime()-temp)>28800000){
                showTrainingActivity();
            }else {
                DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.ll_btn_start})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.ll_btn_start:
                // Gate order: connection, then a non-null feature bean, then both the isPDJXLOpen
                // and swfkxl flags. Only a full pass reaches findExRecord.
                if (mActivity.isConnected()) {
                    if(MyApp.getFunctionBean()==null){
                        ToastTool.showNormalLong(getContext(),R.string.error_device_message);
                    }else if (MyApp.getFunctionBean().isPDJXLOpen){
                        if (MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                            findExRecord();
                        } else {
                            showNotSupport();
                        }
                    }else {
                        showNotSupport();
                    }
                } else {
                    ToastTool.showNormalLong(getContext(),"蓝牙未连接");
                }
                break;
        }
    }
    private String getNowTime(){
        // Uses the same pattern as the record end times, so the parsed current time and the latest
        // end time are compared at second precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date());
        return format;
    }
    private void findExRecord() {
        if (Constant.isSingleVersion) {
            PaitentBean memberInfo = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (memberInfo != null) {
                List<ExerciseScheduleEntity> data = ExerciseScheduleServiceImp.getInstance().
                        findForEntityAndMemberIdList(memberInfo.getId(), "PDJ");
                List<ExerciseScheduleDTO> datas = ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(data);
                eightHourLimite(datas);
            }
        } else {
            getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                @Override
                public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
                    // A null list from the server counts as empty in eightHourLimite and starts
                    // training.
                    eightHourLimite(data.getData());
                }
            });
        }
    }
    private void showNotSupport() {
        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
    }
    private void showTrainingActivity() {
        Intent intent = new Intent(mActivity, StateTrainingActivity.class);
        // The timings follow total = count × cycle length: 30 × (10 + 10) = 600, and 30 × (1 + 1 +
        // 5) = 210.
        intent.putExtra("title", "第四阶段");
        intent.putExtra("shrink", 10);
        intent.putExtra("relax", 10);
        intent.putExtra("count", 30);
        intent.putExtra("alltime", 10*60);
        intent.putExtra("treated", treated);
        intent.putExtra("shrink2", 1);
        intent.putExtra("relax2", 1);
        intent.putExtra("rest2", 5);
        intent.putExtra("count2", 30);
        intent.putExtra("alltime2", 210);
        // Launched without a request code, so no result comes back to this fragment.
        mActivity.startActivity(intent);
    }
}
