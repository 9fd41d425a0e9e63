/*
 * Shows six state fragments in a swipeable pager with a row of small dot indicators, one dot per
 * page. init first builds the fragment list through getFragment, then creates a dot for each entry
 * of that shared list, and last hooks a page listener that moves the selected state to the dot of
 * the current page. The point_selector drawable gives the dots their selected and unselected
 * looks.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BasePagerFragmentAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.fragment.apparatus.ApparatusFifthStateFragment2;
import com.selviro.mmkpad.ui.fragment.apparatus.ApparatusFirstStateFragment2;
import com.selviro.mmkpad.ui.fragment.apparatus.ApparatusFourthStateFragment2;
import com.selviro.mmkpad.ui.fragment.apparatus.ApparatusSecondStateFragment2;
import com.selviro.mmkpad.ui.fragment.apparatus.ApparatusSixthStateFragment2;
import com.selviro.mmkpad.ui.fragment.apparatus.ApparatusThirdStateFragment2;
import com.selviro.mmkpad.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ApparatusStateTreatmentActivity2 extends BaseActivity {
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    private BasePagerFragmentAdapter mAdapter;
    @ViewInject(R.id.ll_guide_point_container)
    private LinearLayout mContainer; //指示点的容器
    private List<Fragment> fragments = new ArrayList<>();
    private int mPointSpace;//指示点的间距
    private List<String> titles;

    @Override
    protected void init() {
        // getFragment runs here, as the adapter argument, before the loop below reads
        // fragments.size(), so the loop sees the six pages and builds six dots.
        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragment(), titles);
        for (int i = 0; i < fragments.size(); i++) {
            ImageView view = new ImageView(this);
            //给点设置背景
            view.setBackground(getResources().getDrawable(R.drawable.point_selector));
            // Only the first dot starts selected, matching the pager's initial page 0.
            view.setSelected(i == 0);
            //创建线性布局的内部组件布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first dot gets no left margin, so the 30 pixel gap sits only between
            // neighbouring dots.
            if (i != 0) {
                params.leftMargin = 30;
            }
            // A fixed 5dp square, converted to pixels for the screen density, replaces the
            // WRAP_CONTENT size given above.
            params.width = DensityUtil.dip2px(this, 5);
            params.height = DensityUtil.dip2px(this, 5);
            mContainer.addView(view, params);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dot i is selected exactly when i equals the new page, so swiping to page 2
                // lights the third dot and clears all others.
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    mContainer.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Appends six new fragments to the field list and returns that same list; each call adds six
     * more, so the dot count matches the pages only because init calls it once.
     */
    public List<Fragment> getFragment() {

        Fragment fragment1 = new ApparatusFirstStateFragment2();
        Fragment fragment2 = new ApparatusSecondStateFragment2();
        Fragment fragment3 = new ApparatusThirdStateFragment2();
        Fragment fragment4 = new ApparatusFourthStateFragment2();
        Fragment fragment5 = new ApparatusFifthStateFragment2();
        Fragment fragment6 = new ApparatusSixthStateFragment2();

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
        fragments.add(fragment6);
        return fragments;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apparatus_state_treatment;
    }
}
