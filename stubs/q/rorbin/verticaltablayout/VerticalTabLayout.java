// Stand-in for VerticalTabLayout (q.rorbin) VerticalTabLayout: a vertical column of tabs built from a TabAdapter, one of them selected.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * A vertical LinearLayout of TabViews built from a TabAdapter: setTabAdapter rebuilds them and
 * selects tab 0, and each click goes through setTabSelected, which unchecks the old tab, checks
 * the new one and notifies listeners, or only reports a reselect.
 */
public class VerticalTabLayout extends LinearLayout {
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 重建全部标签并选中第 0 个 */
    public void setTabAdapter(TabAdapter adapter) {
        removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext(), adapter.getIcon(i), adapter.getTitle(i));
            tab.setBackgroundResource(adapter.getBackground(i));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            addView(tab, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (getChildCount() > 0) {
            setTabSelected(0);
        }
    }

    /** 选中 position；已选中时通知 onTabReselected */
    public void setTabSelected(int position) {
        TabView tab = (TabView) getChildAt(position);
        if (position == selectedPosition) {
            // Looping over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selectedPosition >= 0) {
            ((TabView) getChildAt(selectedPosition)).setChecked(false);
        }
        tab.setChecked(true);
        selectedPosition = position;
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }

    /** 没有标签时为 -1 */
    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
