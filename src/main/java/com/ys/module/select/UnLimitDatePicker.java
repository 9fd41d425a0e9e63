/*
 * A year-month-day picker whose range runs from a fixed lower bound in 1900 up to today. The
 * constructor takes the preselected day from a date string, or falls back to today, and both paths
 * fill the three Calendar fields through setDate. Only then is the picker built, so the builder
 * reads the finished range and selection. The finish view passes the chosen Date to the listener
 * and closes the picker; the cancel view only closes it.
 */
package com.ys.module.select;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.R;
import com.ys.module.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 无限制时间选择
 */
public class UnLimitDatePicker {
    private TimePickerView pickerTime;

    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate;

    private Activity activity;
    private OnPickerTimeClickListener listener;


    public UnLimitDatePicker(Activity activity, String selectedDate, OnPickerTimeClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The string must be longer than 10 characters and start in a yyyy-MM-dd layout:
        // characters 0-3 are the year, 5-6 the month and 8-9 the day. A string of exactly 10
        // characters, such as a bare date, takes the else branch and preselects today. A
        // non-numeric part makes parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(selectedDate)&&selectedDate.length()>10) {
            int year = Integer.parseInt(selectedDate.substring(0, 4));
            int month = Integer.parseInt(selectedDate.substring(5, 7));
            int day = Integer.parseInt(selectedDate.substring(8, 10));
            setDate(year, month, day);
            LogUtils.e("1：" + selectedDate);
            LogUtils.e("2：" + year);
            LogUtils.e("3：" + month);
            LogUtils.e("4：" + day);
        } else {
            setDate();
            LogUtils.e("2");
        }
        // Built last, after setDate has set startDate, endDate and selectedDate.
        getInstance();
    }

    /**
     * Each call builds a new picker into this instance's field. show and dismiss therefore act on the
     * picker built last by this instance.
     */
    public TimePickerView getInstance() {

        // In setType only the first three flags are true, so only the year, month and day columns
        // are shown and no time columns appear.
        pickerTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.onSelect(date, v);
                }
            }
        }).setDate(selectedDate).setDividerColor(activity.getResources().getColor(R.color.black_two_color))
                .setBgColor(activity.getResources().getColor(R.color.white_bg_color))
        .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(activity.getResources().getColor(R.color.black_two_color))
                .setRangDate(startDate, endDate)
                .setCancelColor(activity.getResources().getColor(R.color.black_two_color))
                .setLayoutRes(R.layout.item_date_picker_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                        View tvCancel = v.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without calling returnData, so the listener is not
                                // notified.
                                pickerTime.dismiss();
                            }
                        });
                        finishView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the picked Date, then the
                                // picker is dismissed.
                                pickerTime.returnData();
                                pickerTime.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(Color.rgb(69, 69, 69)).build();

        return pickerTime;
    }

    public void show() {
        // Relies on pickerTime having been built by the constructor's getInstance call.
        pickerTime.show();
    }

    public void dismiss() {
        pickerTime.dismiss();
    }

    /**
     * month is 1-based, as parsed from the string, and is shifted down because Calendar months
     * start at 0, so month 3 becomes index 2. endDate keeps today's date with the current time of
     * day, since it starts from Calendar.getInstance.
     */
    public void setDate(int year, int month, int day) {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        selectedDate = Calendar.getInstance();

        int nowYear = selectedDate.get(Calendar.YEAR);
        int nowMonth = selectedDate.get(Calendar.MONTH);
        int nowDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        //设置最小的年、月、日期
        startDate.set(1900, 0, 1);
        endDate.set(nowYear, nowMonth, nowDay);
        //设置默认的选中时间
        selectedDate.set(year, month - 1, day);
    }

    /**
     * selectedDate stays at the current instant, so today is preselected; the range is the same as
     * in the other setDate.
     */
    public void setDate() {
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();

        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);

        //设置最小的年、月、日期
        startDate.set(1900, 0, 1);
        //设置最大的日期为今天
        endDate = Calendar.getInstance();
        endDate.set(year, month, day);
    }
}
