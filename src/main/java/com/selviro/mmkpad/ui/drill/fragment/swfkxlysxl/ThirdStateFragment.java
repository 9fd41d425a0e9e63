/*
 * Shows progress for the third training stage of the PDJ mode and launches StateTrainingActivity
 * with that stage's session values. getData runs on init and on every RecordUpdateUtil callback.
 * It reads the stage number and day count from the local schedule store in the single version, or
 * from the server otherwise. intProgess maps those values to the step view, the counters, the
 * start-button visibility and the treated flag. Pressing start passes connection and feature
 * checks, then findExRecord and eightHourLimite require eight hours since the last recorded
 * session before showTrainingActivity runs.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ThirdStateFragment extends BaseFragment implements RecordUpdateListenter {


    /**
     * Filled by xUtils view injection from the layout ids rather than assigned in this class.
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
     * Stage number and days within it. They are null until getData assigns them, and intProgess
     * unboxes them, so it must not run earlier.
     */
    private Integer seq, seqDays;
    /**
     * Forwarded to the training activity. It becomes true once stage 3 passes six days or a later
     * stage is reached, and it is never reset here.
     */
    private boolean treated = false;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_swfk_ysxl_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.third_state_text);
        // Draws an empty stage 0, day 0 step view until the real values arrive through intProgess.
        StepUtils.switchUtilsOne(step_view, getActivity(), 0, 0);
        initText();
        // Keeps the start button hidden until the loaded data unlocks this stage.
        showStop();
        getData();

        // Registering means recordUpdate reloads progress after a record change. onDestroy removes
        // the listener so a destroyed fragment gets no callbacks.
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
        tv.setText(R.string.third_state_desc_ball_);
        tv_course_msg1.setText(R.string.training_4stage_31_text);
        tv_course_msg2.setText(R.string.training_4stage_32_text);
    }


    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void getData() {
        // Uses the stored member id to look up a local schedule entry for the PDJ mode. Without a
        // member nothing is drawn. Without an entry, seq and seqDays are 0, giving the locked view
        // with 0 done and 6 to go.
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
            // If the server returns no seq, the button stays hidden and the counters read 0 and 6,
            // while seq and seqDays keep their old values. A null response changes nothing.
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
        // Total days: stage 1 counts its own days, and later stages add 3 for stage 1 plus 6 per
        // stage beyond 2. Example: seq 4 and seqDays 1 give (4-2)*6+3+1 = 16.
        if (seq != 0) {
            if (seq == 1) {
                tv_train_count.setText("已结训练" + seqDays + "天");
            } else {
                tv_train_count.setText("已结训练" + ((seq - 2) * 6 + 3 + seqDays) + "天");
                if (seq > 3) {
                    tv.setText("第三阶段(已完成)");
                }
            }
        }

        // Logs both values before they choose the button state.
        LogUtils.e("seq---" + seq + "--seqDays--" + seqDays);

        // Below stage 3 the stage is locked unless seq is 2 with at least 6 days. For example, day
        // 5 stays locked and day 6 unlocks, still showing 0 done and 6 to go. Within stage 3,
        // seqDays 7 caps at 6 and 0 and sets treated.
        if (seq < 3) {
            showStop();
            showDetil(0, 6);
            if (seq == 2 && seqDays >= 6) {
                showStart();
                showDetil(0, 6);
            }
        } else if (seq == 3) {
            showStart();
            if (seqDays <= 6) {
                showDetil(seqDays, 6 - seqDays);
            } else if (seqDays > 6) {
                showDetil(6, 0);
                treated = true;
            }
        } else if (seq > 3) {
            showStart();
            showDetil(6, 0);
            treated = true;
        }

    }


    /**
     * Callers always pass counts that add up to 6.
     */
    private void showDetil(int hasDayCount, int notDayCount) {
        String hasTrain = "已经完成" + hasDayCount + "天";
        tv_finish_train_count.setText(hasTrain);
        String notTrain = "还需要坚持训练" + notDayCount + "天";
        tv_train_total_count.setText(notTrain);

    }


    @OnClick({R.id.ll_btn_start,})
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_btn_start) {
            // The checks run in order: connection, then a non-null function bean (otherwise an
            // error toast), then the isPDJXLOpen and swfkxl flags. Records load only after all
            // pass.
            if (mActivity.isConnected()) {
                if (MyApp.getFunctionBean() == null) {
                    ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    return;
                }
                if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                    findExRecord();
                } else {
                    showNotSupport();
                }
            } else {
                ToastTool.showNormalLong(getContext(), "蓝牙未连接");
            }
        }
    }

    /**
     * Current time as a formatted string, parsed back by eightHourLimite.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        return time;
    }

    // Starts training only if the latest recorded session ended more than 8 hours ago
    private void eightHourLimite(List<ExerciseScheduleDTO> data) {
        // A null or empty history starts training at once. Otherwise the loop keeps the largest
        // end time it can parse and skips null or unparsable ends. If nothing parses, lastTime
        // stays 0 and training starts.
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

        // Round-tripping now through the same pattern truncates it to seconds like the stored
        // ends. Training needs more than 28,800,000 ms since the last end. An end at 09:30:00
        // blocks until after 17:30:00, because at exactly that time the prompt still shows.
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


    private void findExRecord() {
        // Local entities are converted to DTOs so both paths feed eightHourLimite the same type.
        // If no member is stored, pressing start has no effect.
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
     * Sends this stage's fixed session values and treated. Request code 10001 matches the check in
     * onActivityResult.
     */
    private void showTrainingActivity() {
        Intent intent = new Intent(mActivity, StateTrainingActivity.class);
        intent.putExtra("title", "第三阶段");
        intent.putExtra("shrink", 5);
        intent.putExtra("relax", 8);
        intent.putExtra("count", 30);
        intent.putExtra("alltime", 390);
        intent.putExtra("treated", treated);
        intent.putExtra("shrink2", 1);
        intent.putExtra("relax2", 1);
        intent.putExtra("rest2", 5);
        intent.putExtra("count2", 30);
        intent.putExtra("alltime2", 210);
        mActivity.startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10003 for request 10001 shows the next-stage toast; other results are
        // ignored.
        if (requestCode == 10001) {
            if (resultCode == 10003) {
                ToastTool.showNormalShort(getContext(), "向左进入下一阶段训练");
            }
        }
    }
}
