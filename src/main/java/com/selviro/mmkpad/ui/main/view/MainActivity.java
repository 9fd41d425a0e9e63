/*
 * Hosts the main screen. A vertical tab bar switches among seven fragments in one container, and a
 * header shows the patient, the institution and the Bluetooth connection label. init requests
 * permissions, builds the fragments and tabs, wires tab selection to setIndexSelected and
 * registers a local receiver for connect, disconnect, device type, battery level and version
 * events. Connect and disconnect events are passed to a Handler that plays a sound and updates the
 * label, while battery levels swap the icon beside it. onResume reloads patient and institution
 * info from SPHelper and redraws the label; onDestroy unregisters the receiver.
 */
package com.selviro.mmkpad.ui.main.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.Config;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.blue.enums.DeviceState;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseReconnectActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.net.dto.game.MechanismDto;
import com.selviro.mmkpad.ui.fragment.view.MainTabFragment;
import com.selviro.mmkpad.ui.fragment.view.TabSecondFragment;
import com.selviro.mmkpad.ui.fragment.view.TabThirdFragment;
import com.selviro.mmkpad.ui.fragmentout.view.MamaKangFragment;
import com.selviro.mmkpad.ui.fragmentout.view.MuscleTrainingFragment;
import com.selviro.mmkpad.ui.fragmentout.view.RecordFragment;
import com.selviro.mmkpad.ui.fragmentout.view.UserSettingFragment;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.ui.main.BlueDeviceListNewActivity;
import com.selviro.mmkpad.ui.patient.PatientActivity;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.SoundPlayUtils;
import com.selviro.mmkpad.util.UsualTool;
import com.selviro.mmkpad.util.permission.PermissionsManager;
import com.selviro.mmkpad.util.permission.PermissionsResultAction;
import com.selviro.mmkpad.widget.MyTextView;
import com.selviro.mmkpad.widget.OvalImageView;

import java.util.ArrayList;

import me.jessyan.autosize.utils.LogUtils;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 主页面,连接蓝牙
 */
public class MainActivity extends BaseReconnectActivity {

    @ViewInject(R.id.navigation_tab_layout)
    VerticalTabLayout mTabLayout;

    @ViewInject(R.id.container)
    FrameLayout container;

    @ViewInject(R.id.connect)
    MyTextView connect;

    @ViewInject(R.id.tv_patient_name)
    TextView tv_patient_name;

    @ViewInject(R.id.tv_mechanism_name)
    TextView tv_mechanism_name;


    /**
     * Seven fragments in tab order; selecting tab i shows mFragments[i]. This array and
     * mTitlesList must keep the same order and length.
     */
    private Fragment[] mFragments;
    /**
     * Index of the visible fragment. It starts at 0, which matches the mainTabFragment that
     * initFragment adds directly.
     */
    private int mIndex;

    private ArrayList<String> mTitlesList;


    MainTabFragment mainTabFragment;
    TabSecondFragment mainTabFragment2;

    TabThirdFragment mainTabFragment3;
    MuscleTrainingFragment muscleTrainingFragment;
    RecordFragment recordFragment;
    MamaKangFragment mamaKangFragment;
    UserSettingFragment userSettingFragment;

    @Override
    protected void init() {
        super.init();
        UsualTool.setImageLeft(this, connect, R.mipmap.icon_bluetooth);
        checkPermission();
        // initFragment runs before initTabLayout and initListener, so mFragments exists before any
        // tab selection can reach setIndexSelected.
        initFragment();
        initTabLayout();
        initListener();
        initReceiver();
    }

