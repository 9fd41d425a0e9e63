/*
 * Lists the training records of one type, with a divider between rows, and filters them by a start
 * and end date. In the single version the records come from the local record store; otherwise they
 * come from the server. getData fills mList, which backs the adapter. search copies the matching
 * records into a new list for the adapter and leaves mList whole. A helper can send a local
 * broadcast carrying a single string extra.
 */
package com.selviro.mmkpad.ui.drill.record;

import android.content.Intent;
import android.text.TextUtils;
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
import com.ys.module.utils.DateUtils;
import com.ys.module.view.SpaceItemDecoration;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.PostpartumRecordAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.dto.ListRecordsDTO;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.net.dto.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PostpartumLacationRecordActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    /**
     * Set up on mList. After a search it holds the filtered list instead.
     */
    PostpartumRecordAdapter mAdaper;
    /**
     * All records from the last load. search always filters from this full set.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    /**
     * Read from the intent extra "type". It is the query key in the local lookup and in the remote
     * request.
     */
    private String type;
    /**
     * Must be set in init before broadcastUpdate is called.
     */
    private LocalBroadcastManager localBroadcastManager;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.start_time)
    TextView start_time;
    /**
     * Chosen start date as "yyyy-MM-dd". Null or empty means no lower bound.
     */
    String startTime;
    @ViewInject(R.id.end_time)
    TextView end_time;
    /**
     * Chosen end date as "yyyy-MM-dd". Null or empty means no upper bound.
     */
    String endTime;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String title = getIntent().getStringExtra("title");
        // Must be read before getData runs, because both branches query by it.
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);
        initRV();

        getData(null);

    }

    /**
     * Broadcasts are delivered through LocalBroadcastManager, so only receivers registered in this
     * app's process receive them.
     */
    private void broadcastUpdate(String action, String extraName, String extraData) {
        Intent inspector = new Intent();
        inspector.setAction(action);
        inspector.putExtra(extraName, extraData);
        localBroadcastManager.sendBroadcast(inspector);
    }

    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Draws the divider_shape_one drawable between rows.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this,R.drawable.divider_shape_one);
        recyclerView.addItemDecoration(spaceItemDecoration);
        mAdaper = new PostpartumRecordAdapter(this);
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);
    }

    /**
     * Clears mList, then loads it either from the local store or by an asynchronous server
     * request. deviceTime is forwarded only to the server.
     */
    public void getData(String deviceTime) {
        if (mList.size()!=0) {
            mList.clear();
        }
        if (Constant.isSingleVersion) {
            RecordServiceImp recordService = RecordServiceImp.getInstance();
            // Selects rows whose recoveryType equals type and converts them into list entities.
            List<PostpartumLactationEntity> list = recordService.forPaitentBeanList(recordService.findForEntity("recoveryType", new String[] {type}));

            // A null or empty result leaves mList empty and shows the toast and the empty-state
            // layout.
            if (list != null && list.size() > 0) {
                mList.addAll(list);
                mAdaper.notifyDataSetChanged();
                ll_no_record.setVisibility(View.GONE);

            } else {
                ToastTool.showNormalLong(this,"暂无训练记录!!!");
                ll_no_record.setVisibility(View.VISIBLE);
            }
        } else {
            // The callback runs later, so mList is still empty when getData returns.
            getHttp().getRecords(type,deviceTime, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
                @Override
                public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> listRecordsDTO) {
                    // With no records, it shows the empty state and returns before mList is
                    // touched.
                    if (listRecordsDTO.getRecords() == null ||listRecordsDTO.getRecords().size() == 0){
                        ToastTool.showNormalLong(PostpartumLacationRecordActivity.this,"暂无训练记录!!!");
                        ll_no_record.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Adds records only if mList is still empty. If it was already filled in the
                    // meantime, the response adds nothing.
                    if (mList.size()==0) {
                        mList.addAll(listRecordsDTO.getRecords());
                    }
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.GONE);
                }
            });
        }
    }
    @OnClick({R.id.start_time, R.id.end_time, R.id.tv_clear,R.id.tv_search})
    void click(View v){
        switch (v.getId()){
            case R.id.start_time:
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(java.util.Date date, View v) {
                        // Uses the same "yyyy-MM-dd" shape that search compares with
                        // getStartTimeYMD.
                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        start_time.setText(startTime);
                    }
                }).show();
                break;
            case R.id.end_time:

                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(java.util.Date date, View v) {
                        endTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        end_time.setText(endTime);
                    }
                }).show();
                break;
            case R.id.tv_search:
                search();
                break;
            // Resets both bounds, then searches. Every record passes empty bounds, so the full
            // list returns.
            case R.id.tv_clear:
                startTime = null;
                start_time.setText(startTime);

                endTime = null;
                end_time.setText(endTime);
                search();
                break;

        }

    }

    /**
     * A record is kept when it passes both the start and end test, and an empty bound passes every
     * record. For example, with only startTime set, a record is kept exactly when
     * isBeforeNow(startTime, its date, 2) returns true.
     */
    private void search() {
        if (mList == null) {
            return;
        }
        List<PostpartumLactationEntity>  temp = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if ((TextUtils.isEmpty(startTime)||DateUtils.isBeforeNow(startTime, mList.get(i).getStartTimeYMD(),2))
                        && (TextUtils.isEmpty(endTime)||DateUtils.isafterNow(endTime, mList.get(i).getStartTimeYMD(),2))) {
                    temp.add(mList.get(i));
            }
        }
        // Only the adapter's list is replaced. mList stays complete.
        mAdaper.setList(temp);
    }

}
