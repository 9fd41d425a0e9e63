/*
 * An AppCompatTextView that only forwards the two-argument constructor, which lets it be declared
 * in XML layouts, and adds no behavior of its own.
 */
package com.selviro.mmkpad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 主页的蓝牙连接状态文字（左侧图标由 UsualTool.setImageLeft 设置）。
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