    /**
     * Shows the nickname from the saved "memberInfo" bean, or the mobile number when the nickname
     * is empty. With no saved patient, the name is blanked and the default avatar loaded.
     */
    private void initInfo() {
        showMechanismName();
        PaitentBean paitentBean=SPHelper.getBean("memberInfo",PaitentBean.class);
        if(paitentBean!=null){
            if(StringUtils.isEmpty(paitentBean.getNickName())){
                tv_patient_name.setText(StringUtils.getNotNullString(paitentBean.getMobile()));
            }else{
                tv_patient_name.setText(StringUtils.getNotNullString(paitentBean.getNickName()));
            }
            // The avatar is only loaded for a non-empty path; when the path is empty, iv_head is
            // not touched here.
            if(!StringUtils.isEmpty(paitentBean.getAvatar())){
                ImageUtils.loadHead(this,Config.IMAGE_ROOT+paitentBean.getAvatar(),iv_head,R.mipmap.icon_default_avatar);
            }
        }else{
            tv_patient_name.setText("");
            ImageUtils.loadHead(this,Config.IMAGE_ROOT,iv_head,R.mipmap.icon_default_avatar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refresh on every resume, so a rename or connection change made in
        // BlueDeviceListNewActivity shows when the user comes back.
        initInfo();
        initShowBle();
    }

    @ViewInject(R.id.image_view)
    OvalImageView iv_head;
    private LocalBroadcastManager localBroadcastManager;


    /**
     * Registered through LocalBroadcastManager, so it only gets broadcasts sent through that
     * manager inside this app. Connect and disconnect are passed on to handler as messages; the
     * other actions update views directly.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED":
                    //连接成功
                    handler.sendEmptyMessage(BLE_CONN_SUCCESS);
                    break;

                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    //断开连接
                    handler.sendEmptyMessage(BLE_CONN_FAILURE);
                    UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth);
                    break;
                // Without a function bean, or when it lacks isBattery, the plain Bluetooth icon is
                // shown. With battery support the icon is left for ACTION_NOTIFY_LOW to set.
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE":
                    // 设备类类型
                    if(MyApp.getFunctionBean()!=null&&MyApp.getFunctionBean().isBattery){
                    }else {
                        UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth);
                    }

                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW":
                    //电量
                    int lower = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW", 0);
                    LogUtils.e("电量--" + lower);
                    if(MyApp.getFunctionBean()!=null&&MyApp.getFunctionBean().isBattery){
                        switch (lower) {
                            case 0:
                                UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.ic_bluetooth_0);
                                break;
                            case 1:
                                UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth_1);
                                break;
                            case 2:
                                UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth_2);
                                break;
                            default:
                                UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth_3);
                                break;
                        }

                        // Forces a redraw so the new left icon appears at once.
                        connect.invalidate();
                    }else {
                        UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth);
                    }
                    break;
                //接收到版本信息
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION":
                    //设备版本
                    String version = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION");
                    // The reported version is stored in preferences for later use by other
                    // screens.
                    SharePreferenceUser.saveDeviceVersion(getApplicationContext(), version);
                    break;
            }
        }
    };

    /**
     * Every action added here must match a case string in receiver, or that case never fires.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION");
        localBroadcastManager.registerReceiver(receiver, intentFilter);

    }


    /**
     * All seven fragments are created now, but only mainTabFragment is added at once;
     * setIndexSelected adds the others the first time they are chosen. The setIndexSelected(0)
     * call returns at once because mIndex already starts at 0.
     */
    private void initFragment() {
        mainTabFragment=new MainTabFragment();
        mainTabFragment2=new TabSecondFragment();

        mainTabFragment3=new TabThirdFragment();

        muscleTrainingFragment=new MuscleTrainingFragment();
        recordFragment=new RecordFragment();
        mamaKangFragment=new MamaKangFragment();
        userSettingFragment=new UserSettingFragment();

        mFragments = new Fragment[]{mainTabFragment, mainTabFragment2,
                mainTabFragment3,
                muscleTrainingFragment,
                recordFragment,
                mamaKangFragment,
                userSettingFragment};

        getSupportFragmentManager().beginTransaction().add(R.id.container, mainTabFragment).commit();
        setIndexSelected(0);
    }


    /**
     * Shows the saved custom name for the connected MAC, falling back to the device's own name.
     * Any state other than CONNECT, including CONNECTING, shows the lost-connection text.
     */
    private void initShowBle() {
        if (MyApp.getDriver().getDeviceState()== DeviceState.CONNECT) {
            String deviceMac = MyApp.getDriver().getConnectDevice().getAddress();
            SPHelper.getInstance();
            String name = SPHelper.get("deviceName" + deviceMac,MyApp.getDriver().getConnectDevice().getName());
            connect.setText(name);
        } else {
            connect.setText("蓝牙失去连接");
        }

    }


    private void initTabLayout() {
        // Title order here fixes the tab order and must match mFragments.
        mTitlesList = new ArrayList<>();

        mTitlesList.add(getString(R.string.breast_recovered));
        mTitlesList.add(getString(R.string.belly_recovered));
        mTitlesList.add(getString(R.string.floor_recovered));
        mTitlesList.add(getString(R.string.floor_train));
        mTitlesList.add(getString(R.string.all_record));
        mTitlesList.add(getString(R.string.system_recovered));
        mTitlesList.add(getString(R.string.setting));



        mTabLayout.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                return mTitlesList.size();
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                // Every icon is 25 by 25 with margin 10. The same drawable is passed for the
                // selected and unselected states, so icons do not change on selection.
                ITabView.TabIcon.Builder builder = new ITabView.TabIcon.Builder()
                        .setIconSize(25, 25)
                        .setIconMargin(10);
                switch (position) {
                    case 0:
                        builder.setIcon(R.drawable.ic_xb_1, R.drawable.ic_xb_1);
                        break;
                    case 1:
                        builder.setIcon(R.drawable.ic_xb_2, R.drawable.ic_xb_2);
                        break;
                    case 2:
                        builder.setIcon(R.drawable.ic_xb_3, R.drawable.ic_xb_3);
                        break;
                    case 3:
                        builder.setIcon(R.drawable.ic_xb_4, R.drawable.ic_xb_4);
                        break;
                    case 4:
                        builder.setIcon(R.drawable.ic_xb_5, R.drawable.ic_xb_5);
                        break;
                    case 5:
                        builder.setIcon(R.drawable.ic_xb_6, R.drawable.ic_xb_6);
                        break;
                    case 6:
                        builder.setIcon(R.drawable.ic_xb_7, R.drawable.ic_xb_7);
                        break;

                }

                return builder
                        .build();
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(mTitlesList.get(position))
                        .setTextColor(Color.WHITE, Color.WHITE)
                        .setTextSize(8)
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return R.drawable.shape_main_tab;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {

                // No tab shows a badge.
                return null;
            }
        });
    }

