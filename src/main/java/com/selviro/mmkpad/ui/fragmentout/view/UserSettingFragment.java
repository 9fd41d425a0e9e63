/*
 * Settings screen that shows the app version and cache size, plus either a nickname row or a
 * password row depending on Constant.isSingleVersion. Each row click leads to an activity, a
 * dialog or a Bluetooth command. init fills the views and then registers a local broadcast
 * receiver for volume and lease-count notifications, which onDestroy unregisters. The volume
 * dialog is kept in a field so the receiver can update its icon. One Handler serves both the cache
 * dialog and the volume dialog, turning their messages into cache clearing or volume commands
 * written through WriteOrNotify.
 */
package com.selviro.mmkpad.ui.fragmentout.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.ui.login.ForgetPswdDialog;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.mmkpad.ui.my.AboutUSWebViewActivity;
import com.selviro.mmkpad.ui.my.PrivacyPolicyActivity;
import com.selviro.mmkpad.ui.my.UserfulProtocolActivity;
import com.selviro.mmkpad.ui.rehabilitation.RehabilitationActivity;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.cache.DataCleanManager;
import com.selviro.mmkpad.util.dialog.EditDialogUtils;

public class UserSettingFragment extends BaseFragment {


    @ViewInject(R.id.tv_version)
    private TextView       tvVersion;
    @ViewInject(R.id.tv_cache)
    private TextView       tv_cache;
    /**
     * Stays null if reading the cache size throws, and the label then shows the text "null".
     */
    private String         totalCacheSize;
    @ViewInject(R.id.tv_mechanism_nickname)
    TextView tv_mechanism_nickname;
    @ViewInject(R.id.rl_revise_nickname)
    RelativeLayout rl_revise_nickname;
    @ViewInject(R.id.rl_revise_pwd)
    RelativeLayout rl_revise_pwd;




    /**
     * Last volume level reported by the device, 0 until a broadcast arrives; it seeds the volume
     * dialog and picks its icon.
     */
    int volume = 0;

    @Override
    protected void init() {
        // initShow runs first so the views are filled before the receiver exists; initReceiver
        // must have run for onDestroy to have a manager to unregister from.
        initShow();
        initReceiver();
    }

