package com.selviro.mmkpad.ui.fragmentout;

import android.webkit.WebView;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.WebViewActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selviro.mmkpad.ui.fragmentout.RecordSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 任务 30：使用帮助标签的两页在网页页面里打开（厂家的远程页面，这里只看交给 WebView 的标题和地址）。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MamaKangFragmentTest {

    private static void assertPage(Phone phone, String title, String url) {
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertEquals(title, ((TextView) phone.find("tv_bar_title", 0)).getText().toString());
        assertEquals(url, shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl());
        phone.back();
    }

    @Test
    public void helpPagesOpenInTheWebView() {
        Phone phone = boot();
        phone.tap("btn_single_version");
        phone.tap("right_skip");
        tab(phone, 5);
        phone.tap("ll_service_manual");
        assertPage(phone, "使用手册", "http://www.help-site.example/mmkwx/problem_Manual.html");
        phone.tap("ll_question");
        assertPage(phone, "常见问题", "http://www.help-site.example/mmkwx/problem.html");
    }
}
