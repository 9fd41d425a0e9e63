/*
 * Shows progress for the first training stage and starts its training session. getData reads the
 * "PDJ" schedule record, from local storage in the single version or from the server otherwise,
 * stores seq and seqDays, and passes them to intProgess to update the step view and the
 * done/remaining day labels. The start button checks the connection and feature flags, then
 * findExRecord loads past exercise records. eightHourLimite opens StateTrainingActivity only when
 * the latest recorded end time is more than eight hours old. A record-update listener calls
 * getData again whenever records change.
 */
package com.selviro.mmkpad.ui.drill.fragment.swfkxlysxl;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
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

public class FirstStateFragment extends BaseFragment implements RecordUpdateListenter {

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private TitleBar ll_btn_close;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_LeftDays;//还需要训练的天数
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_alreadyDays;//已经训练的总天数
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;//已经结束的天数
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;//进度步骤

    /**
     * Day count of the loaded record. Together with seq it drives intProgess. Both stay null until
     * a load succeeds, and the single version sets both to 0 when no record exists.
     */
    private Integer seqDays;
    private Integer seq;
    private float scrollDistance;
    private int width;
    private int progress;
    private String alreadyDays;
    private String leftDays;

    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;
    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;

    private String already_finished_days;

    /**
     * Set to true once stage one's three days are passed or a later stage is reached. Nothing
     * resets it to false. It is sent as the "treated" extra when training starts.
     */
    boolean treated = false;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.first_state_text);
        // In this first stage the start button is always shown, whatever the progress is.
        ll_btn_start.setVisibility(View.VISIBLE);
        initText();
        getData();
        StepUtils.switchUtilsOne(step_view,getActivity(),0,0);
        // Registered here and removed in onDestroy, so record-change callbacks never reach a
        // destroyed fragment.
        RecordUpdateUtil.addRecordUpdateListenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecordUpdateUtil.removeRecordUpdateListenter(this);
    }

    @Override
    public void recordUpdate() {
        // Runs when any training record changes, so the labels reload without reopening the
        // screen.
        getData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_swfk_ysxl_state;
    }
    private void initText() {
        tv.setText(R.string.first_state_desc_ball_);
        tv_course_msg1.setText(R.string.training_4stage_11_text);
        tv_course_msg2.setText(R.string.training_4stage_12_text);
    }
    @OnClick({R.id.ll_btn_start})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.ll_btn_start:
                // Checks run in order: connection, then a non-null feature bean, then both
                // isPDJXLOpen and pdjxlBean.swfkxl. Any failure shows a toast or the not-supported
                // dialog, and no records are loaded.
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
        // Returns the current time as text in the same pattern used for record end times. Parsing
        // it back drops the milliseconds, so both sides of the eight-hour comparison have second
        // precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date());
        return format;
    }
    private void eightHourLimite(List<ExerciseScheduleDTO> data){
        // A null or empty record list means there are no earlier sessions, so training starts at
        // once.
        if(data==null||data.size()== 0){
            showTrainingActivity();
            return;
        }
        // temp keeps the latest end time in epoch milliseconds. Null or unparseable end strings
        // are skipped. If none parse, temp stays 0, the difference equals the current epoch time,
        // and training starts.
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
            // 28800000 ms is eight hours. For example, a latest end of 08:00 and a current time of
            // 15:00 give 25,200,000 ms, which is not more than the limit, so the rest prompt
            // appears instead of the activity.
            if((parse.getTime()-temp)>28800000){
                showTrainingActivity();
                return;
            }else {
                // The callback can arrive after the fragment has detached. In that case no dialog
                // is shown.
                if(getActivity()!=null) {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void findExRecord() {
        if (Constant.isSingleVersion) {
            PaitentBean memberInfo = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            // In the single version, a missing member record means the click does nothing at all.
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
                    // data.getData() may be null. eightHourLimite treats null as empty and starts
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
        // Each total equals count times the cycle length: 40 × (2 + 6) = 320, and 40 × (1 + 1 + 5)
        // = 280.
        intent.putExtra("title", "第一阶段");
        intent.putExtra("shrink", 2);
        intent.putExtra("relax", 6);
        intent.putExtra("count", 40);
        intent.putExtra("alltime", 320);
        intent.putExtra("treated", treated);
        LogUtils.e("是否训练过---"+treated);
        intent.putExtra("shrink2", 1);
        intent.putExtra("relax2", 1);
        intent.putExtra("rest2", 5);
        intent.putExtra("count2", 40);
        intent.putExtra("alltime2", 280);
        // Request code 10001 is matched in onActivityResult below.
        mActivity.startActivityForResult(intent, 10001);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast appears only when the request code and the result code are both 10001.
        if (requestCode == 10001
                && resultCode == 10001) {
            ToastTool.showNormalShort(getContext(),"向左进入下一阶段训练");
        }
    }

    //获取数据
    public void getData() {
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
            // The single version returns here, so the server is never queried.
            return;
        }
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                LogUtils.e("阶段训练--"+data);
                // A null response is ignored. A null seq shows 0 done and 3 remaining, and leaves
                // the seq and seqDays fields unchanged.
                if(data!=null){
                    LogUtils.e("阶段训练---"+data.getSeqDays());
                    if(data.getSeq()!=null) {
                        seq = data.getSeq();
                        seqDays = data.getSeqDays();
                        intProgess();
                    }else {
                        showDetil(0,3);//未锻炼
                    }
                }
            }
        });
    }
    private void intProgess() {
        StepUtils.switchUtilsOne(step_view,getActivity(),seq,seqDays);

        // For stages after the first, the total is (seq - 2) × 6 + 3 + seqDays. For example, seq 3
        // with seqDays 2 gives 6 + 3 + 2 = 11 days, and the description switches to the completed
        // text.
        if(seq!=0) {
            if (seq == 1) {
                tv_train_count.setText("已结训练"+seqDays + "天");
            } else {
                Integer totalDays = (seq - 2)*6+3+seqDays;
                tv_train_count.setText("已结训练"+totalDays + "天");
                tv.setText("第一阶段(已完成)");
            }
        }
        // Stage one has three days. For example, seq 1 with seqDays 2 shows 2 done and 1
        // remaining. More than 3 days, or any later stage, shows 3 done and 0 remaining and marks
        // treated.
        if(seq<1){
            showDetil(0,3);
        }else if(seq == 1){
            if(seqDays <=3) {
                showDetil(seqDays, 3 - seqDays);//第一阶段
            }else if(seqDays >3){
                showDetil(3 , 0);//第一阶段
                treated = true;
            }
        }else if(seq>1){
            showDetil(3 , 0);//第一阶段训练
            treated = true;
        }
    }
    /**
     * The first parameter shadows the seqDays field and is only the done count shown. i is the
     * remaining count. The texts are also kept in alreadyDays and leftDays.
     */
    private void showDetil(int seqDays, int i) {
        alreadyDays = "已经完成" + seqDays + "天";
        tv_alreadyDays.setText(alreadyDays);
        leftDays = "还需要坚持训练" + i + "天";
        tv_LeftDays.setText(leftDays);

    }
}
