/*
 * Shows one stage's feeding sessions as rows in a RecyclerView, each giving duration, count and
 * start time from a PostpartumLactationEntity. The list and context come from BaseRecylerAdapter,
 * and the rows alternate between two background colours.
 */
package com.selviro.mmkpad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;

public class StageListAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {
    public StageListAdapter(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.son_item_stage_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any exception thrown while filling the row is caught and dropped, so that row keeps
        // whatever its recycled views last showed.
        try {
            ViewHolder holders = (ViewHolder) holder;
            // Values above 60 are divided by 60 before display and smaller ones are shown
            // unchanged. For example, 120 shows as 2 and 45 shows as 45, with the same unit label
            // either way.
            holders.tv_duration.setText("时长:" + (mList.get(position).getRecoveryUseTime() > 60 ? (mList.get(position).getRecoveryUseTime() / 60) : mList.get(position).getRecoveryUseTime()) + "分钟");
            holders.tv_max_number.setText("次数:" + mList.get(position).getActualCount());
            holders.tv_start_time.setText("开始时间:" + mList.get(position).getStartTimeHS() + "  " + mList.get(position).getStartTimeYMD());
            // Odd positions get the white background and even positions the translucent red one,
            // which gives the list its striped look.
            if (position % 2 == 1) {
                holders.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg_color));
            } else {
                holders.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.trans_red_color));
            }
        } catch (Exception e) {
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.ll_item)
        View ll_item;
        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;
        @ViewInject(R.id.tv_max_number)
        private TextView tv_max_number;
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;

        public ViewHolder(View inflate) {
            super(inflate);
            // ViewUtils.inject fills every @ViewInject field from the inflated row, so these
            // fields are only usable once the constructor has run.
            ViewUtils.inject(this, inflate);
        }
    }
}
