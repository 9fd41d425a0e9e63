/*
 * Draws a vertical picker of string items and tracks one selected index that touch drags change.
 * Touch handling moves a pixel offset and shifts the index whenever the offset passes half a row.
 * onDraw places rows relative to the index plus the offset. Releasing the finger snaps the offset
 * to zero and reports the current item to the listener.
 */
package com.selviro.mmkpad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示 5 行，中间两条线之间是选中项；上下拖动切换，松手时对齐并回调 onSelected。
 */
public class WheelView extends View {

    private static final int SHOW_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced wholesale by setItems, which also resets the selection to the first item.
     */
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    /** 拖动中相对选中项的偏移（像素），松手归零 */
    private float offsetY;
    private float lastY;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        selectedIndex = 0;
        invalidate();
    }

    public void setSeletion(int position) {
        // Clamped into the list; with an empty list the result is 0.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        offsetY = 0;
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each row is a fifth of the view height.
        float itemH = getHeight() / (float) SHOW_COUNT;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半行就换到相邻项
                while (offsetY > itemH / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    // Example with 40 px rows: a 25 px downward drag passes the 20 px threshold,
                    // so the index moves up one and the offset becomes -15, keeping the text under
                    // the finger.
                    offsetY -= itemH;
                }
                while (offsetY < -itemH / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offsetY += itemH;
                }
                // At the first or last item the wheel cannot be pulled past the end, so any offset
                // in that direction is discarded.
                if ((selectedIndex == 0 && offsetY > 0) || (selectedIndex == items.size() - 1 && offsetY < 0)) {
                    offsetY = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetY = 0;
                invalidate();
                // Reports on every release or cancel, even when the selection did not change; an
                // empty list reports nothing.
                if (onWheelViewListener != null && !items.isEmpty()) {
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = getHeight() / (float) SHOW_COUNT;
        float centerY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2);
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, paint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, paint);
        paint.setTextSize(itemH * 0.45f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so each text is vertically centred on its row position.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row beyond each visible edge is drawn so that rows partly scrolled into view
        // appear during a drag.
        for (int i = selectedIndex - SHOW_COUNT / 2 - 1; i <= selectedIndex + SHOW_COUNT / 2 + 1; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            paint.setColor(Color.parseColor(i == selectedIndex ? "#333333" : "#AAAAAA"));
            canvas.drawText(items.get(i), getWidth() / 2f, centerY + (i - selectedIndex) * itemH + offsetY + baseline, paint);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
