/*
 * Keeps at most one swipe row open in a list whose SwipeLayouts carry their position as an Integer
 * tag. openIndex records the open position. Because views are reused, the per-layout layout
 * listener and refreshUI reapply the open or closed state from that index instead of from the
 * view. Opening one row closes every other registered row, and a shared global layout listener
 * reopens the row that matches openIndex.
 */
package com.ys.module.swip;

import android.view.ViewTreeObserver;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

public class SwipeHelper {
    private Set<SwipeLayout> swipeLayouts = new HashSet<>();
    private int openIndex = -1;
    private boolean isSwipeLayoutOpened = false;
    //全局布局监听器，用于处理滑动布局的打开状态。
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isSwipeLayoutOpened) {
                for (SwipeLayout swipeLayout : swipeLayouts) {
                    // Each tag must be an Integer here and in the other casts; a null or other tag
                    // fails on the cast or unboxing.
                    if (openIndex == (Integer) swipeLayout.getTag()) {
                        swipeLayout.open(false);
                    }
                }
            }
        }
    };

    //添加 SwipeLayout 控件到 Set 集合中，同时设置一些监听器
    public void addSwipeLayout(SwipeLayout swipeLayout) {
        //设置监听器：
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                super.onStartOpen(layout);
                //记录当前打开的 SwipeLayout 的索引到 openIndex
                openIndex = (int) swipeLayout.getTag();
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
                //打开当前 SwipeLayout 时，关闭其他已打开的 SwipeLayout
                closeOtherSwipe(swipeLayout);
                isSwipeLayoutOpened = true;
            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                //关闭当前打开的 SwipeLayout，将 openIndex 设为 -1 表示没有打开的 SwipeLayout。
                int position = (int) swipeLayout.getTag();
                // The index is cleared only when the closing row is the recorded one, so rows
                // closed by closeOtherSwipe leave the new open index in place.
                if (openIndex == position) {
                    openIndex = -1;
                }
                isSwipeLayoutOpened = false;
            }
        });

        //设置布局监听器：
        //当滑动布局的布局发生变化时，检查是否需要重新打开该布局。
        swipeLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // 保存一个 SwipeLayout 的引用
        swipeLayouts.add(swipeLayout);

        // swipeLayouts is a HashSet, so a layout added twice is stored once, but each call
        // attaches another set of listeners to it.
        swipeLayout.addOnLayoutListener(new SwipeLayout.OnLayout() {
            @Override
            public void onLayout(SwipeLayout layout) {
                int position = (int) layout.getTag();
                // 根据当前布局的位置和打开的索引值，决定是否打开或关闭该布局
                if (openIndex == position) {
                    // The two false arguments open or close without animation and without
                    // notifying swipe listeners, so onOpen and closeOtherSwipe do not run from
                    // here.
                    layout.open(false, false);
                } else {
                    layout.close(false, false);
                }
            }
        });
    }

    /**
     * 设置当前 openIndex 的值
     */
    public void setOpenIndex(int openIndex) {
        this.openIndex = openIndex;
    }

    /**
     * 关闭除了参数以外的其他 SwipeLayout
     */
    private void closeOtherSwipe(SwipeLayout swipeLayout) {
        // 关闭所有也被打开了的 SwipeLayout
        for (SwipeLayout swipeLayout2 : swipeLayouts) {
            if (swipeLayout != swipeLayout2) {
                swipeLayout2.close();
            }
        }
    }

    /**
     * 关闭所有的 SwipeLayout
     */
    public void closeAllSwipe(SwipeLayout swipeLayout) {
        for (SwipeLayout swipeLayout2 : swipeLayouts) {
            swipeLayout2.close();
        }
    }

    /**
     * 返回当前打开的索引
     */
    public int getOpenIndex() {
        return openIndex;
    }

    /**
     * 刷新当前 SwipeLayout 的状态
     */
    public void refreshUI(SwipeLayout swipeLayout) {
        // 布局的标记值和 openIndex 相同则打开 否则关闭
        int position = (int) swipeLayout.getTag();
        // Same rule as the per-layout listener, for a caller that binds a reused row directly.
        if (openIndex == position) {
            swipeLayout.open(false, false);
        } else {
            swipeLayout.close(false, false);
        }
    }

}
