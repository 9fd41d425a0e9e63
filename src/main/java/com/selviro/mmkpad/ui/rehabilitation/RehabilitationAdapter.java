/*
 * Binds each rehabilitation institution to a row that shows its id, name and mobile, with edit and
 * delete buttons. The buttons pass the row's bean and position to a single itemOnClick listener.
 * The hosting screen performs the actual edit or delete and then redraws the list. Both
 * setItemOnClick and setOnClick assign that same listener.
 */
package com.selviro.mmkpad.ui.rehabilitation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationBean;

/**
 * 康复机构列表的适配器
 */
public class RehabilitationAdapter extends BaseRecylerAdapter<RehabilitationBean> {

    public RehabilitationAdapter(BaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(createView(viewGroup, R.layout.item_rehabilitation_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The bean and position are captured as finals for the click listeners. A later change to
        // the list needs a rebind so that they stay current.
        final RehabilitationBean bean = mList.get(position);
        // The record's id is shown in the serial-number column. Concatenating with an empty string
        // turns the numeric id into text.
        holder.tv_serial_number.setText(bean.getId() + "");
        holder.tv_rehabilitation_name.setText(bean.getUsrName() + "");
        holder.tv_rehabilitation_phone.setText(bean.getMobile() + "");
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps on edit and delete do nothing.
                if (itemOnClick != null) {
                    itemOnClick.edit(bean, position);
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClick != null) {
                    itemOnClick.delete(bean,position);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_serial_number)
        private TextView tv_serial_number;

        @ViewInject(R.id.tv_rehabilitation_name)
        private TextView tv_rehabilitation_name;

        @ViewInject(R.id.tv_rehabilitation_phone)
        private TextView tv_rehabilitation_phone;

        @ViewInject(R.id.tv_edit)
        private TextView tv_edit;

        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;

        public ViewHolder(View rootView) {
            super(rootView);
            ViewUtils.inject(this, rootView);
        }
    }

    /**
     * The one receiver for both row actions. setItemOnClick and setOnClick both replace it.
     */
    itemOnClick itemOnClick;

    public interface itemOnClick {
        void edit(RehabilitationBean bean, int position);

        void delete(RehabilitationBean bean, int position);
    }

    public itemOnClick getItemOnClick() {
        return itemOnClick;
    }

    public void setItemOnClick(itemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public void setOnClick(itemOnClick itemOnClick){
        this.itemOnClick=itemOnClick;
    }



}
