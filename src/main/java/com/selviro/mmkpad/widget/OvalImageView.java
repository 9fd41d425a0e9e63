/*
 * Clips normal ImageView drawing to the oval inscribed in the view.
 */
package com.selviro.mmkpad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：把图片裁剪成控件内切的圆（椭圆）再绘制。
 */
public class OvalImageView extends AppCompatImageView {

    private final Path path = new Path();

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, and save/restore keeps the clip
        // from applying to anything drawn after this view's content.
        path.reset();
        path.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
