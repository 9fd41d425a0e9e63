/*
 * Shows the first stage of the staged "INITIATIVE" training and starts it on request. getData
 * reads the stage (seq) and the day within it (seqDays) from the local store in the single version
 * or from the server. intProgess then fills the step view, the total-days text and the done/left
 * counters. Stage one lasts 7 days, and any later stage marks it as finished. The start button
 * loads the exercise records and opens StateTrainingReadyActivity with fixed first-stage settings
 * only when more than 8 hours have passed since the latest end time. Record updates re-run getData
 * while the fragment is alive.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   :第一阶段
 * </pre>
 */

public class ApparatusFirstStateFragment extends BaseFragment implements RecordUpdateListenter{
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected int setLayoutId() {
        // The fifth-stage fragment uses the same layout; this class never changes the start
        // button's visibility.
        return R.layout.fragment_kfqxl_ysxl_state;
    }


    /**
     * 限制间隔时间不够
     */
    private static final int INTERVAL_NOT_ENOUGH = 1000223;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;
    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;
    @ViewInject(R.id.tv_course_msg3)
    TextView tv_course_msg3;
    @ViewInject(R.id.tv_train_total_day)
    TextView tv_train_total_day;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_LeftDays;//还需要坚持
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;//一共完成几次训练
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_alreadyDays;//已经完成多少训练
    /**
     * Keeps the last texts written by showDetil.
     */
    private String alreadyDays;
    private String leftDays;

    @ViewInject(R.id.tv)
    private TextView tv;//状态
    /**
     * Stage number, filled by getData before intProgess reads it; it is auto-unboxed in the
     * comparisons.
     */
    private Integer seq;
    private Integer seqDays;
    private int progress;
    private String already_finished_days;
    private ArrayList<ExerciseScheduleDTO> list = new ArrayList<>();

    /**
     * Becomes true once stage one is done, either seq above 1 or seq 1 past day 7, and is sent to
     * the ready activity.
     */
    boolean treated=false;

