/*
 * Draws a step indicator whose state comes only from setValue, which stores and clamps the values
 * and requests a redraw. onDraw derives every size from the view height and spaces the step
 * markers evenly along a horizontal line.
 */
package com.selviro.mmkpad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阶段进度条：横线分成 stepCount 段，每段末尾一个圆点，下面写阶段序号。
 * 红线画到总进度 progress（0..1）；已完成的阶段圆点实心，当前阶段圆点空心红圈。
 */
public class ProgressStepView extends View {

    private static final int COLOR_ON = Color.parseColor("#F35E7A");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 1-based index of the current step; 0 leaves every marker undone with a grey ring.
     */
    private int step;
    private float progress;
    private int stepCount = 6;
    private boolean stepDone;

    public ProgressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param step      当前阶段（0 = 还未开始）
     * @param progress  总进度 0..1
     * @param stepCount 阶段数（4 或 6）
     * @param stepDone  当前阶段是否已完成
     */
    public void setValue(int step, float progress, int stepCount, boolean stepDone) {
        this.step = step;
        // Clamps to 0..1 so the red line never runs past either end.
        this.progress = Math.max(0, Math.min(progress, 1));
        this.stepCount = stepCount;
        this.stepDone = stepDone;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All geometry scales with height: at 60 px, r is 10, the line sits at y 20 with a 20 px
        // margin on each side, and the labels sit at y 55.
        float r = getHeight() / 6f;
        float left = r * 2;
        float width = getWidth() - left * 2;
        float cy = getHeight() / 3f;
        paint.setStrokeWidth(r / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_OFF);
        canvas.drawLine(left, cy, left + width, cy, paint);
        paint.setColor(COLOR_ON);
        canvas.drawLine(left, cy, left + width * progress, cy, paint);
        // Small filled dot marking the start of the line.
        canvas.drawCircle(left, cy, r / 2, paint);
        paint.setTextSize(r * 1.6f);
        for (int i = 1; i <= stepCount; i++) {
            // Marker i sits at i/stepCount of the line, so with 6 steps marker 3 is at the middle
            // and marker 6 at the right end.
            float x = left + width * i / stepCount;
            // Example with step 3 and stepDone false: markers 1 and 2 are filled red, 3 is white
            // with a red ring, and 4 to 6 are white with grey rings.
            boolean done = i < step || (i == step && stepDone);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(done ? COLOR_ON : Color.WHITE);
            canvas.drawCircle(x, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(done || i == step ? COLOR_ON : COLOR_OFF);
            canvas.drawCircle(x, cy, r, paint);
            paint.setStyle(Paint.Style.FILL);
            // The label takes the ring colour set just above: red for done or current steps, grey
            // otherwise.
            canvas.drawText(String.valueOf(i), x, cy + r * 3.5f, paint);
        }
    }
}
