// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the calls a refresh listener makes back on its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** delayed 毫秒后结束刷新状态 */
    RefreshLayout finishRefresh(int delayed);

    /** delayed 毫秒后结束加载更多状态 */
    RefreshLayout finishLoadMore(int delayed);
}
