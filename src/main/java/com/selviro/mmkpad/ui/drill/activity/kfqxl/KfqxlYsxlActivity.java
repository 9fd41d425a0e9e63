/*
 * Shows the six active-training stage pages in a swipeable pager with dot indicators, then jumps
 * the pager to the stage the member has reached. init builds the pages and dots, ties dot
 * selection to page changes, and calls initNet last. initNet reads a stage number and day count
 * either from the local exercise schedule in the single version or from the server's mode info,
 * and both paths end in switchUtils, which turns that pair into a page index. The fragment list is
 * a field filled by getFragment and shared with the dot loop.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.BasePagerFragmentAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl.ApparatusFifthStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl.ApparatusFirstStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl.ApparatusFourthStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl.ApparatusSecondStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl.ApparatusSixthStateFragment;
import com.selviro.mmkpad.ui.drill.fragment.kfqxlysxl.ApparatusThirdStateFragment;
import com.selviro.mmkpad.util.DensityUtil;
import com.selviro.mmkpad.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class KfqxlYsxlActivity extends BaseActivity {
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
        // getFragment is evaluated here, so fragments holds six entries before the dot loop reads
        // its size.
        mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragment(), titles);
        for (int i = 0; i < fragments.size(); i++) {
            ImageView view = new ImageView(this);
            //给点设置背景
            view.setBackground(getResources().getDrawable(R.drawable.point_selector));
            //创建线性布局的内部组件布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // No margin before the first dot; each later dot sits 30 pixels from the previous one.
            if (i != 0) {
                params.leftMargin = 30;
            }
            params.width = DensityUtil.dip2px(this, 5);
            params.height = DensityUtil.dip2px(this, 5);
            mContainer.addView(view, params);
        }
        mViewPager.setAdapter(mAdapter);
        // The page listener fires only on changes, so the starting page's dot is marked by hand;
        // the container has six children at this point because getFragment always adds six.
        mContainer.getChildAt(0).setSelected(true);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the new page stays selected; all the others are
                // cleared.
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    if (position == i) {
                        mContainer.getChildAt(i).setSelected(true);
                    } else {
                        mContainer.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the adapter and listener are in place, so the jump made by switchUtils lands
        // on a filled pager and the dots follow through onPageSelected.
        initNet();
    }

    private void initNet() {
        // In the single version the stage comes from local storage: the saved member record, then
        // that member's INITIATIVE schedule entry. With no member or no entry, id and days stay 0
        // and switchUtils leaves the pager on the first page.
        if (Constant.isSingleVersion) {
            SPHelper.getInstance();
            PaitentBean bean = SPHelper.getBean("memberInfo", PaitentBean.class);
            int days = 0;
            int id = 0;
            if (bean != null) {
                ExerciseScheduleEntity entity = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(bean.getId(), "INITIATIVE");
                if (entity != null) {
                    id = entity.getSeq();
                    days = entity.getDays();
                }
            }
            switchUtils(id, days);
        } else {
            // Server path: only stage numbers up to 6 are passed on; a missing seq leaves the
            // pager where it is.
            getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
                @Override
                public void onSuccess(GetModeInfoDTO bean) {
                    if (bean != null && bean.getSeq() != null) {
                        if (bean.getSeq() != null && bean.getSeq() <= 6) {
                            switchUtils(bean.getSeq(), bean.getSeqDays());
                        }
                    }

                }
            });
        }
    }

    /**
     * Maps a stage number and the days spent in it to a page: stage N shows page N-1 until its day
     * threshold is met, then page N, the next stage. Stages 1 to 4 use 7 days and stages 5 and 6
     * use 10. Example: id 3 with days 8 gives page 3, the fourth page; id 6 goes to page 5, the
     * last, either way. Any id outside 1 to 6 changes nothing. The true flag makes each jump
     * scroll with animation.
     */
    public void switchUtils(int id, int days) {
        if (id == 1) {
            if (days < 7) {
                mViewPager.setCurrentItem(0, true);
            } else if (days >= 7) {
                mViewPager.setCurrentItem(1, true);
            }

        } else if (id == 2) {
            if (days < 7) {
                mViewPager.setCurrentItem(1, true);
            } else if (days >= 7) {
                mViewPager.setCurrentItem(2, true);
            }
        } else if (id == 3) {
            if (days < 7) {
                mViewPager.setCurrentItem(2, true);
            } else if (days >= 7) {
                mViewPager.setCurrentItem(3, true);
            }
        } else if (id == 4) {
            if (days < 7) {
                mViewPager.setCurrentItem(3, true);
            } else if (days >= 7) {
                mViewPager.setCurrentItem(4, true);
            }
        } else if (id == 5) {
            if (days < 10) {
                mViewPager.setCurrentItem(4, true);
            } else if (days >= 10) {
                mViewPager.setCurrentItem(5, true);
            }
        } else if (id == 6) {
            if (days < 10) {
                mViewPager.setCurrentItem(5, true);
            } else if (days >= 10) {
                mViewPager.setCurrentItem(5, true);
            }
        }
    }

    /**
     * Appends six new fragments, in page order, to the shared field list and returns it; each call
     * adds six more, so init relies on calling it once.
     */
    public List<Fragment> getFragment() {
        Fragment fragment1 = new ApparatusFirstStateFragment();
        Fragment fragment2 = new ApparatusSecondStateFragment();
        Fragment fragment3 = new ApparatusThirdStateFragment();
        Fragment fragment4 = new ApparatusFourthStateFragment();
        Fragment fragment5 = new ApparatusFifthStateFragment();
        Fragment fragment6 = new ApparatusSixthStateFragment();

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
