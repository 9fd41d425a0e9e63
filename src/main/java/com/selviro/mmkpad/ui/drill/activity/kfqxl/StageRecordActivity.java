/*
 * Shows one mode's exercise records grouped by stage, with an optional date range. On init it
 * reads the mode type from the launching intent and gets the mode's stage count (seq). It loads
 * sessions either from the local database for the member stored in SPHelper (single version) or
 * over HTTP. The sessions are sorted into seven per-stage buckets, and one StageRecordDTO is built
 * for each non-empty stage up to seq. seq must be set before getRecord runs, because getStageData
 * uses it to choose which buckets appear.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.StageRecordAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.ListMessageDTO;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.dto.StageRecordDTO;
import com.selviro.mmkpad.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 产后泌乳通用 - 记录
 */
public class StageRecordActivity extends BaseActivity {

	/**
	 * Chosen day as "yyyy-MM-dd", or null until a date is picked or after clear; both bounds reach
	 * the adapter only through search().
	 */
	String startTime;
	String endTime;

	@ViewInject(R.id.end_time)
	TextView end_time;
	@ViewInject(R.id.start_time)
	TextView start_time;

	@ViewInject(R.id.ll_no_record)
	private LinearLayout ll_no_record;
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;

	@ViewInject(R.id.rv)
	private RecyclerView recyclerView;

	StageRecordAdapter mAdaper;

	/**
	 * Backing list shared with mAdaper; getStageData clears and refills this same instance rather
	 * than replacing it.
	 */
	List<StageRecordDTO> list = new ArrayList<>();

	/**
	 * One bucket per stage seq 1 to 7, filled by addDataToStage and attached to the stage rows by
	 * addStageToList.
	 */
	private List<PostpartumLactationEntity> mList_first = new ArrayList<>();
	private List<PostpartumLactationEntity> mList_two = new ArrayList<>();
	private List<PostpartumLactationEntity> mList_three = new ArrayList<>();
	private List<PostpartumLactationEntity> mList_four = new ArrayList<>();
	private List<PostpartumLactationEntity> mList_five = new ArrayList<>();
	private List<PostpartumLactationEntity> mList_six = new ArrayList<>();
	private List<PostpartumLactationEntity> mList_seven = new ArrayList<>();
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Number of stages in the mode; 0 (the default) makes getStageData show the empty layout.
	 */
	private int seq;
	/**
	 * Mode identifier from the intent extra "type", used in both the local lookups and the HTTP
	 * requests.
	 */
	private String type;

	@Override
	protected void init() {
		// initData must run first so that type is set before initRV calls getData(type).
		initData();
		initRV();
	}

