/*
 * Backs a ListView of weekday labels, each with a checkbox whose state comes from the map returned
 * by SharePreferenceUser.readWeekDay, keyed by the label string. Tapping a row flips its checkbox
 * and passes the new state and position to onItemClick. Nothing is written back to storage here.
 */
package com.selviro.mmkpad.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;

import java.util.List;
import java.util.Map;

public class MyListAdapter extends BaseAdapter {
    private List<String> list;
    onItemClick onItemClick;

    public MyListAdapter(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder bean = null;
        View itemView = convertView;
        // A new view stores its holder as the tag and a recycled view returns it, so the view
        // lookups run only once per view.
        if (null == convertView) {
            bean = new MyHolder();

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_weekdays_checked, parent, false);
            bean.textView = itemView.findViewById(R.id.tv_weekday);
            bean.checkBox = itemView.findViewById(R.id.iv_checked);
            bean.rl_choice = itemView.findViewById(R.id.rl_choice);

            itemView.setTag(bean);
        } else {
            bean = (MyHolder) itemView.getTag();
        }
       // The map is read on every getView call. A label missing from the map makes get return
       // null, and unboxing that for setChecked throws; the empty catch swallows it, so the row
       // keeps its earlier checkbox state and text.
       try{
           //读取缓存数据,然后显示给用户
           Map<String, Boolean> weekDays = SharePreferenceUser.readWeekDay(parent.getContext());
           bean.checkBox.setChecked(weekDays.get(list.get(position)));//勾选某一天
           bean.textView.setText(list.get(position));
       }catch (Exception e){}

        final MyHolder finalBean = bean;
        // The listener is replaced on each getView, so a recycled view reports its current
        // position.
        bean.rl_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBean.checkBox.isChecked()) {
                    finalBean.checkBox.setChecked(false);
                } else {
                    finalBean.checkBox.setChecked(true);
                }
                // setOnItemClick must have been called before any tap, because onItemClick is used
                // without a null check.
                onItemClick.checkItem(finalBean.checkBox, finalBean.checkBox.isChecked(), position);
            }
        });

        return itemView;

    }


    class MyHolder {
        CheckBox checkBox;
        TextView textView;
        RelativeLayout rl_choice;
    }

    /**
     * 回调接口
     */
    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;

    }

    public interface onItemClick {
        /**
         * @param view    选中的View
         * @param checked 是否被选中
         * @param postion 选中的position
         */
        void checkItem(View view, boolean checked, int postion);
    }
}
