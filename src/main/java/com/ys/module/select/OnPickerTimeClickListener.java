/*
 * Receives the chosen Date together with a View from the picker.
 */
package com.ys.module.select;

import android.view.View;

import java.util.Date;

/**
 * 时间选择回调
 */
public interface OnPickerTimeClickListener {
    void onSelect(Date date, View v);
}
