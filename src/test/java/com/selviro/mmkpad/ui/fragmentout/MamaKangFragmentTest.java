package com.selviro.mmkpad.ui.fragmentout;

import android.webkit.WebView;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.WebViewActivity;
import com.selviro.stub.phone.Phone;
import com.ys.module.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.selviro.mmkpad.ui.fragmentout.RecordSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 使用帮助标签的两页在网页页面里打开，页面来自帮助站点的替身（Config.HELP_ROOT）。 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land")
public class MamaKangFragmentTest {

    private static void assertPage(Phone phone, String title, String url) throws Exception {
        assertEquals(WebViewActivity.class, phone.top().getClass());
        assertEquals(title, ((TextView) phone.find("tv_bar_title", 0)).getText().toString());
        // Robolectric's WebView renders nothing, so the shadow's last loaded URL is the proof of
        // what the page was asked to show.
        assertEquals(url, shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl());
        // The screen dump writes each WebView as "webview: [WebView <url>]".
        assertTrue(phone.screen().contains("webview: [WebView " + url + "]"));
        // 帮助站点的替身答出这一页
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
        }
        phone.back();
    }

    @Test
    public void helpPagesOpenInTheWebView() throws Exception {
        Phone phone = boot();
        // right_skip passes the patient screen, reaching the main page without picking anyone.
        phone.tap("btn_single_version");
        phone.tap("right_skip");
        tab(phone, 5);
        phone.tap("ll_service_manual");
        assertPage(phone, "使用手册", Config.HELP_ROOT + "/mmkwx/problem_Manual.html");
        phone.tap("ll_question");
        assertPage(phone, "常见问题", Config.HELP_ROOT + "/mmkwx/problem.html");
    }
}
