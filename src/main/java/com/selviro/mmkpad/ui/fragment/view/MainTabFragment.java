/*
 * Shows six pages, each a MusclePFragment, in a ViewPager with a scrollable TabLayout, and tells a
 * connected Bluetooth device which program to run for the page on screen. init builds the title
 * and fragment lists in matching order and wires up the adapter and tabs. onResume and each page
 * selection call sendStart, which maps the current page index to a program command. sendCommand
 * queues a mode command and then the program command on the handler, so the mode command goes out
 * first. While the activity reports no connection, nothing is queued and only a log line is
 * written.
 */
package com.selviro.mmkpad.ui.fragment.view;

import android.os.Handler;
import android.os.Message;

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
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.ui.drill.fragment.MusclePFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;
    int count;

    @Override
    public void onResume() {
        super.onResume();
        MyApp.getInstance().setCanClose(true);
        sendStart();
    }

    /**
     * Maps page index 0 to 5 to its command. The cases follow the order of mFragments, so
     * reordering or adding pages means changing this switch too. An index without a case sends
     * nothing.
     */
    private void sendStart() {
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                sendCommand(Command.XBKF.CHCRCommand);
                break;
            case 1:
                sendCommand(Command.XBKF.CHCR2Command);
                break;
            case 2:
                sendCommand(Command.XBKF.CHCR3Command);
                break;
            case 3:
                sendCommand(Command.XBKF.RXGBTCommand);
                break;
            case 4:
                sendCommand(Command.XBKF.RXZSCommand);
                break;
            case 5:
                sendCommand(Command.XBKF.RFBYCommand);
                break;
        }
    }

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_layout)
    TabLayout mTabLayout;
    List<Fragment> mFragments;
    List<String> mTitles;
    private Handler handler = new MyHandler(mActivity);

    /**
     * Runs the delayed writes posted by writeCommand. It handles message 1001 by finishing
     * activities through ActivityCollectorUtils. The activity is held weakly, so a queued message
     * does not keep it alive.
     */
    static class MyHandler extends Handler {
        private WeakReference<BaseActivity> weakReference;

        public MyHandler(BaseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = weakReference.get();
            // Once the activity has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    ActivityCollectorUtils.finishAll2();
                    break;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragmeng_main_tab;
    }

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
     * Titles and fragments are added at the same positions. getPageTitle indexes mTitles by pager
     * position, so both lists must stay the same length. The third setRecoveryType argument equals
     * the page index, and the fourth is 0 for every page of this tab.
     */
    private void initViewPager() {
        mTitles.add("产后催乳");
        mTitles.add("产后催乳2");
        mTitles.add("产后催乳3");
        mTitles.add("乳腺管不通");
        mTitles.add("乳腺增生");
        mTitles.add("乳房保养");
        mFragments.add(new MusclePFragment().setRecoveryType("chcr", "产后催乳", 0, 0));
        mFragments.add(new MusclePFragment().setRecoveryType("chcr2", "产后催乳2", 1, 0));
        mFragments.add(new MusclePFragment().setRecoveryType("chcr3", "产后催乳3", 2, 0));
        mFragments.add(new MusclePFragment().setRecoveryType("rxgbt", "乳腺管不通", 3, 0));
        mFragments.add(new MusclePFragment().setRecoveryType("rxzs", "乳腺增生", 4, 0));
        mFragments.add(new MusclePFragment().setRecoveryType("rfby", "乳房保养", 5, 0));

        // The adapter hands back the fragments built above instead of creating new ones, so its
        // page count is mFragments.size(), which is six here.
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
        // The fragment itself is the listener. Only onPageSelected acts, and onDestroy removes the
        // listener again.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }

    private void initTabLayout() {
        // In scrollable mode the tabs scroll instead of being squeezed. setupWithViewPager creates
        // one tab per adapter page from getPageTitle and keeps tab and page selection in sync.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        sendStart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both writes are scheduled from the same moment. The mode command is written about 10 ms
     * after the call and the program command about 300 ms after it. Quick page changes each queue
     * another pair.
     */
    private void sendCommand(byte[] command) {
        writeCommand(Command.XBKF.XBKFCommand, 10);
        writeCommand(command, 300);
    }

    private void writeCommand(byte[] command, int delayTime) {
        // The connection is checked when the write is queued, not when it runs.
        if (mActivity.isConnected()) {
            handler.postDelayed(() -> {
                boolean flag = WriteOrNotify.writeData(command);
                LogUtils.e("flag" + flag);
                // writeData reports success as a boolean. A false result gets one more attempt,
                // whose result is not checked.
                if (!flag) WriteOrNotify.writeData(command);
            }, delayTime);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * Returns the current page index, the same index sendStart maps to a command.
     */
    public int getSelectPosition() {
        return viewPager.getCurrentItem();
    }
}
