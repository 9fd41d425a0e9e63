/*
 * Shows a list of nearby Bluetooth devices and lets the user connect to one, disconnect from it or
 * rename it. init builds the list and clears BleConstans.isOpenReconnectScanner so reconnect
 * scanning is paused. It stops any running scan and starts a fresh one two seconds later. Scan
 * results arrive through the BleScannerListener callback and are filtered by MAC address in bleSet
 * before reaching the adapter. After each refrshData the currently connected device, if any, is
 * the first row. onDestroy removes both listeners, stops scanning, sends the reconnect-scanner
 * broadcast and sets the flag back to true.
 */
package com.selviro.mmkpad.ui.main;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SpaceItemDecoration;
import com.selviro.blue.BleManage;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.enums.ScanNameType;
import com.selviro.blue.listener.BleScannerListener;
import com.selviro.blue.listener.BleStateListener;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.DeviceListAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ble.BleConstans;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.dialog.EditDialogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers as both scanner listener and connection-state listener in init. Both registrations are
 * removed in onDestroy so the shared drivers stop calling into a finished activity.
 */
public class BlueDeviceListNewActivity extends BaseActivity implements BleScannerListener, BleStateListener {

    /**
     * MAC addresses already in the list; scan() checks it so a device reported many times appears
     * once. refrshData clears it together with the adapter so the two stay in step.
     */
    Set<String> bleSet = new HashSet<>();


    @ViewInject(R.id.recycler_view)
    RecyclerView rv_list;
    @ViewInject(R.id.title)
    private TextView title;
    DeviceListAdapter mAdapter;
    /**
     * Created on the main thread and used only for the delayed rescans. onDestroy drops every
     * pending callback so a queued rescan cannot run after the activity is gone.
     */
    Handler handler = new Handler();

