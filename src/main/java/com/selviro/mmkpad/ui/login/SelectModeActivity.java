/*
 * Lets the user pick single-machine or networked mode, saving the choice as selectMode 1 or 2 and
 * setting the static Constant.isSingleVersion flag. It then opens the patient screen or the login
 * screen.
 */
package com.selviro.mmkpad.ui.login;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.patient.PatientActivity;
import com.selviro.mmkpad.util.SPHelper;

public class SelectModeActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_mode;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.select_mode_text);
    }

    @OnClick({R.id.btn_single_version, R.id.btn_net_version})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_single_version:
                // These values must match the cases that WelcomeActivity checks when it routes by
                // the saved mode. This activity does not finish, so back returns here.
                SPHelper.put("selectMode", 1);//单机版
                Constant.isSingleVersion = true;
                showActivity(PatientActivity.class);

                break;
            case R.id.btn_net_version:
                SPHelper.put("selectMode", 2);//联网版
                Constant.isSingleVersion = false;
                showActivity(LoginActivity.class);
                break;
        }
    }
}
