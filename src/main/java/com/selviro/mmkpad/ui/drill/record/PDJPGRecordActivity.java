/*
 * Lists the training records of one type and lets the user narrow them to a date range. In the
 * single version the records come from the local record store; otherwise they are fetched over
 * HTTP. getData fills mList, and the adapter is built on that list. search never changes mList: it
 * copies the matching records into a new list and hands that list to the adapter, so clearing the
 * dates can rebuild the full list. Tapping a record opens PDjResultActivity with that entity.
 */
package com.selviro.mmkpad.ui.drill.record;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.PdjrecordAdapter;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.dto.ListRecordsDTO;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.net.dto.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PDJPGRecordActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    /**
     * Starts out showing mList. After a search it shows the filtered copy instead.
     */
    PdjrecordAdapter mAdaper;
    /**
     * Every record loaded by getData, unfiltered. search reads from it each time, so repeated
     * searches never narrow an already narrowed list.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    /**
     * Comes from the intent extra "type". It is the query key in both branches of getData, matched
     * against the "recoveryType" column locally and passed to getRecords remotely.
     */
    private String type;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.start_time)
    TextView start_time;
    /**
     * Lower date bound as "yyyy-MM-dd", set from the picker. A null or empty value means the start
     * side of the filter lets every record through.
     */
    String startTime;
    @ViewInject(R.id.end_time)
    TextView end_time;
    /**
     * Upper date bound in the same format. Null or empty disables the end side of the filter.
     */
    String endTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    @Override
    protected void init() {
        // Must run before getData, because it sets type, which getData queries by.
        initTitle();
        initRV();
        // Null device time, so the first remote request carries no device time.
        getData(null);

    }

    private void initTitle() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);
    }

    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdaper = new PdjrecordAdapter(this);
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);
        mAdaper.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
            }
        });
        // The adapter's own callback passes the tapped entity. showActivity forwards it, and
        // PDjResultActivity reads it back with getValue.
        mAdaper.setOnClick(new PdjrecordAdapter.itemOnClick() {
            @Override
            public void setOnClick(PostpartumLactationEntity entity) {
                showActivity(PDjResultActivity.class, entity);
            }
        });


    }

    /**
     * Empties mList, then refills it from the local store or from the server. deviceTime is used
     * only in the remote branch.
     */
    public void getData(String deviceTime) {
        // Clearing first makes a repeated call replace the records instead of appending to them.
        if (mList.size()!=0) {
            mList.clear();
        }
        Log.d("hhhh","inComingData===== "+deviceTime);
        if (Constant.isSingleVersion) {
            RecordServiceImp recordService = RecordServiceImp.getInstance();
            // Finds the rows whose recoveryType equals type, then converts them with
            // forPaitentBeanList into entities for the list.
            List<PostpartumLactationEntity> list = recordService.forPaitentBeanList(recordService.findForEntity("recoveryType", new String[] {type}));

            // A null or empty result shows a toast and the empty-state layout instead of the list.
            if (list != null && list.size() > 0) {
                mList.addAll(list);
                mAdaper.notifyDataSetChanged();
                ll_no_record.setVisibility(View.GONE);

            } else {
                ToastTool.showNormalLong(this,"暂无训练记录!!!");
                ll_no_record.setVisibility(View.VISIBLE);
            }
        } else {
            // Asynchronous, so mList stays empty until onSuccess runs. Only the success callback
            // is handled here.
            getHttp().getRecords(type,deviceTime, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
                @Override
                public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> listRecordsDTO) {
                    // No records: show the toast and the empty state, and return before mList is
                    // touched.
                    if (listRecordsDTO.getRecords() == null ||listRecordsDTO.getRecords().size() == 0){
                        ToastTool.showNormalLong(PDJPGRecordActivity.this,"暂无训练记录!!!");
                        ll_no_record.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Records are added only into an empty list. A response that arrives after
                    // mList was already filled adds nothing.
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
                        // Formatted in the same date-only shape that search compares with each
                        // record's getStartTimeYMD.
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
            // Clearing nulls both bounds and reruns search. With both bounds empty, each record
            // passes, so the adapter gets all of mList back.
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
     * Keeps a record only when it passes both bounds, and an empty bound always passes. For
     * example, with only endTime set, the start test is true through isEmpty, so a record is kept
     * exactly when isafterNow(endTime, its date, 2) returns true.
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
        // Only the adapter's list changes here. mList keeps every loaded record.
        mAdaper.setList(temp);
    }

}