    private void initListener() {

        mTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Tab position is used directly as the fragment index.
                setIndexSelected(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
    }


    /**
     * Lets callers learn which tab is selected.
     */
    public int getMainTabPosition() {
        return mTabLayout.getSelectedTabPosition();
    }


    @OnClick({R.id.connect, R.id.patient_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.connect:
                // Opens the device list, where the user connects, disconnects or renames devices.
                this.showActivity(BlueDeviceListNewActivity.class);
                break;
            case R.id.patient_info:
                this.showActivity(PatientActivity.class);
                break;
        }
    }

    /**
     * Hides the current fragment and shows the chosen one in one transaction, adding it to the
     * container the first time it is shown. Each fragment therefore keeps its state between
     * switches. For example, going from 0 to 3 hides fragment 0 and adds and shows fragment 3;
     * going back to 0 then only hides 3 and shows 0. Choosing the current index does nothing.
     */
    private void setIndexSelected(int index) {

        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mIndex]);
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.container, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        // Updated after commit so the next call hides the right fragment.
        mIndex = index;

    }

    /**
     * What values of messages sent to handler by receiver; any other code is ignored.
     */
    private static final int BLE_CONN_SUCCESS = 1033;  //蓝牙连接成功
    private static final int BLE_CONN_FAILURE = 1034;   //失去连接


    /**
     * Runs on the thread that creates the activity. Returning false lets the Handler's own
     * handleMessage run too, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case BLE_CONN_SUCCESS:
                    SoundPlayUtils.play(R.raw.ble_tooth_conn_success);
                    // Plays the success sound, then relabels with the connected device's saved or
                    // own name.
                    initShowBle();
                    LogUtils.e("发送请求---设备号");
                    break;

                case BLE_CONN_FAILURE:
                    connect.setText("蓝牙失去连接");
                    UsualTool.setImageLeft(MainActivity.this, connect, R.mipmap.icon_bluetooth);
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);

                    // Clearing the function bean makes the battery and type branches show the
                    // plain icon until a new bean is set.
                    MyApp.setFunctionBean(null);
                    break;
            }
            return false;
        }
    });


    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }


    public void checkPermission() {
        //动态请求权限
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE};
        // Both callbacks are empty, so the screen continues the same way whatever the user
        // answers.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    public void showMechanismName() {
        // The single version reads a stored nickname with "机构" as default. Otherwise the saved
        // MechanismInfo organ name is used, and the label stays unchanged when no bean is saved.
        if (Constant.isSingleVersion) {
            tv_mechanism_name.setText(StringUtils.getNotNullString(SPHelper.get("singleMechanismNickname", "机构")));
        } else {
            MechanismDto mechanismDto = SPHelper.getBean("MechanismInfo", MechanismDto.class);
            if (mechanismDto != null) {
                tv_mechanism_name.setText(StringUtils.getNotNullString(mechanismDto.getOrganName()));
            }
        }
    }

}
