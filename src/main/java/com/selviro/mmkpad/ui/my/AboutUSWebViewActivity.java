package com.selviro.mmkpad.ui.my;

import com.selviro.mmkpad.base.WebViewActivity;

/**
 * 关于我们：与 WebViewActivity 相同，由 "title"/"url" 指定标题和本地页面。
 */
public class AboutUSWebViewActivity extends WebViewActivity {
}