    @Override
    protected void init() {
        title.setText(R.string.equip_list_text);

        // Must run before refrshData, which uses mAdapter.
        initRecycler();

        // Pauses the app's reconnect scanning while the user picks a device; onDestroy sets it
        // back to true.
        BleConstans.isOpenReconnectScanner = false;
        refrshData();
        // Any scan already running is stopped first, then the list is reset and a new scan started
        // after 2000 ms.
        BleManage.getInstance().getMyBleScannerDriver().stop();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refrshData();
                BleManage.getInstance().getMyBleScannerDriver().scan("Medical", ScanNameType.START);
            }
        },2000);

        // Listeners are added after the delayed scan is queued; that is early enough because the
        // scan only starts two seconds later.
        BleManage.getInstance().getMyBleScannerDriver().addBleScannerLister(this);
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
    }


    @OnClick({ R.id.refresh, R.id.cancel })
    void click(View view) {
        switch (view.getId()) {
            // Clears the list and scans again; refrshData puts the connected device back as the
            // first row.
            case R.id.refresh:
                refrshData();
                BleManage.getInstance().getMyBleScannerDriver().scan("Medical", ScanNameType.START);
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }



    /**
     * Empties both bleSet and the adapter, then re-adds the connected device, if there is one. Its
     * address goes into bleSet so a later scan result for the same device is not added a second
     * time.
     */
    private void refrshData() {
        bleSet.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if (BleManage.getInstance().getMySingleDriver().getConnectDevice() != null) {
            mAdapter.addItem(new BlueDevice(BleManage.getInstance().getMySingleDriver().getConnectDevice(), -60, null));
            bleSet.add(BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress());
        }


    }


    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        SpaceItemDecoration divider = new SpaceItemDecoration(this, R.drawable.divider_shape_one);
        rv_list.addItemDecoration(divider);

        rv_list.setLayoutManager(layoutManager);
        mAdapter = new DeviceListAdapter(BlueDeviceListNewActivity.this);
        rv_list.setAdapter(mAdapter);



        // editItem renames a device locally; itemClick connects or disconnects depending on the
        // current driver state.
        mAdapter.setOnItemClick(new DeviceListAdapter.onItemClick() {
            @Override
            public void editItem(final View view, final BluetoothDevice device) {
                SPHelper.getInstance();
                // The saved name key is "deviceName" followed by the MAC; when nothing is saved,
                // the device's own name is used.
                String name = SPHelper.get("deviceName" + device.getAddress(),device.getName());
                new EditDialogUtils(BlueDeviceListNewActivity.this).builder().setTitle(R.string.device_alter_name_text)
                        .setContent(name).setHintContent(R.string.device_name_text)
                        .setRightBack(new EditDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int code, String content) {
                                SPHelper.getInstance();
                                // Saves under the same key that MainActivity.initShowBle reads,
                                // then redraws all rows.
                                SPHelper.put("deviceName" + device.getAddress(),content);
                                mAdapter.notifyDataSetChanged();
                            }
                        }).show();
            }

            @Override
            public void itemClick(View view, BlueDevice device, int position) {

                // State and connected device are read once; connectDevice is only dereferenced in
                // the CONNECT branch.
                DeviceState deviceState = BleManage.getInstance().getMySingleDriver().getDeviceState();
                BluetoothDevice connectDevice = BleManage.getInstance().getMySingleDriver().getConnectDevice();
                if(deviceState == DeviceState.CONNECT){
                        // A matching MAC means the user tapped the device that is already
                        // connected.
                        if(connectDevice.getAddress().equals(device.getDevice().getAddress())){
                            //点击的设备是已经链接设备 - 执行断开
                            WriteOrNotify.writeData(Command.DisBluCommand);
                            SPHelper.getInstance();
                            SPHelper.put("deviceInfo",null);
                            BleManage.getInstance().getMySingleDriver().setReconnect(false);
                            BleManage.getInstance().getMySingleDriver().disConnect(false);
                        }else{
                            // 点击的类容 连接其他设备
                            WriteOrNotify.writeData(Command.DisBluCommand);
                            SPHelper.getInstance();
                            SPHelper.put("deviceInfo",null);
                            BleManage.getInstance().getMySingleDriver().setReconnect(false);
                            BleManage.getInstance().getMySingleDriver().connect(device.getDevice().getAddress(), device.getDevice(), false);
                        }
                }else if (deviceState == DeviceState.CONNECTING) {
                    // While a connect or disconnect is in progress, taps only show a wait message.
                    ToastTool.showNormalShort(BlueDeviceListNewActivity.this,R.string.wait_connect_finish_text);
                }else if (deviceState == DeviceState.DISCONNECTING) {
                    ToastTool.showNormalShort(BlueDeviceListNewActivity.this,R.string.wait_disconnect_finish_text);
                }else {
                    //如果没有连接 进行连接
                    BleManage.getInstance().getMyBleScannerDriver().stop();
                    BleManage.getInstance().getMySingleDriver().connect(device.getDevice().getAddress(), device.getDevice(), false);
                }

            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so neither the 2 s rescan nor the 5 s
        // rescan fires after destroy.
        handler.removeCallbacksAndMessages(null);
        BleManage.getInstance().getMyBleScannerDriver().removeBleScannerLister(this);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        BleManage.getInstance().getMyBleScannerDriver().stop();

        // Sends the broadcast and then restores the flag that init cleared.
        Intent intent = new Intent("com.selviro.ble.RECONNECT_SCANNER_STATE_CHANGLE");
        sendBroadcast(intent);

        BleConstans.isOpenReconnectScanner = true;
    }



    @Override
    protected int setLayoutId() {
        return R.layout.dialog_conenct_ble;
    }


    @Override
    public void onNotifySuccess(String mac) {

    }

    @Override
    public void scanState(BleScannerState state) {
        LogUtils.e("扫描的状态："+state.toString());
        // On SCAN_ERROR the list is reset and scanning retried after 5000 ms, so repeated errors
        // keep retrying. Other states are only logged.
        if (state == BleScannerState.SCAN_ERROR) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refrshData();
                    BleManage.getInstance().getMyBleScannerDriver().scan("Medical", ScanNameType.START);
                }
            },5000);
        }
    }

    @Override
    public void scan(BlueDevice device) {
            // The address check keeps a device out of the list if it is already there.
            if (!bleSet.contains(device.getDevice().getAddress())){
                bleSet.add(device.getDevice().getAddress());
                mAdapter.addItem(device);
            }

    }

    @Override
    public void deviceStateChange(String mac, DeviceState deviceState) {
        // Any connection change for any MAC redraws every row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reConnected(String mac) {

    }


}
