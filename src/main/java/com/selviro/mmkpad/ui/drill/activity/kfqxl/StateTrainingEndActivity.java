/*
 * Shows the results screen after a stage training session and, when the session qualifies, moves
 * the patient's INITIATIVE stage progress forward and saves a record of the session. init calls
 * initData, which reads scores, times and counts from the launching Intent and displays them. If
 * the "treated" extra is false and the average score is at least 0.8, getData loads the current
 * stage number and day, either from the local store or from the server. intProgess then advances
 * them, and choiceDate and saveSixStageMode save the session. The shared fields seq and seqDays
 * carry the progress through these steps. The record button opens StageRecordActivity; in the
 * server build it first refreshes the saved list of stage dates.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.ListMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.drillutil.SharedUtil;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.util.SPHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 	闯关训练结束
 * */
public class StateTrainingEndActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Taken unchanged from the Intent and written into the saved record as its begin and end.
	 */
	private String startTime,stopTime;
	/**
	 * Durations in seconds of the three session parts. Only time and time2 count toward the saved
	 * total.
	 */
	private int time,time2,time3;
	private double all;

	@ViewInject(R.id.all_state)
	private TextView all_state;
	@ViewInject(R.id.done_days)
	private TextView done_days;
	@ViewInject(R.id.one_state)
	private TextView one_state;
	@ViewInject(R.id.two_state)
	private TextView two_state;
	@ViewInject(R.id.walk_time)
	private TextView walk_time;
	@ViewInject(R.id.one_num)
	private TextView one_num;
	@ViewInject(R.id.two_num)
	private TextView two_num;
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.tv_myrecord)
	private TextView tv_myrecord;

	/**
	 * Both stay at -1 until getData fills them in, so choiceDate must only run after that.
	 */
	private int count,count2;
	private int seq = -1;
	private int seqDays = -1;

	@Override
	protected void init() {
		// initData must run first because it sets all, which the threshold check below reads.
		boolean isTreated = initData();
		mTitleBar.setTitle(R.string.end_text);
		boolean isInWeek = false;
		// Here all is a fraction rounded to two decimals, not a percentage, so 0.8 means 80%.
		if(all >= 0.8D) {
			isInWeek = true;
		}

		LogUtils.e("all::"+all);
		SharePreferenceUser.readTrainDate(this);

		if (!isTreated && isInWeek)
			getData();

		tv_myrecord.setOnClickListener(this);
	}

	private boolean initData() {
		startTime = getIntent().getStringExtra("startTime");
		stopTime = getIntent().getStringExtra("stopTime");
		count = getIntent().getIntExtra("count", 0);
		count2 = getIntent().getIntExtra("count2", 0);
		time = getIntent().getIntExtra("time",0);
		time2 = getIntent().getIntExtra("time2",0);
		time3 = getIntent().getIntExtra("time3",0);
		double one = getIntent().getDoubleExtra("one", 0);
		double two = getIntent().getDoubleExtra("two", 0);
		double three = getIntent().getDoubleExtra("three", 0);
		boolean isTreated = getIntent().getBooleanExtra("treated", false);

		// Each score is rounded before averaging, and the average is rounded again. For 0.876, 0.9
		// and 0.8 this gives 0.88, 0.9 and 0.8, with an average of 0.86.
		one = round(one);
		two = round(two);
		three = round(three);

		all = (one + two + three) / 3D;
		all = round(all);
		double percent = all * 100;
		// The text form of the percentage is split at the dot. A fraction of up to two digits is
		// shown as ".0", and a longer one is cut to two digits. So "86.0" shows as "86.0%" and
		// "56.99999999999999" as "56.99%".
		String[] allStates = String.valueOf(percent).split("\\.");
		if(allStates[1].length() <= 2){
			all_state.setText(allStates[0] + "." + "0" + "%");
		}else {
			all_state.setText(allStates[0] + "." + allStates[1].substring(0,2) + "%");
		}

		String sTime = secondsToMinutes(time);
		String sTime2 = secondsToMinutes(time2);
		String sTime3 = secondsToMinutes(time3);
		one_state.setText(sTime);
		two_state.setText(sTime2);
		walk_time.setText(sTime3);
		one_num.setText(count+"");
		two_num.setText(count2+"");
		return isTreated;
	}

	/**
	 * Returns null for negative input. For example, 45 gives "45秒" and 125 gives "2分5秒".
	 */
	private String secondsToMinutes(int time){
		String timeStr = null;
		if(time >= 0 && time < 60 ){
			timeStr = time+"秒";
		}else if(time >= 60){
			timeStr = (time / 60) + "分"+ (time % 60)+"秒";
		}

		return timeStr;
	}

	private double round(double arg){
		// US symbols force a dot as the decimal separator, so Double.valueOf can parse the output
		// whatever the device locale is.
		DecimalFormat decimalFormat=new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(decimalFormat.format(arg));
	}

	public void getData(){
		// The local build reads the latest INITIATIVE record for the stored member. With no
		// record, seq 1 and day 0 make intProgess land on day 1.
		if(Constant.isSingleVersion){
			SPHelper sp = SPHelper.getInstance();
			PaitentBean bean = sp.getBean("memberInfo", PaitentBean.class);
			// Without stored member info, nothing is advanced or saved.
			if(bean == null){
				return;
			}
			ExerciseScheduleEntity entity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(), "INITIATIVE");
			if(entity != null){
				seq = entity.getSeq();
				seqDays = entity.getDays();
			}else{
				seq =1;
				seqDays = 0;
			}

			intProgess();
			choiceDate();
			return;

		}
		// If the server returns a non-zero seq, the progress is advanced. If seq is zero or
		// missing, stage 1 day 1 is saved without calling intProgess, so done_days is left
		// unchanged. choiceDate runs on every successful reply.
		getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {

			@Override
			public void onSuccess(GetModeInfoDTO data) {
				if(data.getSeq()!=null&&data.getSeqDays()!=null){
					try {
						if(data.getSeq()!=0){
							seq = data.getSeq();
							seqDays = data.getSeqDays();
							intProgess();
						}else{
							seq = 1;
							seqDays = 1;
							LogUtils.e("测试--未进行存储----阶段号=="+seq);
						}
					}catch (Exception e){

					}
				}else{
					seq = 1;
					seqDays = 1;
				}
				choiceDate();
			}
		});
	}

	/**
	 * Stages 1 to 4 last 7 days each and later stages last 10 days, so 28 days come before stage
	 * 5. For example, seq 2 on day 7 becomes seq 3 day 1 and shows 15 days. Seq 5 on day 10
	 * becomes seq 6 day 1 and shows 10 + 28 + 1 = 39 days.
	 */
	private void intProgess(){
		if(seq <= 4){
			if(seqDays < 7){
				seqDays+=1;
			}else if(seqDays == 7){
				seq += 1;
				seqDays=1;
			}

			done_days.setText("已\n经\n完\n成\n"+(((seq - 1) *7) + seqDays)+"\n天");
		}else if(seq > 4){
			if(seqDays < 10){
				seqDays+=1;
			}else if(seqDays == 10){
				seq += 1;
				seqDays=1;
			}

			done_days.setText("已\n经\n完\n成\n"+(((seq - 5) *10) +28+ seqDays)+"\n天");
		}
	}

	private void choiceDate(){
		// The saved time adds a fixed 300 seconds to time and time2.
		int sumSuccessTime = time + time2 + 300;
		int sumSuccessCount = count + count2;
		int lastSeq = seq;

		// Stages above 6 are not saved.
		if (lastSeq > 6) {
			return;
		}

		saveSixStageMode(sumSuccessTime, sumSuccessCount, lastSeq, seqDays);
		LogUtils.e("阶段训练保存记录---seq----"+this.seq+"----seqDays-----"+this.seqDays);
	}

	/**
	 * The parameters hide the fields of the same name, so the record uses the values choiceDate
	 * passed in.
	 */
	private void saveSixStageMode(final int sumSuccessTime, final int sumSuccessCount, final int seq, final int seqDays) {
		if(Constant.isSingleVersion){
			ExerciseScheduleEntity entity = new ExerciseScheduleEntity();
			entity.setActualCount(sumSuccessCount);
			entity.setActualTime(sumSuccessTime);
			entity.setBegin(startTime);
			entity.setDays(seqDays);

			SPHelper sp = SPHelper.getInstance();
			PaitentBean paitentBean = sp.getBean("memberInfo", PaitentBean.class);
			// The member id is set only when member info is stored.
			if(paitentBean!= null){
				entity.setMemberId(paitentBean.getId());
			}

			entity.setMode("INITIATIVE");
			entity.setSeq(seq);
			entity.setEnd(stopTime);
			ExerciseScheduleServiceImp.getInstance().save(entity);
			RecordUpdateUtil.updateRecord();
			return;
		}else{
			// The server path saves through HTTP. Its success callback updates the records and
			// refreshes the stage dates.
			getHttp().saveModeExercise("INITIATIVE",seq,seqDays,startTime,stopTime,sumSuccessTime,sumSuccessCount, new RequestListener<DataMessageDTO>() {

				@Override
				public void onSuccess(DataMessageDTO data) {

					// After a server save, the progress pages and the list of stage dates are reloaded.
					RecordUpdateUtil.updateRecord();
					flashSixStageDate();

				}

			});
		}


	}

	/**
	 * Fetches every INITIATIVE exercise and keeps only the date part of each begin time, without
	 * leading zeros, so month "03" and day "07" become "3" and "7". The list is stored under
	 * "sixStage".
	 */
	private void flashSixStageDate() {
		final List<String> sixStage=new ArrayList<>();
		getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

			@Override
			public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
				LogUtils.e("INITIATIVE--"+data);
				if (data != null) {
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < data.getList().size(); i++) {
						String string = data.getList().get(i).getBegin();
						String date = string.split(" ")[0];
						String[] d = date.split("-");
						int month = Integer.parseInt(d[1]);
						int day = Integer.parseInt(d[2]);
						String bigenTime = d[0] + "-" + month + "-" + day;
						stringBuffer.append(bigenTime + "\n");
						sixStage.add(bigenTime);
					}
					LogUtils.e("6阶段训练事务点---" + stringBuffer.toString());
					SharedUtil.saveRecordDate(getApplicationContext(), "sixStage", sixStage);
				}
			}

		});
	}

	/**
	 * Today's date as yyyy-MM-dd, using the default locale and time zone.
	 */
	private String getNowTime() {
		long time=System.currentTimeMillis();
		Date date=new Date(time);
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
		String format = sf.format(date);
		return format;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_myrecord:
				getRecord();

				break;
		}
	}

	/**
	 * The local build opens the record screen at once. The server build first refreshes "sixStage"
	 * and opens the screen only if the reply is non-null. Both builds finish this screen.
	 */
	private void getRecord() {
		if(Constant.isSingleVersion){
			Intent intent=new Intent(getApplicationContext(),StageRecordActivity.class);
			intent.putExtra("title", "康复器训练记录");
			intent.putExtra("type", "INITIATIVE");
			startActivity(intent);
			finish();
			return;
		}
		final List<String> sixStage=new ArrayList<>();
		getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

			@Override
			public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
				LogUtils.e("INITIATIVE--"+data);
				if (data != null) {
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < data.getList().size(); i++) {
						String string = data.getList().get(i).getBegin();
						String date = string.split(" ")[0];
						String[] d = date.split("-");
						int month = Integer.parseInt(d[1]);
						int day = Integer.parseInt(d[2]);
						String bigenTime = d[0] + "-" + month + "-" + day;
						stringBuffer.append(bigenTime + "\n");
						sixStage.add(bigenTime);
					}
					LogUtils.e("6阶段训练事务点---" + stringBuffer.toString());
					SharedUtil.saveRecordDate(getApplicationContext(), "sixStage", sixStage);
					Intent intent=new Intent(getApplicationContext(),StageRecordActivity.class);
					intent.putExtra("title", "康复器训练记录");
					intent.putExtra("type", "INITIATIVE");
					startActivity(intent);
					finish();
				}
			}

		});
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_state_training_end;
	}

	/**
	 * Back closes the screen, and the key is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;

			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
