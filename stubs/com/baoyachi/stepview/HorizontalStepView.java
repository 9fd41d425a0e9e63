// Stand-in for StepView (com.baoyachi) HorizontalStepView: draws steps left to right, an icon per step joined by lines, each name below its icon.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<StepBean> steps = new ArrayList<>();
    private int textSize = 14;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.GRAY;
    private int completedTextColor = Color.WHITE;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        invalidate();
        return this;
    }

    /** 单位 sp */
    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = steps.size();
        if (n == 0) {
            return;
        }
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / n;
        int iconSize = (int) (textPx * 1.5f);
        float cy = getPaddingTop() + iconSize / 2f;
        paint.setStrokeWidth(textPx / 6);
        paint.setTextSize(textPx);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            StepBean step = steps.get(i);
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            // 到下一步的连线：下一步已开始时用完成色
            if (i + 1 < n) {
                paint.setColor(steps.get(i + 1).getState() != StepBean.STEP_UNDO ? completedLineColor : unCompletedLineColor);
                canvas.drawLine(cx + iconSize / 2f, cy, cx + cell - iconSize / 2f, cy, paint);
            }
            Drawable icon = step.getState() == StepBean.STEP_COMPLETED ? completeIcon
                    : step.getState() == StepBean.STEP_CURRENT ? attentionIcon : defaultIcon;
            if (icon != null) {
                icon.setBounds((int) cx - iconSize / 2, (int) cy - iconSize / 2, (int) cx + iconSize / 2, (int) cy + iconSize / 2);
                icon.draw(canvas);
            }
            paint.setColor(step.getState() != StepBean.STEP_UNDO ? completedTextColor : unCompletedTextColor);
            canvas.drawText(step.getName(), cx, cy + iconSize / 2f + textPx * 1.2f, paint);
        }
    }
}
