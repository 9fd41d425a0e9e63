/*
 * Same five-step countdown as StateTrainingReadyActivity, but it hands off to
 * StateTrainingOperateActivity2. init shows the bundle's title and ball prompt and schedules the
 * first tick one second later. Each tick plays a sound, shows the next digit image and schedules
 * itself again; once all five images are shown, the next tick opens the operate screen and
 * finishes. Starting early, tapping the title-bar left area and pressing back all remove the
 * pending tick first, so a queued tick cannot open the operate screen after this one is gone.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.util.SoundPlayUtils;

/**
 * 
 * @ClassName: StateTrainingReadyActivity2
 * @Description: 分段 准备倒计时页面
 * 
 */
public class StateTrainingReadyActivity2 extends BaseActivity{

	@ViewInject(R.id.tv_second_title)
	private TextView tv_second_title;
	@ViewInject(R.id.iv_count_down)
	private ImageView ivCountDown;
	
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.btn_start)
	private Button mBtnStart;
	@ViewInject(R.id.tv_train_num)
	private TextView tv_train_num;
	@ViewInject(R.id.ll_title_left)
	private LinearLayout ll_title_left;
	
	
	/**
	 * This array's length of five fixes the number of countdown ticks; its entries are shown in
	 * order.
	 */
	private int[] pictures = new int[]{R.mipmap.icon_number_5,R.mipmap.icon_number_4,R.mipmap.icon_number_3,R.mipmap.icon_number_2,R.mipmap.icon_num_1};
	private int position = 0;
	private Bundle bundle;
	/**
	 * Counts the images already shown; only a tick changes it.
	 */
	private int  count = 0;
	
	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_state_training_ready;
	}
	
	/**
	 * No message is sent or handled; this handler only schedules and removes runnable.
	 */
	private Handler handler = new Handler(new Handler.Callback() {	
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	
	@Override
	protected void init() {
		//获取intent数据
		mTitleBar.setTitle(R.string.ready_text);
		
		// A "bundle" extra is required because IntentTonext reads from it again later.
		bundle = getIntent().getBundleExtra("bundle");
		String title = bundle.getString("title");
		tv_second_title.setText(""+title);
		tv_train_num.setText(""+setbol(title));  
		
		// Images appear at one to five seconds, and the hand-off follows at about six seconds.
		handler.postDelayed(runnable, 1000);
		ll_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Quit();
			}
		});
	}
	@OnClick(R.id.btn_start)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_start:
			// Stops the scheduled tick so it cannot open the operate screen a second time after
			// this early start.
			handler.removeCallbacks(runnable);
			IntentTonext();
			finish(); 
			break;
		
		default:
			break;
		}
	}
	private String setbol(String title) {  
		// Only these six exact titles get a prompt; anything else leaves the prompt text empty.
		if ("第一阶段训练".equals(title)) {
			return "训练即将开始，请放入1号球";
		}
		if ("第二阶段训练".equals(title)) {
			return "训练即将开始，请放入2号球";
		}
		if ("第三阶段训练".equals(title)) {
			return "训练即将开始，请放入3号球";
		}
		if ("第四阶段训练".equals(title)) {
			return "训练即将开始，请放入4号球";
		}
		if ("第五阶段训练".equals(title)) {
			return "训练即将开始，请放入5号球";
		}
		if ("第六阶段训练".equals(title)) {
			return "训练即将开始，请放入6号球";
		}
		return "";
	}
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Trace: when count is 4, pictures[4] is shown and count becomes 5, so the following
			// tick takes the else branch.
			if(count < pictures.length){
				SoundPlayUtils.initAndPlay(StateTrainingReadyActivity2.this,R.raw.countdown);
				// The tick already runs on the main thread, so this body runs on that same thread;
				// the image changes before count is advanced and the next tick is scheduled.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						LogUtils.e("count :"+count);
						ivCountDown.setBackgroundResource(pictures[count]);
						count++;
						handler.postDelayed(runnable, 1000);
					}
				});
			}else{
				
				// Automatic hand-off when the countdown ends without the start button.
				IntentTonext();
				finish();
			}
		}
	}; 
	
	/**   
	 * 准备结束进入训练页面
	 */
	private void IntentTonext() {
		Intent intent=new Intent(this, StateTrainingOperateActivity2.class);
		intent.putExtra("tv_second_title", tv_second_title.getText().toString());
		
		String title = bundle.getString("title");
		// Ints not in the bundle are sent as -1, and treated is sent as false when it is absent.
		int shrink = bundle.getInt("shrink",-1);
		int relax = bundle.getInt("relax",-1);
		int alltime = bundle.getInt("alltime",-1);
		int count = bundle.getInt("count",-1);
		boolean treated = bundle.getBoolean("treated");
		int shrink2 = bundle.getInt("shrink2",-1);
		int relax2 = bundle.getInt("relax2",-1);
		int rest2 = bundle.getInt("rest2",-1);
		int count2 = bundle.getInt("count2",-1);
		int alltime2 = bundle.getInt("alltime2",-1);
		int workTime = bundle.getInt("workTime",-1);
		
		intent.putExtra("shrink2", shrink2);
		intent.putExtra("relax2", relax2);
		intent.putExtra("alltime2", alltime2);
		intent.putExtra("count2", count2);
		intent.putExtra("rest2",rest2);
		intent.putExtra("workTime", workTime);
		
		intent.putExtra("shrink", shrink);
		intent.putExtra("relax", relax);
		intent.putExtra("alltime", alltime);
		intent.putExtra("count", count);
		intent.putExtra("title", title);
		intent.putExtra("treated", treated);
		startActivity(intent); 
	}
	
	//返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Quit();
		}
		// The back key still reaches the superclass after Quit.
		return super.onKeyDown(keyCode, event);
	}
	//退出
	private void Quit() {
		// Clearing the scheduled tick before finish stops it from firing after the screen closes.
		handler.removeCallbacks(runnable);
		finish();
	}
	
}
