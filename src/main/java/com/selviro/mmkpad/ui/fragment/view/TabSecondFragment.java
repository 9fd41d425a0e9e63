/*
 * Presents eleven MusclePFragment pages in a ViewPager with scrollable tabs and sends the program
 * matching the visible page to the Bluetooth device. init fills the title and fragment lists in
 * step, then attaches the adapter, a page listener and the tabs. sendStart runs from onResume and
 * from every page selection, and picks the command for the current index. Each send queues the
 * mode command at 10 ms and the program command at 300 ms on the handler. When the activity is not
 * connected, it only logs.
 */
package com.selviro.mmkpad.ui.fragment.view;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.ui.drill.fragment.MusclePFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabSecondFragment extends BaseFragment {
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;
    int count;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_layout)
    TabLayout mTabLayout;
    List<Fragment> mFragments;
    List<String> mTitles;
    @ViewInject(R.id.start)
    RelativeLayout start;
    /**
     * Holds this fragment through a weak reference and runs the delayed writes queued by
     * writeCommand.
     */
    private Handler handler = new MyHandler(new WeakReference<>(this));

    @Override
    protected void init() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        initView(6);
    }

    public void initView(int count) {
        this.count = count;
        initViewPager();
        initTabLayout();
    }

    /**
     * Index i of mTitles labels index i of mFragments, so both lists need eleven entries in the
     * same order. The third setRecoveryType argument is the page index, and the fourth is 1 on all
     * pages of this tab.
     */
    private void initViewPager() {
        mTitles.add("子宫复旧");
        mTitles.add("子宫复旧2");
        mTitles.add("子宫复旧3");
        mTitles.add("腹直肌康复");
        mTitles.add("产后排尿");
        mTitles.add("产后恢复");
        mTitles.add("产后腰背镇痛");
        mTitles.add("经期镇痛");
        mTitles.add("产后塑形");
        mTitles.add("缓解疼痛");
        mTitles.add("耻骨联合分离");
        mFragments.add(new MusclePFragment().setRecoveryType("zgfj", "子宫复旧", 0, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("zgfj2", "子宫复旧2", 1, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("zgfj3", "子宫复旧3", 2, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("fzjkf", "腹直肌康复", 3, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("chpn", "产后排尿", 4, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("chhf", "产后恢复", 5, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("chhf3", "产后腰背镇痛", 6, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("chhf4", "经期镇痛", 7, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("chsx", "产后塑形", 8, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("hjtt", "缓解疼痛", 9, 1));
        mFragments.add(new MusclePFragment().setRecoveryType("cglhfl", "耻骨联合分离", 10, 1));
        // The adapter returns the prebuilt fragments rather than creating new ones, and reports
        // mFragments.size() pages.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Selecting a page, by swipe or tab tap, resends the program for the new index. Scroll
            // callbacks are ignored.
            @Override
            public void onPageSelected(int position) {
                sendStart();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.getInstance().setCanClose(true);
        // Coming back to this screen resends the program for the page already showing.
        sendStart();
    }

    /**
     * Cases 0 to 10 follow the order of mFragments. An index with no case sends nothing, so a new
     * page needs a case here. For example, page 3 sends FZJKFCommand after the FBKF mode command.
     */
    private void sendStart() {
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                sendCommand(Command.FBKF.ZGFJCommand);
                break;
            case 1:
                sendCommand(Command.FBKF.ZGFJ2Command);
                break;
            case 2:
                sendCommand(Command.FBKF.ZGFJ3Command);
                break;
            case 3:
                sendCommand(Command.FBKF.FZJKFCommand);
                break;
            case 4:
                sendCommand(Command.FBKF.CHPNCommand);
                break;
            case 5:
                sendCommand(Command.FBKF.CHHFCommand);
                break;
            case 6:
                sendCommand(Command.FBKF.CHHF3Command);
                break;
            case 7:
                sendCommand(Command.FBKF.CHHF4Command);
                break;
            case 8:
                sendCommand(Command.FBKF.CHSXCommand);
                break;
            case 9:
                sendCommand(Command.FBKF.HJTTCommand);
                break;
            case 10:
                sendCommand(Command.FBKF.CGLHFLCommand);
                break;
        }
    }

    /**
     * Handles message 1001 by finishing activities through ActivityCollectorUtils, but only while
     * the weakly referenced fragment is still reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<Fragment> weakReference;

        MyHandler(WeakReference<Fragment>weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Fragment tabSecondFragment = weakReference.get();
            // If the fragment has been collected, the message is dropped.
            if (tabSecondFragment == null) {
                return;
            }
            switch (msg.what) {
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    ActivityCollectorUtils.finishAll2();
                    break;
            }
        }
    }

    private void initTabLayout() {
        // Tabs scroll rather than shrink to fit eleven titles. setupWithViewPager builds them from
        // getPageTitle and keeps selection in sync.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragmeng_main_tab;
    }


    /**
     * Both posts start from the same moment. The mode command runs about 10 ms after the call and
     * the program command about 300 ms after it, which keeps the mode ahead of the program.
     */
    private void sendCommand(byte[] command) {
        writeCommand(Command.FBKF.FBKFCommand, 10);
        writeCommand(command, 300);
    }

    private void writeCommand(byte[] command, int delayTime) {
        // The connection state is read when queueing. If the connection drops before the post
        // runs, the write is still attempted.
        if (mActivity.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean flag = WriteOrNotify.writeData(command);
                    LogUtils.e("flag" + flag);
                    // A false result gets one retry, and the retry's result is not checked.
                    if (!flag) WriteOrNotify.writeData(command);
                }
            }, delayTime);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * Returns the current page index as used by sendStart.
     */
    public int getSelectPosition() {
        return viewPager.getCurrentItem();
    }
}
