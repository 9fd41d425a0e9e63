/*
 * Binds patient beans to the rows of the patient list and forwards row, edit and delete taps to
 * one itemOnClick listener set by the owning screen. Each text field falls back to "--" when its
 * value is empty, and the listener receives the bean and the adapter position it was bound at.
 */
package com.selviro.mmkpad.ui.patient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;

public class PatientAdapter extends BaseRecylerAdapter<PaitentBean> {

    public PatientAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                createView(parent, R.layout.item_patient_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;

        PaitentBean bean = mList.get(position);

        if (!StringUtils.isEmpty(bean.getNickName())){
            holder.tv_patient_name.setText(bean.getNickName());
        }else {
            holder.tv_patient_name.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getMobile())){
            // The phone number goes through StringUtils.setPhoneStart before display rather than
            // being shown as stored.
            holder.tv_patient_phone.setText(StringUtils.setPhoneStart(bean.getMobile()));
        }else {
            holder.tv_patient_phone.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getCity())){
            holder.tv_patient_city.setText(bean.getCity());
        }else {
            holder.tv_patient_city.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getBirthday())){
            // The age shown is computed from the birthday rather than stored.
            holder.tv_patient_age.setText(DateUtils.getAge(bean.getBirthday()));
        }else {
            holder.tv_patient_age.setText("--");
        }

        // FetusNum is checked for null rather than emptiness, unlike the other fields.
        if (bean.getFetusNum()!=null){
            holder.tv_patient_number.setText(StringUtils.getNotNullString(bean.getFetusNum()));
        }else {
            holder.tv_patient_number.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getBirthType())){
            holder.tv_birth_child.setText(bean.getBirthType());
        }else {
            holder.tv_birth_child.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getDueDate())){
            holder.tv_patient_time.setText(bean.getDueDate());
        }else {
            holder.tv_patient_time.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getStretchMark())){
            holder.tv_patient_striage_gravidarum.setText(bean.getStretchMark());
        }else {
            holder.tv_patient_striage_gravidarum.setText("--");
        }

        if (!StringUtils.isEmpty(bean.getDateCreated())){
            holder.tv_register_time.setText(bean.getDateCreated());
        }else {
            holder.tv_register_time.setText("--");
        }

        // Listeners are reattached on every bind; the captured position is correct only while the
        // list is rebound after each change, which PatientActivity does with notifyDataSetChanged
        // after removing a row.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (itemOnClick!=null){
                    itemOnClick.item(bean,position);
                }
            }
        });

        //编辑
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClick!=null){
                    itemOnClick.edit(bean,position);
                }
            }
        });

        //删除
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClick!=null){
                    itemOnClick.delete(bean,position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_patient_name)
        private TextView tv_patient_name;

        @ViewInject(R.id.tv_patient_phone)
        private TextView tv_patient_phone;

        @ViewInject(R.id.tv_patient_city)
        private TextView tv_patient_city;

        @ViewInject(R.id.tv_patient_age)
        private TextView tv_patient_age;

        @ViewInject(R.id.tv_patient_number)
        private TextView tv_patient_number;

        @ViewInject(R.id.tv_birth_child)
        private TextView tv_birth_child;

        @ViewInject(R.id.tv_patient_time)
        private TextView tv_patient_time;

        @ViewInject(R.id.tv_patient_striage_gravidarum)
        private TextView tv_patient_striage_gravidarum;

        @ViewInject(R.id.tv_register_time)
        private TextView tv_register_time;

        @ViewInject(R.id.tv_edit)
        private TextView tv_edit;

        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

    }


    /**
     * Callbacks for the three tap targets of a row, each given the bound bean and its position.
     */
    public interface itemOnClick{
        void item(PaitentBean bean, int position);
        void edit(PaitentBean bean, int position);
        void delete(PaitentBean bean, int position);
    }
    itemOnClick itemOnClick;

    public PatientAdapter.itemOnClick getItemOnClick() {
        return itemOnClick;
    }

    /**
     * setItemOnClick and setOnClick both replace the single listener, so the last call wins.
     */
    public void setItemOnClick(PatientAdapter.itemOnClick onClick) {
        this.itemOnClick = onClick;
    }

    public void setOnClick(PatientAdapter.itemOnClick onClick) {
        this.itemOnClick = onClick;
    }
}
