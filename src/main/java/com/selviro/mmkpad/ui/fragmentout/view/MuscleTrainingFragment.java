/*
 * Hosts three training pages in a ViewPager, with a fixed, evenly filled TabLayout whose labels
 * come from the titles list at the same positions. While the third page is shown, the app-wide
 * sound switch and can-close flag in MyApp are turned off, and the other pages turn them back on.
 * onResume resets can-close from the current page, and onDestroy turns sound back on. init must
 * run before the pager is used, because it builds both titles and pages.
 */
package com.selviro.mmkpad.ui.fragmentout.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ui.drill.fragment.pdjxl.KfqxlFragment;
import com.selviro.mmkpad.ui.drill.fragment.pdjxl.PdjpgFragment;
import com.selviro.mmkpad.ui.drill.fragment.pdjxl.SwfkxlFragment;

import java.util.ArrayList;
import java.util.List;

public class MuscleTrainingFragment extends BaseFragment {

    @ViewInject(R.id.start)
    RelativeLayout       start;
    @ViewInject(R.id.tab_layout)
    TabLayout            tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager            viewPager;
    private List<String>          titles;
    /**
     * Starts empty; getFragments appends to this same list and returns it, so every extra call
     * would add three more pages.
     */
    private List<Fragment>        fragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragmeng_main_tab;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing is set from the current page whenever this fragment returns, so it stays off
        // while the third tab is shown.
        MyApp.getInstance().setCanClose(viewPager.getCurrentItem() != 2);
    }

    @Override
    protected void init() {

        // Can-close starts on because the pager opens on the first page, which allows closing.
        MyApp.getInstance().setCanClose(true);
        titles = new ArrayList<>();
        initViewPager();
        initTabLayout();
    }

    private List<Fragment> getFragments() {
        SwfkxlFragment fbkfFragment = new SwfkxlFragment();
        PdjpgFragment pdjpgFragment = new PdjpgFragment();
        KfqxlFragment kfqxlFragment = new KfqxlFragment();
        fragments.add(fbkfFragment);
        fragments.add(pdjpgFragment);
        fragments.add(kfqxlFragment);
        return fragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turning sound back on here covers leaving the fragment while the third page had it
        // switched off.
        MyApp.getInstance().setSoundSwitch(true);
    }


    private void initViewPager() {

        // The order must match getFragments, because the adapter reads titles and fragments by the
        // same position, so index 2 is both the third label and the page that turns sound off.
        titles.add("生物反馈训练");
        titles.add("盆底肌评估");
        titles.add("康复器训练");
        fragments = getFragments();

        //关联ViewPager
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here on every scroll frame. While
                // dragging from page 1 toward page 2, position stays 1, and the flags only flip
                // once page 2 fills the screen. Dragging back makes position 1 again at once.
                if(position ==2) {
                    MyApp.getInstance().setSoundSwitch(false);
                    MyApp.getInstance().setCanClose(false);
                }else{
                    MyApp.getInstance().setSoundSwitch(true);
                    MyApp.getInstance().setCanClose(true);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTabLayout() {
        //setupWithViewPager必须在ViewPager的Adapter中添加名称才能显示标签
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode with fill gravity spreads the three tabs evenly across the full width instead
        // of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @OnClick({R.id.start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

}
