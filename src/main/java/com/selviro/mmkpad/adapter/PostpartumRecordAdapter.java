/*
 * Shows one row per PostpartumLactationEntity with its start time and date, usage time in minutes,
 * maximum strength capped at 100, and the therapist's name, alternating two background colors.
 * Rows have no click handling.
 */
package com.selviro.mmkpad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;

/**
 * 康复记录
 */

public class PostpartumRecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {

    public PostpartumRecordAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_postpartum_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception while binding is swallowed, and the recycled row keeps whatever it showed
        // before.
        try {
            final PostpartumLactationEntity bean = mList.get(position);
            // The start time is shown whole here, unlike in PdjrecordAdapter, which trims it to
            // hour and minute.
            viewHolder.tv_start_time.setText("开始时间:" + bean.getStartTimeHS() + "  " + bean.getStartTimeYMD());
            viewHolder.tv_duration.setText("时长:" + bean.getRecoveryUseTime() + "分钟");

            // Caps the value at 100 with no lower bound: 130 shows as 100, 85 stays 85, and a
            // negative value is shown as is.
            int strengthMax = bean.getMaxStrength() <= 100 ? bean.getMaxStrength() : 100;

            viewHolder.tv_max_strength.setText("最大强度:" + strengthMax + "");
            viewHolder.tv_rehabilitation.setText("康复师：" + StringUtils.getNotNullString(bean.getTherapistName()));

            // Odd positions get white_bg_color and even ones trans_red_color, the same pattern as
            // PdjrecordAdapter.
            if (position%2 == 1){
                viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg_color));
            }else{
                viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.trans_red_color));
            }
        } catch (Exception e) {}


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;

        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;

        @ViewInject(R.id.tv_max_strength)
        private TextView tv_max_strength;

        @ViewInject(R.id.tv_rehabilitation)
        private TextView tv_rehabilitation;

        /**
         * Package-private, unlike the other views, but filled the same way by ViewUtils.inject.
         */
        @ViewInject(R.id.ll_item)
        View ll_item;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

}
