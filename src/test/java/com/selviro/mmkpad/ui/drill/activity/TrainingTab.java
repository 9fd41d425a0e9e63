/*
 * Opens a session on the training tab. Each open call clears preferences, boots, picks a version,
 * skips the patient choice, stores a memberInfo patient and optionally connects. It then switches
 * to the bottom tab and the pager page, settling after each switch. The stored memberInfo also
 * supplies the token for later server calls, and post is the one HTTP path for both the member
 * login and those calls.
 */
package com.selviro.mmkpad.ui.drill.activity;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.stub.phone.Phone;
import com.selviro.stub.server.ServerStandIn;
import com.ys.module.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 测试小帮手：选版本（联网版用种子机构登录），跳过选患者后记下当前患者，
 * 连上设备替身，打开主页的“盆底训练”页并翻到第 page 页（0 生物反馈，1 评估，2 康复器）。
 * 单机版患者 id 为手机号去掉前 3 位；联网版按 mobile 在服务器替身上登录一个会员。
 */
public final class TrainingTab {

    private TrainingTab() {
    }

    public static Phone open(boolean single, String mobile, int page) {
        return open(single, mobile, page, true);
    }

    /** connect 为 false 时不连设备。 */
    public static Phone open(boolean single, String mobile, int page, boolean connect) {
        // Clearing first stops a previous test's patient or login from leaking into this one.
        SPHelper.clear();
        Phone phone = Phone.boot();
        if (single) {
            phone.tap("btn_single_version");
        } else {
            phone.tap("btn_net_version");
            phone.type("et_phone", "13800000000");
            phone.type("et_new_pswd", "12345678");
            phone.tap("btn_login");
        }
        phone.tap("right_skip");
        // The patient is stored after the skip and before the tab opens, so it is already in place
        // when the training pages appear.
        SPHelper.putBean("memberInfo", single ? localMember(mobile) : serverMember(mobile));
        if (connect) {
            connect(phone);
        }
        ((ViewGroup) phone.find("navigation_tab_layout", 0)).getChildAt(3).performClick();
        phone.settle();
        ((ViewPager) phone.find("view_pager", 0)).setCurrentItem(page);
        phone.settle();
        return phone;
    }

    /** 主页 connect → 设备列表 → 点设备 → 返回。 */
    public static void connect(Phone phone) {
        phone.tap("connect");
        // The two pauses give the device list and then the connection simulated time to complete
        // before going back.
        phone.pass(2500);
        phone.tap("tv_device_name");
        phone.pass(1000);
        phone.back();
    }

    private static PaitentBean localMember(String mobile) {
        PaitentBean bean = new PaitentBean();
        // The id is the number after the first three digits: "13911900001" gives 11900001.
        bean.setId(Long.parseLong(mobile.substring(3)));
        bean.setMobile(mobile);
        bean.setNickName("患者" + mobile.substring(mobile.length() - 4));
        return bean;
    }

    private static PaitentBean serverMember(String mobile) {
        post("/user/loginVcode", "mobile=" + mobile);
        // Logs in with the code that the previous request made the server record for this mobile,
        // so the two posts must run in this order.
        JsonObject r = post("/user/otpLogin", "appid=test&mobile=" + mobile + "&vcode=" + ServerStandIn.lastCode(mobile));
        return new Gson().fromJson(r.get("data"), PaitentBean.class);
    }

    /** 以当前患者的 token 向服务器替身发一个请求，用来读回保存的数据。 */
    public static JsonObject server(String path, String form) {
        // Needs a memberInfo stored by open. The token comes first, and form is appended after &.
        return post(path, "token=" + SPHelper.getBean("memberInfo", PaitentBean.class).getToken() + "&" + form);
    }

    /**
     * Form values are sent as written, without URL encoding, so callers must write a space as +.
     * setDoOutput makes the request a POST.
     */
    private static JsonObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.URL_ROOT + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (java.io.IOException e) {
            // IO errors are rethrown as unchecked exceptions so a failed request fails the test
            // directly.
            throw new RuntimeException(e);
        }
    }
}