    /**
     * Also rerun after the nickname is saved, so it must stay repeatable: it recomputes
     * visibility, nickname, version and cache size each time.
     */
    private void initShow() {
        if (Constant.isSingleVersion){
            rl_revise_nickname.setVisibility(View.VISIBLE);
            // Falls back to "机构" when no nickname has been saved under singleMechanismNickname.
            tv_mechanism_nickname.setText(SPHelper.get("singleMechanismNickname","机构"));
            rl_revise_pwd.setVisibility(View.GONE);
        }else {
            rl_revise_nickname.setVisibility(View.GONE);
            rl_revise_pwd.setVisibility(View.VISIBLE);
        }
        tvVersion.setText("V" + AppUtils.getVersion(mActivity));

        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(MyApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText("" + totalCacheSize);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver; without it the receiver would keep getting
        // broadcasts after the fragment is destroyed.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME");
        filter.addAction("com.selviro.ysframework.ACTION_LEASE_NUMBER");
        localBroadcastManager.registerReceiver(receiver, filter);

    }

    Dialog dialog;
    /**
     * Handles the two registered actions; any other action falls through the switch with no
     * effect.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME":

                    // Stored before drawing so a volume dialog opened later starts from the latest
                    // level.
                    volume = intent.getIntExtra(Constant.VOLUME_VALUE, 0);
                    initShowVolume(volume);

                    break;
                case "com.selviro.ysframework.ACTION_LEASE_NUMBER":

                    int intExtra = intent.getIntExtra(Constant.LEASE_NUMBER, 0);
                    // The limit is inclusive: 100 shows the remaining-count dialog, 101 shows the
                    // not-open notice.
                    if (intExtra <= 100) {
                        DialogUtils.leaseRemainingNumberDialog(mActivity, intExtra);
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, getString(R.string.function_not_open_text));
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing unless the volume dialog is on screen; levels 0 to 3 each pick an icon, and any
     * other level leaves the current icon unchanged.
     */
    private void initShowVolume(int volume) {
        if (null != dialog && dialog.isShowing()) {
            ImageView iv_volume = (ImageView) dialog.findViewById(R.id.iv_volume);
            switch (volume) {
                case 0:
                    iv_volume.setBackgroundResource(R.mipmap.ico_zero);
                    break;
                case 1:
                    iv_volume.setBackgroundResource(R.mipmap.ico_one);
                    break;
                case 2:
                    iv_volume.setBackgroundResource(R.mipmap.ico_two);
                    break;
                case 3:
                    iv_volume.setBackgroundResource(R.mipmap.ico_three);
                    break;
            }
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user_setting;
    }

    @OnClick({R.id.rl_device_info, R.id.rl_privacy_policy, R.id.rl_userful_protocol, R.id.rl_recover_manager, R.id.rl_clear_cache, R.id.rl_device_voice_set,
            R.id.rl_revise_nickname,R.id.rl_about_us,R.id.rl_revise_pwd, 2131231179})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recover_manager://康复管理
                showActivity(RehabilitationActivity.class);
                break;
            case R.id.rl_clear_cache://清除所有缓存

                // Hands CLEAN_UP_ALL_CACHE and the shared handler to the dialog; the clearing
                // itself happens in the handler's CLEAN_UP_ALL_CACHE branch.
                DialogUtils.cleanCacheDialog(mActivity, CLEAN_UP_ALL_CACHE, handler);

                break;
            case R.id.rl_device_info://设备信息
                // When connected, a version request is written, while the dialog below reads
                // whatever version string is already stored.
                if (mActivity.isConnected()) {
                    byte[] command = Command.DEVICE_VERSION;
                    WriteOrNotify.writeData(command);
                }

                if (!mActivity.isConnected()) {
                    DialogUtils.creatDialog(mActivity, null, null);
                    return;
                }
                // The stored text is split on the comma into hardware and software, so "1.2,3.4"
                // gives hardware 1.2 and software 3.4; an empty string shows nothing.
                String str = SharePreferenceUser.readDeviceVersion(mActivity.getApplicationContext());
                if (!StringUtils.isEmpty(str)) {
                    String[] split = str.split(",");
                    String hardware = split[0];
                    String software = split[1];
                    DialogUtils.creatDialog(mActivity, "硬件设备信息", "硬件版本：" + hardware + "\n软件版本：" + software);
                }
                break;
            case R.id.rl_privacy_policy://隐私政策
                showActivity(PrivacyPolicyActivity.class, 1);
                break;
            case R.id.rl_userful_protocol://用户协议
                showActivity(UserfulProtocolActivity.class, 1);

                break;

            case R.id.rl_about_us://关于我们
                showActivity(AboutUSWebViewActivity.class, getString(R.string.about_us_text), "file:///android_asset/aboutus.html");

                break;
            case R.id.rl_device_voice_set://设备音量设置
                if (mActivity.isConnected()) {
                    // Three checks must pass before the dialog opens: a connection, a non-null
                    // function bean (else an error toast) and its isVolume flag (else the
                    // not-supported dialog).
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(mActivity, R.string.error_device_message);
                        return;
                    }
                    boolean funVolume = MyApp.getFunctionBean().isVolume;

                    if (!funVolume) {
                        showNotSupport();
                        return;
                    }

                    // The dialog is created before VOLUME_READ is written and kept in the field,
                    // so initShowVolume finds it showing when a volume broadcast arrives.
                    dialog = DialogUtils.creatDialogShowVolume(mActivity, volume, handler);
                    WriteOrNotify.writeData(Command.VOLUME_READ);

                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }

                break;
            case R.id.rl_revise_nickname://自定义机构昵称
                new EditDialogUtils(mActivity).builder()
                        .setTitle(R.string.revise_mechanism_nickname)
                        .setContent(SPHelper.get("singleMechanismNickname","机构"))
                        .setHintContent(R.string.input_mechanism_nickname_text)
                        .setRightBack(new EditDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int type, String data) {
                                // Saves the entered text and asks the host to redraw the name,
                                // which requires the host to be a MainActivity; it then reruns
                                // initShow to refresh this screen's label.
                                SPHelper.put("singleMechanismNickname",data);
                                ((MainActivity)mActivity).showMechanismName();
                                initShow();
                            }
                        }).show();
                break;
            case R.id.rl_revise_pwd:
                ForgetPswdDialog.creatDialogForForgetPswd(mActivity, 2);
                break;
        }
    }

    private static final int CLEAN_UP_ALL_RECORD = 201712;
    private static final int CLEAN_UP_ALL_CACHE  = 201713;

    /**
     * Shared by the cache dialog and the volume dialog; returning false lets the Handler's own
     * handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            int what = msg.what;
            switch (what) {
                case CLEAN_UP_ALL_RECORD:

                    ToastTool.showNormalShort(mActivity, R.string.clear_record_text);

                    break;
                case CLEAN_UP_ALL_CACHE://清除所有缓存
                    ToastTool.showNormalShort(mActivity, R.string.clean_cache_text);
                    // The "0B" check skips clearing when the label already shows nothing cached,
                    // and setting "0B" afterwards makes a repeat request a no-op; the toast
                    // appears either way.
                    if (!tv_cache.getText().toString().equals("0B")) {
                        //开始清理缓存
                        DataCleanManager.clearAllCache(mActivity);
                        //更新显示缓存的文本内容
                        tv_cache.setText("0B");
                    }
                    break;

                // What 0 lowers and what 1 raises the device volume, and both need a connection;
                // when disconnected, 0 shows a toast while 1 shows the connect dialog.
                case 0:

                    if (mActivity.isConnected()) {
                        WriteOrNotify.writeData(Command.VOLUME_REDUCE);
                    } else {
                        ToastTool.showNormalLong(mActivity, "蓝牙未连接");
                    }
                    break;

                case 1:
                    if (mActivity.isConnected()) {
                        WriteOrNotify.writeData(Command.VOLUME_ADD);
                    } else {
                        DialogUtils.creatDialog(mActivity, null, null);
                    }
                    break;
            }
            return false;
        }
    });

    private void showNotSupport() {
        // Passes a null title and message, so the dialog's text is left to DialogUtils.
        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
    }
}
