/*
 * getItemOffsets reserves the drawable's intrinsic height under every row, and onDraw paints the
 * drawable into that gap across the list's padded width.
 */
package com.ys.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的分割线：在每行下面画 drawable，高度取它的固有高度
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public SpaceItemDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This offset must match the height drawn in onDraw. A drawable without an intrinsic
        // height, such as a ColorDrawable reporting -1, gives a negative offset.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only children that are currently laid out are visited, so dividers are drawn under the
        // on-screen rows, the last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
