/*
 * Wraps a RecyclerView created in code and lets RecyclerViewOnScroll read its paging flags and
 * trigger loadMore, which forwards to the registered listener. The constructor gives the list a
 * vertical LinearLayoutManager, attaches the scroll handler with this view and adds the list so it
 * fills the frame.
 */
package com.ys.module.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带加载更多的列表：内含一个 RecyclerView，滚到最后一项时由 RecyclerViewOnScroll 调用 loadMore
 * （应用里没有用到，只保留 RecyclerViewOnScroll 需要的成员）
 */
public class PullLoadMoreRecyclerView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private boolean swipeRefreshEnable = true;
    private boolean isRefresh = false;
    /**
     * pullRefreshEnable, pushRefreshEnable, isRefresh and hasMore have no setter here, so they
     * keep these initial values; isLoadMore and swipeRefreshEnable change only through their
     * setters.
     */
    private boolean hasMore = true;
    private boolean isLoadMore = false;
    private PullLoadMoreListener mPullLoadMoreListener;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    // 列表不在顶部时关闭下拉刷新
    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshEnable = enable;
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void loadMore() {
        // Does nothing until a listener has been set.
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onLoadMore();
        }
    }

    public interface PullLoadMoreListener {
        void onLoadMore();
    }
}
