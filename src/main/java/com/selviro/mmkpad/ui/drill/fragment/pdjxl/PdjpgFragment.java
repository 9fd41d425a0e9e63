/*
 * Pad screen for pelvic floor muscle assessment: it embeds the image panel in fl_imgs and offers
 * two actions. Starting the assessment needs a connected device whose reported function set
 * enables the feature. The record tile opens PDJPGRecordActivity with type "pdjpg" and a fixed
 * title.
 */
package com.selviro.mmkpad.ui.drill.fragment.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ui.drill.activity.pdjxl.PdjpgDrillActivity;
import com.selviro.mmkpad.ui.drill.record.PDJPGRecordActivity;
import com.selviro.mmkpad.ui.fragment.LactationImagesFragment;
import com.selviro.mmkpad.util.DialogUtils;

/**
 * 盆底肌评估
 */
public class PdjpgFragment extends BaseFragment {

    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;//图片
    @ViewInject(R.id.ll_btn_start)//点击开始按钮
    private LinearLayout llStart;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;//点击查看记录
    private PowerManager.WakeLock mWakeLock;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pelvic_muscle_assess;
    }

    @Override
    protected void init() {
        initFragment();

    }

    /**
     * Same child-fragment setup as the other training screens, with "pdjpg" as the panel's type.
     */
    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "pdjpg");//盆底肌评估
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }

    @OnClick({R.id.ll_btn_start, R.id.rl_check_record})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start://开始
                // Checks run in order: first the connection, which shows the connect dialog on
                // failure. Next the function bean must be non-null, otherwise an error toast
                // appears and the click returns. Last, isPDJXLOpen and pdjxlBean.swfkxl must both
                // be true, otherwise the not-supported dialog appears. The null check has to come
                // before the field reads, which would otherwise throw.
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                        return;
                    }

                    // The assessment is gated by the same swfkxl flag that gates the biofeedback
                    // training tiles.
                    if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        showActivity(PdjpgDrillActivity.class);//盆底肌评估
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_check_record://查看记录
                Intent intent = new Intent(getContext(), PDJPGRecordActivity.class);
                intent.putExtra("title", "盆底肌评估记录");
                intent.putExtra("type", "pdjpg");
                startActivity(intent);
                break;
        }
    }

}
