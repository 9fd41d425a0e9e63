/*
 * Shows the bundled privacy policy page in a WebView under a titled bar. When the starting intent
 * carries a "value" other than 1, a continue button is added that moves on to the user agreement
 * screen; with "value" 1 the page is only for reading.
 */
package com.selviro.mmkpad.ui.my;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends BaseActivity {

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
        mTitleBar.setTitle(R.string.privacy_policy_text);

        // A missing extra defaults to 2, so the continue button appears unless the caller passes
        // exactly 1.
        int value = getIntent().getIntExtra("value",2);
        if (value!=1){
            mTitleBar.setRightBtnText(R.string.continue_text);
            mTitleBar.setRightCallback(new TitleBar.RightCallback() {
                @Override
                public void rightImgClick(View v) {
                    showActivity(UserfulProtocolActivity.class);
                }
            });
        }
        updateShow();
    }


    public void updateShow() {
        mWeb.getSettings().setJavaScriptEnabled(true);//支持js代码
        mWeb.setBackgroundColor(0); // 设置背景色
        mWeb.loadUrl("file:///android_asset/web/privacy_policy.html");
        //Web视图
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page starts, so links inside the
                // policy never load.
                return true;
            }
        });
    }
}
