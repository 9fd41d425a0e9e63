/*
 * Shows thirteen MusclePFragment pages in a ViewPager with scrollable tabs. For the chosen page it
 * writes three commands to the Bluetooth device: the PDJKF mode command, the page's program
 * command, and a time command built by Command.PDJKF.setTime. init sends the page 0 sequence
 * itself, and later selections are sent from the page listener. sendCommand and the listener use
 * the handler to space the three writes about 100 ms apart, while writeCommand itself writes at
 * once. onResume sends nothing here.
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
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.ui.drill.fragment.MusclePFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabThirdFragment extends BaseFragment {
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1001;

    int count;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_layout)
    TabLayout mTabLayout;
    List<Fragment> mFragments;
    List<String> mTitles;
    private Handler handler = new MyHandler(new WeakReference<>(this));

    @Override
    protected int setLayoutId() {
        return R.layout.fragmeng_main_tab;
    }

    @Override
    protected void init() {
        // Timeline from the moment init runs: the mode command is written at once, P1 at about 100
        // ms via sendCommand's post, and the setTime(25) command at about 200 ms. The 200 ms post
        // decides when the last one goes out.
        sendCommand(Command.PDJKF.P1Command);
        handler.postDelayed(() -> writeCommand(Command.PDJKF.setTime(25), 100),200);
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        initView(13);
    }

    private void initView(int count) {
        this.count = count;
        initViewPager();
        initTabLayout();

    }

    /**
     * Titles and fragments pair by index, and both need thirteen entries because getPageTitle
     * reads mTitles at the pager position. The third setRecoveryType argument is the page index,
     * and the fourth is 2 for all pages of this tab.
     */
    private void initViewPager() {
        mTitles.add("P1(缓解疼痛)");
        mTitles.add("P2(压力性)");
        mTitles.add("P3(压力性)");
        mTitles.add("P4(急迫性)");
        mTitles.add("P5(频率/急迫性)");
        mTitles.add("P6(疲劳)");
        mTitles.add("自定义1");
        mTitles.add("自定义2");
        mTitles.add("自定义3(远程)");
        mTitles.add("P7(养宫)");
        mTitles.add("P8(盆底)");
        mTitles.add("P9(收缩)");
        mTitles.add("P10(提肛)");
        mFragments.add(new MusclePFragment().setRecoveryType("p1", "P1", 0, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p2", "P2", 1, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p3", "P3", 2, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p4", "P4", 3, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p5", "P5", 4, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p6", "P6", 5, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("zdy1", "自定义1", 6, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("zdy2", "自定义2", 7, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("zdy3", "自定义3", 8, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p7", "P7", 9, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p8", "P8", 10, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p9", "P9", 11, 2));
        mFragments.add(new MusclePFragment().setRecoveryType("p10", "P10", 12, 2));

        // The adapter returns the prebuilt fragments and reports mFragments.size() pages, thirteen
        // here.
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

            // Each branch sends the mode command plus the page's program command, then writes a
            // time command 200 ms later. Trace for position 5: mode command at 0 ms, P6Command at
            // about 100 ms, setTime(35) at about 200 ms. setTime gets 25 except 35 at position 5
            // and 20 at positions 9 and 12. Positions 6 to 8 send SELFSETTING1 to 3 in place of a
            // P command.
            @Override
            public void onPageSelected(int position) {
                LogUtils.e("position" + position);
                // Branch order matches mFragments and mTitles. An index with no branch sends
                // nothing, so a new page needs a branch here.
                if (position == 0) {
                    sendCommand(Command.PDJKF.P1Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The timing comes from the surrounding 200 ms post, not from the 200
                            // passed here.
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 1) {
                    sendCommand(Command.PDJKF.P2Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 2) {
                    sendCommand(Command.PDJKF.P3Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 3) {
                    sendCommand(Command.PDJKF.P4Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 4) {
                    sendCommand(Command.PDJKF.P5Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 5) {
                    sendCommand(Command.PDJKF.P6Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(35), 200);
                        }
                    },200);
                } else if (position == 6){
                    sendCommand(Command.PDJKF.SELFSETTING1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 7){
                    sendCommand(Command.PDJKF.SELFSETTING2);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 8){
                    sendCommand(Command.PDJKF.SELFSETTING3);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 9) {
                    sendCommand(Command.PDJKF.P7Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(20), 200);
                        }
                    },200);
                } else if (position == 10) {
                    sendCommand(Command.PDJKF.P8Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 11) {
                    sendCommand(Command.PDJKF.P9Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(25), 200);
                        }
                    },200);
                } else if (position == 12) {
                    sendCommand(Command.PDJKF.P10Command);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCommand(Command.PDJKF.setTime(20), 200);
                        }
                    },200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        // Tabs scroll to fit thirteen titles, and setupWithViewPager builds them from getPageTitle
        // and keeps selection in sync.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only sets the canClose flag. Returning to this screen does not resend the current
        // page's program; the page 0 sequence is sent only from init.
        MyApp.getInstance().setCanClose(true);
    }

    /**
     * Handles message 1001 by finishing activities through ActivityCollectorUtils while the weakly
     * held fragment remains. The same handler runs the posts queued by init, sendCommand and the
     * page listener.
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

    // Writes immediately; delayTime is not used here. A failed write is retried once.
    private void writeCommand(byte[] command, int delayTime) {
        // Each call checks the connection at the moment it writes. When disconnected, that single
        // write is skipped with only a log line.
        if (mActivity.isConnected()) {
            boolean flag = WriteOrNotify.writeData(command);
            if (!flag) {
                WriteOrNotify.writeData(command);
            }
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * The mode command is written synchronously, then the program command about 100 ms later from
     * the handler. The 100 and 50 passed to writeCommand do not affect timing.
     */
    private void sendCommand(byte[] command) {
        writeCommand(Command.PDJKF.PDJKFCommand, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection is checked again when this post runs, so a disconnect within the
                // 100 ms skips only this write.
                writeCommand(command, 50);
            }
        },100);
    }

    /**
     * Returns the current page index, numbered as in the listener's branches.
     */
    public int getSelectPosition() {
        return viewPager.getCurrentItem();
    }

}
