/*
 * A scroll listener that ties a PullLoadMoreRecyclerView's pull-to-refresh and load-more state to
 * the scroll position. On each scroll it finds the first and last visible adapter positions for
 * grid, linear or staggered layouts. Refresh is enabled only while the first item is at the top,
 * and loading more starts once the last item is reached while scrolling forward.
 */
package com.ys.module.swip;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem = 0, lastVisibleItem = 0;
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        int totalItemCount = layout.getItemCount();
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager gridLayout = (GridLayoutManager) layout;
            // Fully visible positions are preferred; when no item fits fully on screen, the last
            // partly visible one is used instead.
            firstVisibleItem = gridLayout.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = gridLayout.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == RecyclerView.NO_POSITION) {
                lastVisibleItem = gridLayout.findLastVisibleItemPosition();
            }

        } else if (layout instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayout = (LinearLayoutManager) layout;
            firstVisibleItem = linearLayout.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = linearLayout.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == RecyclerView.NO_POSITION) {
                lastVisibleItem = linearLayout.findLastVisibleItemPosition();
            }
        } else if (layout instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layout;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisibleItem = findMax(lastPositions);

            // The same array is reused: findMax has already read its last-position values, and it
            // is now overwritten with the first visible position of each span, of which span 0 is
            // taken.
            firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
        }

        // 未滚动到顶部时禁用下拉刷新
        if (firstVisibleItem != 0 && firstVisibleItem != RecyclerView.NO_POSITION) {
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        } else {
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()) {
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        }

        // Example: with 20 items and position 19 visible while scrolling down (dy > 0), loading
        // starts if no refresh or load is running and more data remains.
        if (mPullLoadMoreRecyclerView.getPushRefreshEnable()
                && !mPullLoadMoreRecyclerView.isRefresh()
                && mPullLoadMoreRecyclerView.isHasMore()
                && (lastVisibleItem == (totalItemCount - 1))
                && !mPullLoadMoreRecyclerView.isLoadMore()
                && (dx > 0 || dy > 0)) {
            // The flag is set before loadMore, so scroll events during the load fail the
            // isLoadMore check and do not start it again.
            mPullLoadMoreRecyclerView.setIsLoadMore(true);
            mPullLoadMoreRecyclerView.loadMore();
        }
    }

    private int findMax(int[] lastPositions) {
        // Returns the highest value across spans, e.g. {7, 9, -1} gives 9; the array must have at
        // least one element.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