    @Override
    protected void init() {

        mTitleBar.setTitle(R.string.stair_training_text);
        initText();
        step_view.setValue(0, 0, 6, false);//设置最小值，当前值，最大值
        // In the online version the progress arrives later through the request callback.
        getData();
        tv_train_total_day.setText(R.string.total_need_training_text);
        // recordUpdate refreshes the data on every record change until onDestroy unregisters the
        // fragment.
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
        tv.setText(R.string.first_state_desc_ball_text);//第一阶段
        tv_course_msg1.setText(R.string.training_stage_11_text);
        tv_course_msg2.setText(R.string.training_stage_12_text);
        tv_course_msg3.setText(R.string.training_stage_13_text);
    }
    // 显示详细数据
    private void showDetil(int already, int stillNeed) {
        alreadyDays = "已经完成"+ already +"天";
        tv_alreadyDays.setText(alreadyDays);
        leftDays = "还需要坚持训练"+ stillNeed +"天";
        tv_LeftDays.setText(leftDays);
    }
    private void getData() {
       // Without a saved member nothing is shown, and the method still returns before any network
       // call.
       if (Constant.isSingleVersion) {
           PaitentBean userBean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
           if (userBean != null) {
               ExerciseScheduleEntity  ExerciseSche = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(userBean.getId(),"INITIATIVE");
               if (ExerciseSche != null) {
                   seq = ExerciseSche.getSeq();
                   seqDays = ExerciseSche.getDays();
               } else {
                   // No record counts as stage 0, which shows 0 days done and 7 left.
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
                    if (getModeInfoDTO.getSeq()!=null){
                        seq = getModeInfoDTO.getSeq();
                        seqDays = getModeInfoDTO.getSeqDays();
                        intProgess();
                    }else{
                        showDetil(0, 7);
                    }

                }
            }
        });
    }
    /**
     * Example: seq 2, seqDays 3 gives 1*7+3 = 10 days and marks stage one as finished; seq 6,
     * seqDays 2 gives 1*10+28+2 = 40.
     */
    private void intProgess() {
        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);//训练到第几次了

        if (seq != 0) {
            if (seq <= 4) {
                tv_train_count.setText( "已结训练" + (Integer.valueOf((seq-1) * 7 + seqDays)) + "天");
                if(seq>1){//第一阶段已完成
                    tv.setText("第一阶段"+"(已完成)");
                }
            } else {//第五阶段及以后
                tv_train_count.setText( "已结训练" + (Integer.valueOf((seq - 5) * 10 + 28+seqDays)) + "天");
                tv.setText("第一阶段"+"(已完成)");
            }
        }

        LogUtils.e("seq---"+seq+"--seqDays--"+seqDays);
            // Within stage one, days 0 to 7 split into done and left, for example 5 gives 5 and 2;
            // beyond 7 the split is clamped to 7 and 0 and treated is set.
            if (seq < 1) {
                showDetil(0, 7);
            } else if(seq==1) {
                if (seqDays <= 7) {
                    showDetil(seqDays, 7 - seqDays);
                }else if(seqDays>7){
                    showDetil(7, 0);
                    treated=true;
                }
            } else if(seq>1){
                showDetil(7, 0);//显示训练完成
                treated=true;
            }

    }
    //获得当前时间
    private String getNowTime() {
        // Produces the pattern that EightHourLimite parses back, which truncates the time to whole
        // seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Now_date = simpleDateFormat.format(new Date());
        return Now_date;
    }
    /**
     * The single version checks local records for the saved member; otherwise the server list is
     * used, and a null list counts as none.
     */
    private void findExRecord() {
        if (Constant.isSingleVersion) {
            PaitentBean userBean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (userBean != null) {
                List<ExerciseScheduleEntity> ExerciseSche =  ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(userBean.getId(),"INITIATIVE");
                List<ExerciseScheduleDTO> exerciseScheduleDTOList = ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(ExerciseSche);
                EightHourLimite(exerciseScheduleDTOList);
            }
            return;
        }
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
                EightHourLimite(data.getData());
            }
        });
    }

    /**
     * No records mean training may start straight away.
     */
    private void EightHourLimite(List<ExerciseScheduleDTO> data) {
        if (data == null || data.size() == 0) {
            showNextActivity();
            return;
        }
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // max remains 0 when no end time parses, so the check below passes.
            long max = 0;
            for (int i = 0; i <data.size() ; i++) {
                String end = data.get(i).getEnd();//获得结束时间

                Date end_d=null;
                try {
                    end_d= end == null ? null : df.parse(end);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (end_d != null && max < end_d.getTime()) {
                    max=end_d.getTime();
                }
            }
            String nowTime = getNowTime();//获得当前时间
            Date now_d = null;
            try {
                now_d = df.parse(nowTime);
                LogUtils.e("max"+max+"d2.getTime()"+now_d.getTime());
                // 28800000 ms is 8 hours. The test is strict: a last end at 09:00:00 blocks
                // training up to and including 17:00:00.
                if (now_d.getTime()-max>28800000) {
                    showNextActivity();//当前时间和数据库时间差大于8小时
                } else {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼的时间间隔是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }



    /**
     * xUtils wires this method to the start button.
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
        // The fragment may already be detached when the asynchronous record check finishes, and
        // without an activity no Intent can be started.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        // alltime equals (shrink+relax)*count, that is (2+6)*40 = 320, and alltime2 equals
        // (shrink2+relax2+rest2)*count2, that is (1+1+5)*40 = 280.
        bundle.putInt("shrink",2);
        bundle.putInt("relax",6);
        bundle.putInt("count",40);
        bundle.putInt("alltime", 320);
        bundle.putBoolean("treated", treated);
        LogUtils.e("是否训练过------"+treated);
        bundle.putInt("shrink2",1);
        bundle.putInt("relax2",1);
        bundle.putInt("rest2",5);
        bundle.putInt("count2",40);
        bundle.putInt("alltime2",280);
        bundle.putInt("workTime", 300);
        bundle.putString("title","第一阶段训练");
        intent.putExtra("bundle",bundle);
        startActivity(intent);

    }


}
