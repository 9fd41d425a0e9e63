/*
 * Shows the rehabilitation institutions from the inherited list as checkable rows and tracks a
 * single chosen row by its position. Tapping a row stores that position in selectPoint and redraws
 * every row, so exactly that row's checkbox is ticked. Callers read the choice through
 * getSelectPoint. It starts at -1, which matches no row, so nothing is ticked until a row is
 * tapped or setSelectPoint is called.
 */
package com.selviro.mmkpad.ui.patient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationBean;

/**
 * 康复机构选择的Adapter
 */
public class RehabilitationSelectAdapter extends BaseRecylerAdapter<RehabilitationBean> {

    public RehabilitationSelectAdapter(BaseActivity mActivity) {
        super(mActivity);
    }

    //选择的position
    private int selectPoint = -1;

    /**
     * Returns the chosen row index into the adapter's list, or -1 while nothing has been chosen.
     */
    public int getSelectPoint() {
        return selectPoint;
    }

    public void setSelectPoint(int selectPoint) {
        this.selectPoint = selectPoint;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(createView(viewGroup, R.layout.item_select_rehabilitation));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        RehabilitationBean bean = mList.get(position);
        holder.tv_rehabilitation_name.setText(bean.getUsrName() + "");

        // The checkbox is set both ways because holders are reused, and a recycled row could
        // otherwise keep a tick from its earlier position.
        if (selectPoint == position) {

            holder.ck_select.setChecked(true);
        } else {
            holder.ck_select.setChecked(false);
        }
        holder.rl_select_rehabilitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. notifyDataSetChanged then
                // rebinds every row, so the row chosen before is unticked in the same pass.
                selectPoint = position;
                notifyDataSetChanged();
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_rehabilitation_name)
        private TextView tv_rehabilitation_name;

        @ViewInject(R.id.rl_select_rehabilitation)
        RelativeLayout rl_select_rehabilitation;

        @ViewInject(R.id.ck_select)
        CheckBox ck_select;


        public ViewHolder(View rootView) {
            super(rootView);
            // Fills the @ViewInject fields by looking up their ids under rootView, so the fields
            // are usable only after this call.
            ViewUtils.inject(this, rootView);
        }
    }
}
