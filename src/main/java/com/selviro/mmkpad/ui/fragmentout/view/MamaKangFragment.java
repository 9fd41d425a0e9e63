/*
 * Opens help pages in WebViewActivity when the service-manual or common-question row of its layout
 * is tapped. Each page gets a localized title and a URL built on Config.HELP_ROOT. The fragment
 * keeps no state, and its init does nothing.
 */
package com.selviro.mmkpad.ui.fragmentout.view;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.base.WebViewActivity;
import com.ys.module.Config;

public class MamaKangFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mamakang;
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.ll_device_info, R.id.ll_question, R.id.ll_service_manual, R.id.ll_user_manual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_service_manual:
                // The title comes from string resources, so it follows the device language, while
                // the page path is fixed.
                showActivity(WebViewActivity.class, getString(R.string.service_manual_text), Config.HELP_ROOT + "/mmkwx/problem_Manual.html");
                break;
            case R.id.ll_question:
                showActivity(WebViewActivity.class, getString(R.string.common_question_text), Config.HELP_ROOT + "/mmkwx/problem.html ");
                break;
        }
    }
}
