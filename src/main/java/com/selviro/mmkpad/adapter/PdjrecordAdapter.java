/*
 * Shows one row per PostpartumLactationEntity: the start time trimmed to hour and minute with its
 * date, a duration label, and the "result" field parsed out of the record's reportsData JSON. Rows
 * alternate between two background colors, and tapping a row passes its record to the itemOnClick
 * callback.
 */
package com.selviro.mmkpad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;

import org.json.JSONObject;

public class PdjrecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {
    itemOnClick itemOnClick;

    public PdjrecordAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_postpartum_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final PostpartumLactationEntity bean = mList.get(position);
        // Logs the raw JSON text on every bind, before any parsing.
        LogUtils.e("reportsData" + bean.getReportsData());

        try {
            // If parsing fails or "result" is missing, the row's text is cleared and it gets no
            // click listener.
            JSONObject jsonObject = new JSONObject(bean.getReportsData());

            // Only the first two colon-separated parts are kept, so "08:30:15" shows as "08:30"; a
            // value without a colon makes the [1] index throw, and that also lands in the catch
            // below.
            String startTimeHS = bean.getStartTimeHS();
            viewHolder.tv_start_time.setText("开始时间:" + startTimeHS.split(":")[0] + ":" +
                    startTimeHS.split(":")[1] + "  " + bean.getStartTimeYMD());
            // This duration text is a fixed literal, not read from the record.
            viewHolder.tv_duration.setText("时长: 1分9秒");
            viewHolder.tv_max_strength.setText("评估结果:" + jsonObject.getString("result"));

            // Odd positions get white_bg_color and even ones trans_red_color; for example,
            // positions 0, 1 and 2 get trans_red, white and trans_red.
            if (position % 2 == 1) {
                viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg_color));
            } else {
                viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.trans_red_color));
            }

            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClick must have been called before a tap, because itemOnClick is used
                    // without a null check.
                    itemOnClick.setOnClick(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tv_start_time.setText("");
            viewHolder.tv_duration.setText("");
            viewHolder.tv_max_strength.setText("");
            // Clearing the listener matters for recycled holders, which would otherwise still send
            // the record they showed before.
            viewHolder.ll_item.setOnClickListener(null);
        }


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;

        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;

        @ViewInject(R.id.tv_max_strength)
        private TextView tv_max_strength;

        @ViewInject(R.id.ll_item)
        private View ll_item;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

    public void setOnClick(itemOnClick onClick) {
        this.itemOnClick = onClick;
    }

    public interface itemOnClick {
        void setOnClick(PostpartumLactationEntity bean);
    }
}
