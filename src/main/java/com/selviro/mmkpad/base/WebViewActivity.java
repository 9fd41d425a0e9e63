/*
 * Shows a web page inside the app: init() reads the "title" and "url" extras from the launching
 * intent, sets the title bar, enables JavaScript and loads the trimmed URL in the embedded
 * WebView.
 */
package com.selviro.mmkpad.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;

/**
 * 网页页面：标题取 intent 的 "title"，内容加载 "url"（见 BaseActivity.showActivity(Class, String, String)）。
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWeb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        // 用 findViewById：xUtils 只注入运行时类自己声明的字段，子类（AboutUSWebViewActivity）拿不到
        TitleBar mTitleBar = findViewById(R.id.tb_title);
        mWeb = findViewById(R.id.webview);
        mTitleBar.setTitle(getIntent().getStringExtra("title"));
        mWeb.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开，不跳到外部浏览器
        mWeb.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing "url" extra leaves the WebView blank instead of throwing on trim(), and
        // surrounding whitespace is stripped before loading.
        if (url != null) {
            mWeb.loadUrl(url.trim());
        }
    }

}
