/*
 * Shows how far the patient has come toward the fourth training stage and, once that stage is
 * open, starts its session setup screen. init fills the fixed texts and calls getData. getData
 * reads the current stage (seq) and the days done in it (seqDays) from local storage in
 * single-version mode, or from the server otherwise. intProgess turns those two values into
 * progress text, start/stop button visibility and the treated flag. Tapping start runs
 * findExRecord and then eightHourLimite, which opens StateTrainingReadyActivity only when more
 * than eight hours have passed since the latest recorded session end.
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

//延伸训练第四阶段
public class ApparatusFourthStateFragment extends BaseFragment implements RecordUpdateListenter {
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.tv_train_total_day)
	TextView tv_train_total_day;
	@ViewInject(R.id.tv_train_total_count)
	private TextView tv_train_total_count;
	@ViewInject(R.id.tv_finish_train_count)
	private TextView tv_finish_train_count;
	@ViewInject(R.id.tv_course_msg1)
	TextView tv_course_msg1;
	@ViewInject(R.id.tv_course_msg2)
	TextView tv_course_msg2;
	@ViewInject(R.id.tv_course_msg3)
	TextView tv_course_msg3;
	@ViewInject(R.id.tv_train_count)
	private TextView tv_train_count;
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.step_view)
	private ProgressStepView step_view;
	@ViewInject(R.id.ll_btn_start)
	private LinearLayout ll_btn_start;
	@ViewInject(R.id.ll_btn_close)
	private LinearLayout ll_btn_close;
	/** 所在阶段*/
	private Integer seq;
	/** 已完成训练天数*/
	private Integer seqDays;
	/** 是否延伸训练*/
	private boolean treated=false;

	@Override
	protected void init() {
		mTitleBar.setTitle(R.string.stair_training_text);
		initText();
		// Start stays hidden until intProgess finds this stage open; if no member bean is stored
		// or the server sends nothing, it stays hidden.
		showStop();
		step_view.setValue(0, 0, 6, false);
		getData();
		tv_train_total_day.setText(R.string.total_need_training_text);
		RecordUpdateUtil.addRecordUpdateListenter(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in init, so record updates stop reaching this fragment
		// after it is destroyed.
		RecordUpdateUtil.removeRecordUpdateListenter(this);
	}

	@Override
	public void recordUpdate() {
		// Runs when training records change, so the stage, counters and buttons are read again.
		getData();
	}

	private void initText(){
		tv.setText(R.string.fourth_state_desc_ball_text);
		tv_course_msg1.setText(R.string.training_stage_41_text);
		tv_course_msg2.setText(R.string.training_stage_42_text);
		tv_course_msg3.setText(R.string.training_stage_43_text);
	}

	private void showDetil(int endDay,int needDay){
		// Writes both counters at once; for example showDetil(3,4) shows 3 days done and 4 still
		// needed.
		String text1 ="已经完成"+endDay+"天";
		tv_finish_train_count.setText(text1);
		String text2 ="还需要坚持训练"+needDay+"天";
		tv_train_total_count.setText(text2);
	}

	/**获取当前健康打卡阶段
	 * */
	private void getData() {
		// Single-version reads the stored member and its schedule entity right away; otherwise the
		// stage arrives later from the server and intProgess runs inside the callback.
		if (Constant.isSingleVersion) {
			PaitentBean bean = SPHelper.getInstance(). getBean("memberInfo", PaitentBean.class);
			if (bean != null) {
				ExerciseScheduleEntity entity=ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(),"INITIATIVE");
				if (entity!=null) {
					seq=entity.getSeq();
					seqDays=entity.getDays();
				}else{
					// No schedule entity means no training yet, so both values fall back to 0 and
					// the page shows as locked.
					seq=0;
					seqDays=0;
				}
				intProgess();
			}
		} else {
			getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
				@Override
				public void onSuccess(GetModeInfoDTO data) {
					if (data != null) {
						if (data.getSeq() != null) {
							seq = data.getSeq();
							seqDays = data.getSeqDays();
							intProgess();
						}else {
							// A null stage from the server skips intProgess and shows the locked
							// state directly, with 0 done and 7 still needed.
							showStop();
							showDetil(0, 7);
						}
					}
				}
			});
		}
	}

	/**为进度条赋值
	 * */
	private void intProgess(){
		StepUtils.switchUtils(getActivity(),step_view, seq, seqDays);
		// Total days trained counts 7 per stage up to stage 4 and 10 per stage after it; seq 3
		// with 5 days gives (3-1)*7+5 = 19, and seq 6 with 2 days gives (6-5)*10+28+2 = 40.
		if (seq!=0) {
			if (seq<=4) {
				tv_train_count.setText("已结训练"+ ((seq-1)*7+seqDays)+"天");
				if (seq>4) {
					tv.setText("第四阶段(已完成)");
				}
			}else {
				tv_train_count.setText("已结训练"+((seq-5)*10+4*7+seqDays)+"天");
				if (seq>4) {
					tv.setText("第四阶段(已完成)");
				}
			}
		}
		LogUtils.e("seq---"+seq+"--seqDays--"+seqDays);
		// Below stage 4 the page stays locked, except that seq 3 with at least 7 days done (stage
		// 3 finished) shows start while the counters still read 0 done and 7 needed.
		if (seq<4) {
			showStop();
			showDetil(0,7);

			if (seq==3&&seqDays>=7) {
				showStart();
				showDetil(0,7);
			}
		}else if (seq==4) {
			showStart();
			// Inside stage 4, seqDays 3 shows 3 done and 4 needed; past 7 days the counters cap at
			// 7 and 0 and treated is set for the next screen.
			if (seqDays<=7) {
				showDetil(seqDays,7-seqDays);
			}else if (seqDays>7) {
				showDetil(7, 0);
				treated = true;
			}
		}else if (seq>4) {
			// Any later stage means this one is complete, so start stays available and treated is
			// set.
			showStart();
			showDetil(7,0);
			treated = true;
		}
	}

	/**显示开始图片
	 * */
	private void showStart(){
		ll_btn_start.setVisibility(View.VISIBLE);
		ll_btn_close.setVisibility(View.GONE);
	}

	/**显示停止图片
	 * */
	private void showStop(){
		ll_btn_start.setVisibility(View.GONE);
		ll_btn_close.setVisibility(View.VISIBLE);
	}

	/**获取当前时间*/
	private String getNowTime(){
		// Uses the same pattern as the parser in eightHourLimite, so formatting and then parsing
		// keeps only whole seconds.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	/**显示相应阶段训练页面*/
	private void findExRecord(){
		// Both paths load the member's INITIATIVE records and pass them to eightHourLimite; the
		// single-version path converts entities to DTOs first so the same check runs.
		if (Constant.isSingleVersion) {
			PaitentBean patientBean = SPHelper.getInstance(). getBean("memberInfo", PaitentBean.class);
			if (patientBean != null) {
				List<ExerciseScheduleEntity> rowsBeans=ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(patientBean.getId(), "INITIATIVE");
				eightHourLimite(ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(rowsBeans));
			}
		}else{
			getHttp().findExercise("INITIATIVE",null,null,new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
				@Override
				public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
					eightHourLimite(data.getData());
				}
			});
		}
	}

	/**八小时限制*/
	private void eightHourLimite(List<ExerciseScheduleDTO> list){
		if(list==null || list.size()==0){
			// With no records there is no earlier session to wait for, so the setup screen opens
			// at once.
			showNextActivity();
		}else {
			//系统当前时间
			String nowTime = getNowTime();
			// Holds the latest end time in milliseconds; a record whose end is null or fails to
			// parse is skipped, and if none parse it stays 0, so the gap is huge and the check
			// passes.
			long l = 0;
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			//所有训练记录中最后一次的时间
			for (int i = 0; i < list.size(); i++) {
				String b = list.get(i).getEnd();
				Date d = null;
				try {
					if (b != null) d = df.parse(b);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (d != null && l < d.getTime()) {
					l = d.getTime();
				}
			}
			//两个时间的对比
			try {
				Date d1 = df.parse(nowTime);
				long diff = d1.getTime() - l;
				// The limit is 8*60*60*1000 = 28,800,000 ms and the test is strict: a session that
				// ended at 09:00:00 blocks a tap at 17:00:00 and allows one at 17:00:01.
				if (diff > 8 * 60 * 60 * 1000) {
					showNextActivity();
				} else {
					DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Only ll_btn_start is bound here, and it is visible only after intProgess calls showStart.
	 */
	@OnClick(R.id.ll_btn_start)
	private void onClick(View view){
		switch (view.getId()) {
			case R.id.ll_btn_start:
				findExRecord();
				break;
			default:
				break;
		}
	}

	/**显示下一页*/
	private void showNextActivity(){
		Intent intent=new Intent(getContext(), StateTrainingReadyActivity.class);
		Bundle bundle = new Bundle();
		// alltime matches (shrink+relax)*count = (5+8)*30 = 390, and alltime2 matches
		// (shrink2+relax2+rest2)*count2 = (1+1+5)*30 = 210.
		bundle.putInt("shrink", 5);
		bundle.putInt("relax", 8);
		bundle.putInt("count", 30);
		bundle.putInt("alltime", 390);
		// Carries the value from the last intProgess run; nothing here sets it back to false once
		// it is true.
		bundle.putBoolean("treated", treated);
		bundle.putInt("shrink2", 1);
		bundle.putInt("relax2", 1);
		bundle.putInt("rest2", 5);
		bundle.putInt("count2", 30);
		bundle.putInt("alltime2", 210);
		bundle.putInt("workTime", 300);
		bundle.putString("title", "第四阶段训练");
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_kfqxl_ysxl_state;
	}
}
