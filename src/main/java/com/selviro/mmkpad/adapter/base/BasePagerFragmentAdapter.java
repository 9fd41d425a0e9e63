/*
 * Pages through a fixed list of fragments and shows a title for each one. Fragments and titles are
 * matched by index.
 */
package com.selviro.mmkpad.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BasePagerFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentLists;
    private List<String> titles;

    public BasePagerFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentLists, List<String> titles) {
        super(fm);
        this.fragmentLists = fragmentLists;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is not requested while the list is
        // unset.
        return fragmentLists == null ? 0 : fragmentLists.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same index as the fragments, so the titles list must be non-null
        // and at least as long as the fragment list.
        return titles.get(position);
    }
}
