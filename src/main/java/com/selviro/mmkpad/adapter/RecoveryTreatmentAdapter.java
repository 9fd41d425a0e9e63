/*
 * Shows treatment plans from ModelDTO items with their name, description, and a check icon whose
 * selected state comes from each item's isCheck. Taps on the icon or anywhere on the row both go
 * to checkItem with the item and its position; itemClick is never called here. A separate flagMaps
 * map from position to Boolean is reset by setList and exposed through a getter and setter, but
 * binding does not read it.
 */
package com.selviro.mmkpad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.dto.ModelDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoveryTreatmentAdapter extends BaseRecylerAdapter<ModelDTO> {
    onItemClick onItemClick;

    public RecoveryTreatmentAdapter(BaseActivity context) {
        super(context);
    }



    /**
     * setList writes false for indices 0 to size minus 1 without clearing the map, so after a
     * five-item list and then a three-item one, keys 3 and 4 keep their old values.
     */
    private Map<Integer,Boolean> flagMaps = new HashMap<>();
    /**
     * mList must not be null, since its size is read after the base setList call.
     */
    public void setList(List<ModelDTO> mList) {
        super.setList(mList);
        for(int i=0;i<mList.size();i++){
            flagMaps.put(i,false);
        }
    }

    public Map<Integer, Boolean> getFlagMaps() {
        return flagMaps;
    }

    public void setFlagMaps(Map<Integer, Boolean> flagMaps) {
        this.flagMaps = flagMaps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(createView(parent, R.layout.item_treatment_plan));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        try {
            final ViewHolder viewHolder = (ViewHolder) holder1;
            final ModelDTO treatmentPlay = mList.get(position);
            viewHolder.tv_plan_desc.setText(treatmentPlay.getPlanDesc());
            viewHolder.tv_plan_name.setText(treatmentPlay.getName());
            // Selection comes from the DTO, not from flagMaps.
            viewHolder.iv_check.setSelected(treatmentPlay.isCheck());
            viewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClick must be called first; this code runs later on a tap, outside
                    // the bind's try, so a missing listener is not caught there.
                    onItemClick.checkItem(viewHolder.iv_check,treatmentPlay,position);
                }
            });
            viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.checkItem(viewHolder.ll_root,treatmentPlay,position);
                }
            });

        } catch (Exception e) {
        }
    }
    public void setOnItemClick(onItemClick item) {
        this.onItemClick=item;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_plan_name)
        private TextView tv_plan_name;
        @ViewInject(R.id.tv_plan_desc)
        private TextView tv_plan_desc;
        @ViewInject(R.id.iv_check)
        private ImageView iv_check;
        /**
         * The field named ll_root is bound to the rl_root id.
         */
        @ViewInject(R.id.rl_root)
        private RelativeLayout ll_root;


        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
    public interface onItemClick{
        /**
         * 点击事件
         * @param ima
         * @param item
         * @param postion
         */
        void itemClick(View ima, Object item, int postion);
        /**
         * 点击事件
         * @param ima
         * @param item
         * @param postion
         */
        void checkItem(View ima, Object item, int postion);
    }
}
