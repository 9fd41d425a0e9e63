// Stand-in for VerticalTabLayout (q.rorbin) TabAdapter: supplies the tabs of a VerticalTabLayout.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    /** 本替身不显示角标 */
    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** 背景资源 id，0 表示无背景 */
    int getBackground(int position);
}
