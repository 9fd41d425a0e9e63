/*
 * Shows four staged training pages in a ViewPager with a row of dot indicators and turns to the
 * page that matches the patient's progress. init builds the pages through getFragment, adds one
 * dot per page and keeps the dots in step with the selected page. It then reads the progress
 * either from the local schedule store or from the "PDJ" mode-info request. Both sources pass a
 * stage number and a day count to switchUtils, which picks the page index.
 */
package com.selviro.mmkpad.ui.drill.activity.swfkxl;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BaseViewPagerFragmentAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.fragment.swfkxlysxl.FirstStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.swfkxlysxl.FourthStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.swfkxlysxl.SecondStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.swfkxlysxl.ThirdStateFragment;
import com.selviro.mmkpad.util.DensityUtil;
import com.selviro.mmkpad.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态分级训练文件类
 */
public class SwfkxlYsxlActivity extends BaseActivity {

    /**
     * Holds one dot per fragment, so a child's index equals the page index that onPageSelected
     * compares against.
     */
    @ViewInject(R.id.ll_guide_point_container)
    private LinearLayout mContainer;

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    /**
     * Filled by getFragment, which appends on every call; a second call would give eight entries
     * and eight dots.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_treatment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().setCanClose(true);
    }

    private BaseViewPagerFragmentAdapter mAdapter;

    @Override
    protected void init() {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // getFragment fills the fragments field as a side effect, so it must run before the dot
        // loop below, which counts that list.
        mAdapter.setFragments(getFragment());
        for (int i = 0; i < fragments.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackground(getResources().getDrawable(R.drawable.point_selector));
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get the 30 px left margin, so the spacing falls between
            // dots and not before the row.
            if (i != 0) {
                mParams.leftMargin = 30;
            }
            // Both sides are set to 10 dp, converted to pixels for the screen density, which
            // overrides the WRAP_CONTENT values above.
            mParams.width = DensityUtil.dip2px(this, 10);
            mParams.height = DensityUtil.dip2px(this, 10);
            mContainer.addView(imageView, mParams);
        }
        mViewPager.setAdapter(mAdapter);
        // The pager opens on page 0, so dot 0 starts selected; this needs at least one dot, which
        // the four fragments provide.
        mContainer.getChildAt(0).setSelected(true);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the dot whose index equals the new page stays selected, so point_selector
                // shows exactly one current dot.
                for (int j = 0; j < mContainer.getChildCount(); j++) {
                    if (i == j) {
                        mContainer.getChildAt(j).setSelected(true);
                    } else {
                        mContainer.getChildAt(j).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The single version turns to the page of the local PDJ progress, as KfqxlYsxlActivity does.
        if (Constant.isSingleVersion) {
            PaitentBean bean = SPHelper.getBean("memberInfo", PaitentBean.class);
            // When no member is stored, the entity stays null and the pager stays on the first
            // page.
            ExerciseScheduleEntity entity = bean == null ? null
                    : ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(), "PDJ");
            if (entity != null) {
                switchUtils(entity.getSeq(), entity.getDays());
            }
            return;
        }
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {

                LogUtils.e("阶段训练--"+getModeInfoDTO);
                if(getModeInfoDTO !=  null){
                    LogUtils.e("阶段训练---"+getModeInfoDTO.getSeqDays());
                    if(getModeInfoDTO.getSeq() !=  null) {
                        if(getModeInfoDTO != null) {
                            if(getModeInfoDTO.getSeq() != null && getModeInfoDTO.getSeq() != null) {
                                // Stages 5 and 6 pass this check but have no branch in
                                // switchUtils, so the pager stays where it is for them.
                                if(getModeInfoDTO.getSeq() <= 6){
                                    switchUtils(getModeInfoDTO.getSeq(), getModeInfoDTO.getSeqDays());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建碎片对象
     */
    public List<Fragment> getFragment() {
        FirstStateFragment firstStateFragment = new FirstStateFragment();
        SecondStateFragment secondStateFragment = new SecondStateFragment();
        ThirdStateFragment thirdStateFragment = new ThirdStateFragment();
        FourthStateFragment fourthStateFragment = new FourthStateFragment();

        fragments.add(firstStateFragment);
        fragments.add(secondStateFragment);
        fragments.add(thirdStateFragment);
        fragments.add(fourthStateFragment);

        return fragments;
    }

    /**
     * Stage n stays on page n-1 until its day count reaches the threshold (3 for stage 1, 6 for
     * stages 2 to 4), then moves to page n, capped at page 3. For example, seq 2 with 7 days gives
     * page 2, the third fragment. Any other stage leaves the page unchanged. The smooth
     * setCurrentItem call fires onPageSelected, which moves the dot.
     */
    public void switchUtils(int seq,int seqDays) {
        if (seq == 1) {
            if (seqDays < 3) {
                mViewPager.setCurrentItem(0, true);
            }else {
                mViewPager.setCurrentItem(1, true);
            }
        } else if (seq == 2) {
            if (seqDays < 6) {
                mViewPager.setCurrentItem(1, true);
            }else {
                mViewPager.setCurrentItem(2, true);
            }

        } else if (seq == 3) {
            if (seqDays < 6) {
                mViewPager.setCurrentItem(2, true);
            }else {
                mViewPager.setCurrentItem(3, true);
            }
        } else if (seq == 4) {
            if (seqDays < 6) {
                mViewPager.setCurrentItem(3, true);
            }else {
                mViewPager.setCurrentItem(3, true);
            }
        }
    }
}
