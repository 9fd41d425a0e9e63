/*
 * Shows the same training results as the first results screen from the same Intent extras, but
 * saves no progress. Scores are rounded to four decimals with BigDecimal. The average is then
 * scaled in place to a percentage, so the qualifying check compares it with 80. The record button
 * opens StageRecordActivity and leaves this screen open.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 	闯关训练结束
 * */
public class StateTrainingEndActivity2 extends BaseActivity implements View.OnClickListener{

	private String startTime,stopTime;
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

	private int seq,seqDays,count,count2;
	private int seq_doing;
	private Object data;

	@Override
	protected void init() {
		boolean isTreated = initData();
		mTitleBar.setTitle(R.string.end_text);
		boolean isInWeek = false;
		// By now all is already a percentage, because initData multiplied it by 100.
		if(all >= 80D) {
			isInWeek = true;
		}

		if(!isTreated && isInWeek){
			String oldTime_http = SharePreferenceUser.readTrainDate(this);
			getNowTime().equals(oldTime_http);
		}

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

		one = round(one);
		two = round(two);
		three = round(three);

		all = (one + two + three) / 3D;
		all = round(all);
		// From here on the field holds a percentage, for example 0.8653 becomes 86.53.
		all *= 100;
		String[] allStates = String.valueOf(all).split("\\.");
		// A fraction of up to two digits is shown as it is, for example "86.5%". A longer one is
		// cut to two digits.
		if(allStates[1].length() <= 2){
			all_state.setText(allStates[0] + "." + allStates[1] + "%");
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
	 * Returns null for negative input. Otherwise it gives seconds, or minutes and seconds from 60
	 * upward.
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
		// The BigDecimal takes the exact binary value of the double, then rounds half-up to four
		// places.
		BigDecimal b1 = new BigDecimal(arg);
		return b1.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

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
				// Unlike the first screen, this one does not call finish, so back returns here.
				Intent intent=new Intent(this,StageRecordActivity.class);
				intent.putExtra("title", "康复器训练记录");
				intent.putExtra("type", "INITIATIVE");
				startActivity(intent);
				break;
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_state_training_end;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and the key is still passed to the superclass.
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
