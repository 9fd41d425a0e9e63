package com.selviro.mmkpad.ui.fragmentout;

import android.webkit.WebView;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.ui.my.AboutUSWebViewActivity;
import com.selviro.mmkpad.ui.my.PrivacyPolicyActivity;
import com.selviro.mmkpad.ui.my.UserfulProtocolActivity;
import com.selviro.stub.phone.Phone;
import com.selviro.stub.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.selviro.mmkpad.ui.fragmentout.RecordSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 设置标签。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class UserSettingFragmentTest {

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 0)).getText().toString();
    }

    private static String page(Phone phone) {
        return shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void singleCacheNicknamePagesAndVersion() throws IOException {
        Phone phone = boot();
        singleMain(phone, "13912900001", "设置甲");
        // 2048 bytes in the cache directory should show as 2.0KB, which means 1024-byte units
        // (2048 / 1024 = 2.0).
        File cached = new File(phone.top().getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tab(phone, 6);
        assertEquals("2.0KB", text(phone, "tv_cache"));
        assertEquals("V1.0", text(phone, "tv_version"));
        phone.tap("rl_clear_cache");
        phone.tap("tv_confirm");
        assertEquals("缓存已清除", phone.toast());
        assertEquals("0B", text(phone, "tv_cache"));
        assertFalse(cached.exists());

        // The single-device settings have no password row; the networked ones have no nickname
        // row.
        assertEquals(0, phone.findAll("rl_revise_pwd").size());
        phone.tap("rl_revise_nickname");
        phone.type("et_content", "阳光产后中心");
        phone.tap("tv_confirm");
        assertEquals("阳光产后中心", text(phone, "tv_mechanism_nickname"));
        // One edit updates both the nickname row and the institution name label.
        assertEquals("阳光产后中心", text(phone, "tv_mechanism_name"));

        phone.tap("rl_privacy_policy");
        assertEquals(PrivacyPolicyActivity.class, phone.top().getClass());
        assertEquals("file:///android_asset/web/privacy_policy.html", page(phone));
        assertEquals(0, phone.findAll("right_btn").size()); // 只读，没有"继续"
        phone.back();
        phone.tap("rl_userful_protocol");
        assertEquals(UserfulProtocolActivity.class, phone.top().getClass());
        assertEquals("file:///android_asset/web/user_agrment.html", page(phone));
        phone.back();
        phone.tap("rl_about_us");
        assertEquals(AboutUSWebViewActivity.class, phone.top().getClass());
        assertEquals("关于我们", text(phone, "tv_bar_title"));
        assertEquals("file:///android_asset/aboutus.html", page(phone));
    }

    @Test
    public void deviceInfoAndVolumeNeedTheDevice() {
        Phone phone = boot();
        singleMain(phone, "13912900002", "设置乙");
        tab(phone, 6);
        phone.tap("rl_device_info");
        assertEquals("蓝牙已断开连接", text(phone, "tv_reminder"));
        phone.tap("tv_know");
        phone.tap("rl_device_voice_set");
        assertEquals("蓝牙已断开连接", text(phone, "tv_reminder"));
        phone.tap("tv_know");

        // Connects through connect and ll_root with waits, then back leaves the connection screen
        // for the settings tab.
        phone.tap("connect");
        phone.pass(2000);
        phone.tap("ll_root");
        phone.pass(2000);
        phone.back();
        phone.tap("rl_device_info");
        assertEquals("硬件设备信息", text(phone, "tv_title"));
        // Versions come from the device stub, joined with a newline.
        assertEquals("硬件版本：1.0\n软件版本：1.2", text(phone, "tv_reminder"));
        phone.tap("tv_know");

        phone.tap("rl_device_voice_set");
        phone.pass(500);
        // The icon is checked by the resource id its background drawable was made from: ico_two
        // before iv_add, ico_three after.
        assertEquals(R.mipmap.ico_two, shadowOf(phone.find("iv_volume", 0).getBackground()).getCreatedFromResId());
        phone.tap("iv_add");
        phone.pass(500);
        assertEquals(R.mipmap.ico_three, shadowOf(phone.find("iv_volume", 0).getBackground()).getCreatedFromResId());
    }

    private static void changePassword(Phone phone, String mobile, String pwd) {
        phone.tap("rl_revise_pwd");
        phone.type("et_phone", mobile);
        phone.tap("btn_code");
        phone.type("et_code", ServerStandIn.lastCode(mobile));
        phone.type("et_new_pswd", pwd);
        phone.type("et_config_pswd", pwd);
        phone.tap("tv_confirm");
        // The wait lets the change request finish so the toast can be read.
        phone.pass(500);
    }

    @Test
    public void netChangesInstitutionPassword() {
        Phone phone = boot();
        netMain(phone, "13912900003");
        tab(phone, 6);
        assertEquals(0, phone.findAll("rl_revise_nickname").size());
        // 13800000001 is the institution account's mobile, not the patient mobile given to
        // netMain.
        changePassword(phone, "13800000001", "abcd5678");
        assertEquals("修改成功", phone.toast());
        changePassword(phone, "13800000001", "12345678"); // 改回种子密码，别的测试还要用
        assertEquals("修改成功", phone.toast());
    }
}