	private void initData() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		String title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		mTitleBar.setTitle(title);
	}

	/**
	 * 发送广播
	 */
	private void broadcastUpdate(String action, String extra, String content) {
		// Sent through LocalBroadcastManager, so only receivers registered in this app's process
		// get it; localBroadcastManager is set in initData, so this needs init to have run.
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra(extra, content);
		localBroadcastManager.sendBroadcast(intent);
	}

	private void initRV() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		mAdaper = new StageRecordAdapter(this);
		// In the single version the load below runs synchronously and refills list before the
		// adapter is attached. In the network version the list fills later from the callbacks,
		// which end with notifyDataSetChanged.
		getData(type);
		mAdaper.setList(list);
		recyclerView.addItemDecoration(new MyItemDecoration());
		recyclerView.setAdapter(mAdaper);
	}

	class MyItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Adds a 10 px gap below every item and no other offset.
			int spacing = 10;
			outRect.set(0, 0, 0, spacing);
		}
	}

	@Override
	protected void onRestart() {
		// Nothing is reloaded here; records load once, from init.
		super.onRestart();
	}

	// 获得模式的阶段数
	public void getData(String type) {
		// Single version: if no "memberInfo" bean is stored, nothing loads and the list stays
		// empty. If no schedule entity is found, seq keeps its value (0 on first load), so
		// getRecord ends in the empty-state message.
		if (Constant.isSingleVersion) {
			SPHelper spHelper = SPHelper.getInstance();
			PaitentBean bean = (PaitentBean) spHelper.getBean("memberInfo", PaitentBean.class);
            if (bean != null){
                ExerciseScheduleEntity scheduleEntity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(), type);
                if (scheduleEntity!=null){
                    seq = scheduleEntity.getSeq();
                }
                getRecord();
            }
		}else {
			getHttp().getModeInfo(type, new RequestListener<GetModeInfoDTO>() {
				@Override
				public void onSuccess(GetModeInfoDTO dto) {
					// The records are requested only when the mode info carries nums; otherwise
					// seq is not updated and no further call is made.
					if (dto.getNums() != null) {
						seq = dto.getSeq();
						Log.d("hhhh", "seq: " + seq);
						getRecord();
					}
				}
			});
		}
	}

	private void getRecord() {
		if (Constant.isSingleVersion) {
			SPHelper spHelper = SPHelper.getInstance();
			PaitentBean bean = (PaitentBean) spHelper.getBean("memberInfo", PaitentBean.class);
            if (bean!=null){
                // Local path: schedule entities for this member and mode are converted to
                // ExerciseScheduleDTOs, so both paths feed addDataToStage the same type.
                List<ExerciseScheduleEntity> scheduleEntityList = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(bean.getId(), type);
                List<ExerciseScheduleDTO> dtoList = ExerciseScheduleServiceImp.getInstance().forExerciseScheduleDTOList(scheduleEntityList);
                addDataToStage(dtoList);
                getStageData();
            }
		} else {
			// Network path: the two null arguments are passed to findExercise as they stand; the
			// result list goes through the same grouping and display as the local path.
			getHttp().findExercise(type, null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
				@Override
				public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> dto) {
					addDataToStage(dto.getData());
					getStageData();
				}
			});
		}
	}

	/**
	 * Rebuilds all seven buckets from scratch on each load, so earlier results never linger. Each
	 * DTO's begin value is split on spaces: piece 0 becomes StartTimeYMD and piece 1 becomes
	 * StartTimeHS. Its actual time and count are copied across.
	 */
	private void addDataToStage(List<ExerciseScheduleDTO> data) {
		mList_first.clear();
		mList_two.clear();
		mList_three.clear();
		mList_four.clear();
		mList_five.clear();
		mList_six.clear();
		mList_seven.clear();
		for (int i = 0; i < data.size(); i++) {
			ExerciseScheduleDTO dto = data.get(i);
			String[] split = dto.getBegin().split(" ");

			// Routes by the DTO's own seq; a value outside 1 to 7 matches no case, and that record
			// is dropped.
			switch (data.get(i).getSeq()) {
				case 1:
					PostpartumLactationEntity postpartumLactationEntity1 = new PostpartumLactationEntity();
					String[] split2 = dto.getBegin().split(" ");
					postpartumLactationEntity1.setStartTimeYMD(split2[0]);
					postpartumLactationEntity1.setStartTimeHS(split2[1]);
					postpartumLactationEntity1.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity1.setActualCount(dto.getActualCount());
					mList_first.add(postpartumLactationEntity1);
					break;
				case 2:
					PostpartumLactationEntity postpartumLactationEntity2 = new PostpartumLactationEntity();
					String[] split3 = dto.getBegin().split(" ");
					postpartumLactationEntity2.setStartTimeYMD(split3[0]);
					postpartumLactationEntity2.setStartTimeHS(split3[1]);
					postpartumLactationEntity2.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity2.setActualCount(dto.getActualCount());
					mList_two.add(postpartumLactationEntity2);
					break;
				case 3:
					PostpartumLactationEntity postpartumLactationEntity3 = new PostpartumLactationEntity();
					String[] split4 = dto.getBegin().split(" ");
					postpartumLactationEntity3.setStartTimeYMD(split4[0]);
					postpartumLactationEntity3.setStartTimeHS(split4[1]);
					postpartumLactationEntity3.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity3.setActualCount(dto.getActualCount());
					mList_three.add(postpartumLactationEntity3);
					break;
				case 4:
					PostpartumLactationEntity postpartumLactationEntity4 = new PostpartumLactationEntity();
					String[] split5 = dto.getBegin().split(" ");
					postpartumLactationEntity4.setStartTimeYMD(split5[0]);
					postpartumLactationEntity4.setStartTimeHS(split5[1]);
					postpartumLactationEntity4.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity4.setActualCount(dto.getActualCount());
					mList_four.add(postpartumLactationEntity4);
					break;
				case 5:
					PostpartumLactationEntity postpartumLactationEntity5 = new PostpartumLactationEntity();
					String[] split6 = dto.getBegin().split(" ");
					postpartumLactationEntity5.setStartTimeYMD(split6[0]);
					postpartumLactationEntity5.setStartTimeHS(split6[1]);
					postpartumLactationEntity5.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity5.setActualCount(dto.getActualCount());
					mList_five.add(postpartumLactationEntity5);
					break;
				case 6:
					PostpartumLactationEntity postpartumLactationEntity6 = new PostpartumLactationEntity();
					String[] split7 = dto.getBegin().split(" ");
					postpartumLactationEntity6.setStartTimeYMD(split7[0]);
					postpartumLactationEntity6.setStartTimeHS(split7[1]);
					postpartumLactationEntity6.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity6.setActualCount(dto.getActualCount());
					mList_six.add(postpartumLactationEntity6);
					break;
				case 7:
					PostpartumLactationEntity postpartumLactationEntity7 = new PostpartumLactationEntity();
					String[] split8 = dto.getBegin().split(" ");
					postpartumLactationEntity7.setStartTimeYMD(split8[0]);
					postpartumLactationEntity7.setStartTimeHS(split8[1]);
					postpartumLactationEntity7.setRecoveryUseTime(dto.getActualTime());
					postpartumLactationEntity7.setActualCount(dto.getActualCount());
					mList_seven.add(postpartumLactationEntity7);
					break;
			}
		}
	}

	/**
	 * Clears the shared list, rebuilds it when seq is at least 1, then toggles ll_no_record and
	 * refreshes the adapter. The empty toast and layout appear both when seq is below 1 and when
	 * every bucket up to seq is empty.
	 */
	private void getStageData() {
		if (list != null) {
			list.clear();
		}
		if (seq >= 1) {
			addStageToList();
			if (list.size() == 0) {
				ToastTool.showNormalLong(this, "暂无数据");
				ll_no_record.setVisibility(View.VISIBLE);
			} else {
				ll_no_record.setVisibility(View.GONE);
			}
		} else {
			ToastTool.showNormalLong(this, "暂无数据");
			ll_no_record.setVisibility(View.VISIBLE);
		}
		mAdaper.setList(list);
		mAdaper.notifyDataSetChanged();
	}


	/**
	 * Walks stages 1..seq and adds a row labelled with the stage's ordinal only when its bucket
	 * has entries. Example: seq = 3, with records in stages 1, 3 and 5, yields two rows, "第一阶段"
	 * and "第三阶段". Stage 5 is left out because it is above seq. If seq is above 7, the extra
	 * iterations match no case.
	 */
	private void addStageToList() {
		for (Integer i = 1; i <= seq; i++) {
			switch (i) {
				case 1:
					StageRecordDTO one = new StageRecordDTO();
					if (mList_first.size() != 0) {
						one.setList(mList_first);
						one.setStage("第一阶段");
						list.add(one);
					}
					break;
				case 2:
					StageRecordDTO two = new StageRecordDTO();
					if (mList_two.size() != 0) {
						two.setList(mList_two);
						two.setStage("第二阶段");
						list.add(two);
					}
					break;
				case 3:
					StageRecordDTO three = new StageRecordDTO();
					if (mList_three.size() != 0) {
						three.setList(mList_three);
						three.setStage("第三阶段");
						list.add(three);
					}
					break;
				case 4:
					StageRecordDTO four = new StageRecordDTO();
					if (mList_four.size() != 0) {
						four.setList(mList_four);
						four.setStage("第四阶段");
						list.add(four);
					}
					break;
				case 5:
					StageRecordDTO five = new StageRecordDTO();
					if (mList_five.size() != 0) {
						five.setList(mList_five);
						five.setStage("第五阶段");
						list.add(five);
					}
					break;
				case 6:
					StageRecordDTO six = new StageRecordDTO();
					if (mList_six.size() != 0) {
						six.setList(mList_six);
						six.setStage("第六阶段");
						list.add(six);
					}
					break;
				case 7:
					StageRecordDTO seven = new StageRecordDTO();
					if (mList_seven.size() != 0) {
						seven.setList(mList_seven);
						seven.setStage("第七阶段");
						list.add(seven);
					}
					break;
			}
		}
		mAdaper.setList(list);
	}


	/**
	 * The two time views open date pickers and store the chosen day, but the range only takes
	 * effect on tv_search or tv_clear.
	 */
	@OnClick({R.id.start_time, R.id.end_time, R.id.tv_search, R.id.tv_clear})
	void click(View v) {
		switch (v.getId()) {
			case R.id.start_time:
				new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
					@Override
					public void onSelect(Date date, View v) {
						// Keeps only the day: a pick at any time of the day formats to
						// "yyyy-MM-dd".
						startTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
						start_time.setText(startTime);
					}
				}).show();
				break;
			case R.id.end_time:
				new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
					@Override
					public void onSelect(Date date, View v) {
						endTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
						end_time.setText(endTime);
					}
				}).show();
				break;
			case R.id.tv_search:
				search();
				break;
			case R.id.tv_clear:
				// Resets both bounds to null and clears their views, then calls search so the
				// adapter also receives the null range.
				startTime = null;
				start_time.setText(startTime);
				endTime = null;
				end_time.setText(endTime);
				search();

				break;
		}
	}

	private void search() {
		// Passes the current bounds, either of which may be null, to the adapter; the filtering
		// itself is done there.
		mAdaper.setTime(startTime, endTime);
	}


	@Override
	protected int setLayoutId() {
		// Returns R.layout.activity_postpartum_lactation as this screen's layout; the @ViewInject
		// fields above are bound from it.
		return R.layout.activity_postpartum_lactation;
	}
}
