/*
 * Shows progress for the second training stage of the PDJ mode and launches StateTrainingActivity
 * for it. On init, and again whenever RecordUpdateUtil reports a record change, getData loads the
 * current stage number and day count. The source is the local schedule store in the single version
 * and the server otherwise. intProgess turns those two values into the step view, the day
 * counters, the start-button state and the treated flag. The start button checks the connection
 * and feature flags, then findExRecord loads past exercise records so eightHourLimite can enforce
 * the rest gap before showTrainingActivity opens the session.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SecondStateFragment extends BaseFragment implements RecordUpdateListenter {


    /**
     * These views are filled by xUtils injection from the layout ids and are never assigned in
     * this class.
     */
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;
    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_course_msg1)
    TextView tv_course_msg1;
    @ViewInject(R.id.tv_course_msg2)
    TextView tv_course_msg2;

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;

    /**
     * seq is the stage number reached and seqDays the days trained in it. Both stay null until
     * getData first assigns them, and intProgess unboxes them, so it must run only after both are
     * set.
     */
    private Integer seq, seqDays;
    /**
     * Sent to the training activity. It is set true once this stage's six days are done or a later
     * stage is reached, and nothing here clears it.
     */
    private boolean treated = false;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_swfk_ysxl_state;
    }


    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.second_state_text);
        // Draws the step view at stage 0, day 0 as an empty state until getData returns;
        // intProgess later redraws it with real values.
        StepUtils.switchUtilsOne(step_view, getActivity(), 0, 0);
        initText();
        // The start button stays hidden until loaded data shows that this stage is unlocked.
        showStop();
        getData();

        // Registering lets a finished session elsewhere trigger recordUpdate and a reload. The
        // removal in onDestroy stops callbacks into a destroyed fragment.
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
        tv.setText(R.string.second_state_desc_ball_);
        tv_course_msg1.setText(R.string.training_4stage_21_text);
        tv_course_msg2.setText(R.string.training_4stage_22_text);
    }

    private void showStop() {
        ll_btn_close.setVisibility(View.VISIBLE);
        ll_btn_start.setVisibility(View.GONE);
    }

    private void getData() {
        // Reads a schedule entry by member id and mode from the local store. With no member
        // stored, nothing updates. A missing entry counts as seq 0, day 0, which shows the locked
        // state with 0 done and 6 to go.
        if (Constant.isSingleVersion) {
            SPHelper.getInstance();
            PaitentBean member = SPHelper.getBean("memberInfo", PaitentBean.class);
            if (member != null) {
                ExerciseScheduleEntity exerciseScheduleEntity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(member.getId(), "PDJ");
                if (exerciseScheduleEntity != null) {
                    seq = exerciseScheduleEntity.getSeq();
                    seqDays = exerciseScheduleEntity.getDays();
                } else {
                    seq = 0;
                    seqDays = 0;
                }
                intProgess();
            }

        } else {
            // A null response leaves the view as it is. A response with no seq keeps the button
            // hidden and shows 0 done, 6 to go, without touching seq or seqDays.
            getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
                @Override
                public void onSuccess(GetModeInfoDTO data) {
                    if (data != null) {
                        if (data.getSeq() != null) {
                            seq = data.getSeq();
                            seqDays = data.getSeqDays();
                            intProgess();
                        } else {
                            showStop();
                            showDetil(0, 6);
                        }
                    }
                }
            });
        }

    }

    private void intProgess() {
        StepUtils.switchUtilsOne(step_view, getActivity(), seq, seqDays);
        // Stage 1 counts only its own days. Later stages add 3 for stage 1 plus 6 for each stage
        // beyond 2. Example: seq 3 and seqDays 2 give (3-2)*6+3+2 = 11.
        if (seq != 0) {
            if (seq == 1) {
                tv_train_count.setText("已结训练" + seqDays + "天");
            } else {
                tv_train_count.setText("已结训练" + ((seq - 2) * 6 + 3 + seqDays) + "天");
                if (seq > 2) {
                    tv.setText("第二阶段(已完成)");
                }
            }
        }

        // Below stage 2 the button stays hidden, except at seq 1 with at least 3 days, which
        // unlocks this stage with 0 done and 6 to go. Within stage 2, seqDays 4 shows 4 done and 2
        // to go. Above 6 the counters cap at 6 and 0, and treated is set.
        if (seq < 2) {
            showStop();
            showDetil(0, 6);
            if (seq == 1 && seqDays >= 3) {
                showStart();
                showDetil(0, 6);
            }
        } else if (seq == 2) {
            showStart();
            if (seqDays <= 6) {
                showDetil(seqDays, 6 - seqDays);
            } else if (seqDays > 6) {
                showDetil(6, 0);
                treated = true;
            }
        } else if (seq > 2) {
            showStart();
            showDetil(6, 0);
            treated = true;
        }

    }

    /**
     * Writes both day counters. Every caller passes a pair that sums to 6.
     */
    private void showDetil(int hasDayCount, int notDayCount) {
        String hasTrain = "已经完成" + hasDayCount + "天";
        tv_finish_train_count.setText(hasTrain);
        String notTrain = "还需要坚持训练" + notDayCount + "天";
        tv_train_total_count.setText(notTrain);
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_btn_start,})
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_btn_start) {
            // Three gates run in order: device connection, a loaded function bean (a null bean
            // shows an error toast), then the isPDJXLOpen and swfkxl flags. Records are fetched
            // only when all three pass.
            if (mActivity.isConnected()) {
                if(MyApp.getFunctionBean() == null){
                    ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    return;
                }
                if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                    findExRecord();;
                } else {
                    showNotSupport();
                }
            } else {
                ToastTool.showNormalLong(getContext(), "蓝牙未连接");
            }
        }
    }

    // Starts training only if the latest recorded session ended more than 8 hours ago
    private void eightHourLimite(List<ExerciseScheduleDTO> data) {
        // An empty or null list means no rest limit applies. Otherwise the latest parsable end
        // time is kept, and null or unparsable ends are skipped. If none parse, lastTime stays 0,
        // so the gap is huge and training starts.
        if (data == null || data.size() == 0) {
            showTrainingActivity();
            return;
        }
        long lastTime = 0l;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < data.size(); i++) {
            String endString = data.get(i).getEnd();
            Date endDate = null;
            try {
                endDate = endString == null ? null : df.parse(endString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (endDate != null && lastTime < endDate.getTime()) {
                lastTime = endDate.getTime();
            }
        }

        // The current time goes through the same format and parse, so both sides are truncated to
        // whole seconds in the default time zone. The limit of 28,800,000 ms is strict. A last end
        // at 08:00:00 and now at 16:00:00 is exactly the limit and shows the prompt, while
        // 16:00:01 starts training.
        String nowTime = getNowTime();
        try {
            long nowTime_ = df.parse(nowTime).getTime();
            long nowTime__ = nowTime_ - lastTime;
            if (nowTime__ > 3600 * 8 * 1000) {
                showTrainingActivity();
            } else {
                DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives eightHourLimite the current time as a string for its format-and-parse round trip.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        return time;
    }

    private void findExRecord() {
        // The single version converts local entities to DTOs, so eightHourLimite receives the same
        // type as on the server path. With no member stored, the click does nothing.
        if (Constant.isSingleVersion) {
            SPHelper.getInstance();
            PaitentBean member = SPHelper.getBean("memberInfo", PaitentBean.class);
            if (member != null) {
                List<ExerciseScheduleEntity> lists = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(member.getId(), "PDJ");
                List list = ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(lists);
                eightHourLimite(list);
            }
        } else {
            getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                @Override
                public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
                    eightHourLimite(data.getData());
                }
            });
        }

    }


    private void showNotSupport() {
        DialogUtils.creatDialogShowNotSupport(mActivity, null,null);
    }

    /**
     * Passes this stage's fixed session values and treated. The request code 10001 is the one
     * onActivityResult checks.
     */
    private void showTrainingActivity() {
        Intent intent = new Intent(mActivity, StateTrainingActivity.class);
        intent.putExtra("title", "第二阶段");
        intent.putExtra("shrink", 3);
        intent.putExtra("relax", 6);
        intent.putExtra("count", 40);
        intent.putExtra("alltime", 360);
        intent.putExtra("treated", treated);
        intent.putExtra("shrink2", 1);
        intent.putExtra("relax2", 1);
        intent.putExtra("rest2", 5);
        intent.putExtra("count2", 40);
        intent.putExtra("alltime2", 280);
        mActivity.startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10002 for request 10001 shows the next-stage toast; any other result is
        // ignored.
        if (requestCode == 10001) {
            if (resultCode == 10002) {
                ToastTool.showNormalShort(getContext(), "向左进入下一阶段训练");
            }
        }
    }
}
