/*
 * Shows the bundled user agreement page in a WebView, the screen the privacy policy's continue
 * button opens. Unless the intent's "value" is 1, a continue button records acceptance under the
 * shared preference key, opens the login screen and closes this one.
 */
package com.selviro.mmkpad.ui.my;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.login.LoginActivity;
import com.selviro.mmkpad.util.SPHelper;

/**
 * 用户协议
 */
public class UserfulProtocolActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.webview)
    WebView mWeb;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void init() {
        mTitleBar.setTitle(R.string.userful_protocol_text);

        // As on the privacy screen, the default of 2 means only an explicit 1 hides the continue
        // button.
        int value = getIntent().getIntExtra("value",2);
        if (value!=1){
            mTitleBar.setRightBtnText(R.string.continue_text);
            mTitleBar.setRightCallback(new TitleBar.RightCallback() {
                @Override
                public void rightImgClick(View v) {
                    showActivity(LoginActivity.class);
                    // Acceptance is saved as true only through this button; leaving the screen any
                    // other way stores nothing.
                    SPHelper.put(Constans.SPHELPER_APP_PRIVACY_POLICY, true);
                    finish();
                }
            });
        }

        updateShow();
    }

    public void updateShow() {
        mWeb.getSettings().setJavaScriptEnabled(true);//支持js代码
        mWeb.setBackgroundColor(0); // 设置背景色
        mWeb.loadUrl("file:///android_asset/web/user_agrment.html");
        //Web视图
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from following any link in the agreement.
                return true;
            }
        });
    }
}
