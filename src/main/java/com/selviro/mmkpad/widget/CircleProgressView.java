/*
 * Draws a ring progress indicator whose coloured arc length is set by setSweepAngle, which redraws
 * at once.
 */
package com.selviro.mmkpad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环，上面从 12 点方向顺时针画 sweepAngle 度的彩色弧（训练时表示当前力度）。
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweepAngle;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Values above 360 are capped, so the arc never exceeds a full circle.
     */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = Math.min(sweepAngle, 360);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side, and the oval is inset by half of it so the
        // stroke stays inside the view: a 120 px view gets a 10 px stroke and an oval from 5 to
        // 115.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float half = stroke / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#F35E7A"));
        // Start angle -90 is 12 o'clock because Android angles start at 3 o'clock and run
        // clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }
}
