/*
 * Shows a list of stages, each holding a nested RecyclerView of that stage's sessions. Before each
 * stage's sessions are handed to a fresh StageListAdapter, they are filtered by an optional start
 * and end date. setTime changes those bounds and redraws every row, so the filter is applied again
 * at bind time and never stored in the data.
 */
package com.selviro.mmkpad.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.DateUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.net.dto.StageRecordDTO;

import java.util.ArrayList;
import java.util.List;

public class StageRecordAdapter extends BaseRecylerAdapter<StageRecordDTO> {
    /**
     * Only refers to the inner adapter built by the most recent bind, because each bind replaces
     * it.
     */
    private StageListAdapter adapter;
    private String endtime;
    private String startTime;

    public StageRecordAdapter(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public void setList(List<StageRecordDTO> list) {
        super.setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_stage_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder holders = (ViewHolder) holder;
        // Filtering runs outside the try block, so an exception from DateUtils is not caught here.
        List<PostpartumLactationEntity> search = search(mList.get(position).getList());

        try {
            // Each bind builds a new inner adapter and layout manager, so a recycled row never
            // keeps the previous stage's sessions.
            adapter = new StageListAdapter(mContext);
            adapter.setList(search);
            Log.d("hhhh", "onBindViewHolder: " + search.size());
            holders.lv.setLayoutManager(new LinearLayoutManager(mContext));
            holders.lv.setAdapter(adapter);
            String stage_num = mList.get(position).getStage();
            holders.stage_num.setText(stage_num);
        } catch (Exception e) {

        }

    }

    /**
     * Either bound may be null or empty to leave that side open. notifyDataSetChanged rebinds each
     * stage, so search runs again with the new bounds.
     */
    public void setTime(String startTime, String endtime) {
        this.startTime = startTime;
        this.endtime = endtime;
        notifyDataSetChanged();
    }

    private List<PostpartumLactationEntity> search(List<PostpartumLactationEntity> list) {
        // A stage with no session list gets an empty list, so the inner adapter still gets a valid
        // list.
        if (list == null) return new ArrayList<>();
        List<PostpartumLactationEntity> mlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // An item is kept only when both sides pass. An empty bound passes on its own, and
            // otherwise DateUtils compares the bound with the item's year-month-day start using
            // mode 2.
            if ((TextUtils.isEmpty(startTime) || DateUtils.isBeforeNow(startTime, list.get(i).getStartTimeYMD(), 2)) && (TextUtils.isEmpty(endtime) || DateUtils.isafterNow(endtime, list.get(i).getStartTimeYMD(), 2))) {
                mlist.add(list.get(i));
            }
        }
        return mlist;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.stage_num)
        private TextView stage_num;
        @ViewInject(R.id.lv)
        private RecyclerView lv;

        public ViewHolder(View inflate) {
            super(inflate);
            ViewUtils.inject(this, inflate);
        }
    }
}
