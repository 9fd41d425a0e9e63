/*
 * Pages through a fragment list that can be swapped at any time with setFragments.
 */
package com.selviro.mmkpad.adapter.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;

    public BaseViewPagerFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    List<Fragment> fragments;

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Returns null when no list is set. getCount reports 0 in that case, so the pager does not
        // ask for items.
        if (fragments != null)
            return fragments.get(position);
        return null;
    }

    @Override
    public int getCount() {
        if (fragments == null || fragments.size() == 0) return 0;
        return fragments.size();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every page is stale, so after setFragments each page
        // is rebuilt from the new list. Without it, the old fragments would keep being shown.
        return POSITION_NONE;
    }

    /**
     * The list is kept by reference and the pager is notified right away.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
