/*
 * Covers the online institution login screen through the Phone driver. It checks each input-check
 * toast, the server's wrong-password reply, entry to the patient list and skipping login on
 * restart. It also runs the forgotten-password flow, which changes a password and then restores
 * it. Every check reads the latest toast or the top activity.
 */
package com.selviro.mmkpad.ui.login;

import android.widget.TextView;

import com.selviro.mmkpad.ui.patient.PatientActivity;
import com.selviro.stub.phone.Phone;
import com.selviro.stub.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 机构登录（联网版）与忘记密码。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginTest {

    /**
     * Fills both fields before tapping, so each call replaces whatever the previous attempt left
     * in them.
     */
    private static void login(Phone phone, String account, String pwd) {
        phone.type("et_phone", account);
        phone.type("et_new_pswd", pwd);
        phone.tap("btn_login");
    }

    /** 输入检查的提示；错误密码显示服务器的提示；登录后进入患者列表，下次启动跳过登录。 */
    @Test
    public void loginChecksThenPatientListAndSkipAtNextStart() {
        Phone phone = Steps.boot();
        phone.tap("btn_net_version");
        assertEquals(LoginActivity.class, phone.top().getClass());

        // The checks run in a fixed order: phone empty, phone format, password empty, password
        // length. Each toast is checked before the next attempt.
        login(phone, "", "12345678");
        assertEquals("手机号不能为空", phone.toast());
        login(phone, "123", "12345678");
        assertEquals("手机号格式不正确", phone.toast());
        login(phone, "13800000000", "");
        assertEquals("请输入密码", phone.toast());
        login(phone, "13800000000", "12345");
        assertEquals("密码长度不符合要求", phone.toast());
        // 12345679 passes every local check, so this text is the server's reply, and the screen
        // stays on login.
        login(phone, "13800000000", "12345679");
        assertEquals("密码错误", phone.toast());
        assertEquals(LoginActivity.class, phone.top().getClass());

        login(phone, "13800000000", "12345678");
        assertEquals(PatientActivity.class, phone.top().getClass());

        // After restart the stored login sends the app straight to the patient list.
        phone.restart();
        assertEquals(PatientActivity.class, phone.top().getClass());
    }

    /** 忘记密码：验证码倒计时、检查、改密；旧密码失效，新密码能登录（角色 1 账号经 "11001" 重试）。 */
    @Test
    public void forgottenPasswordThenNewPasswordLogsInWithRoleRetry() {
        Phone phone = Steps.boot();
        phone.tap("btn_net_version");
        phone.tap("tv_pswd_login");
        phone.type("et_phone", "123");
        // A three-digit number is refused before any code is requested.
        phone.tap("btn_code");
        assertEquals("请输入机构手机号", phone.toast());

        phone.type("et_phone", "13800000001");
        phone.tap("btn_code");
        TextView btn = (TextView) phone.find("btn_code", 0);
        // Sending a code disables the button and counts down from 60 in its text. After 60000 ms
        // the button is enabled again with its original label.
        assertEquals("60秒后重新获取", btn.getText().toString());
        assertFalse(btn.isEnabled());
        phone.pass(60000);
        assertEquals("获取验证码", btn.getText().toString());
        assertTrue(btn.isEnabled());

        phone.type("et_new_pswd", "abcd1234");
        phone.type("et_config_pswd", "abcd1234");
        phone.tap("tv_confirm");
        // Both passwords are filled and equal, so the missing code is what gets reported.
        assertEquals("请输入验证码", phone.toast());
        phone.type("et_code", ServerStandIn.lastCode("13800000001"));
        // With the code entered, the second password is made different to reach the mismatch
        // check.
        phone.type("et_config_pswd", "abcd12345");
        phone.tap("tv_confirm");
        assertEquals("两次输入的密码不一致", phone.toast());
        phone.type("et_config_pswd", "abcd1234");
        phone.tap("tv_confirm");
        assertEquals("修改成功", phone.toast());

        login(phone, "13800000001", "12345678");
        assertEquals("密码错误", phone.toast());
        login(phone, "13800000001", "abcd1234");
        assertEquals(PatientActivity.class, phone.top().getClass());

        // 还原种子账号的密码，别的测试还要用
        phone.back();
        phone.tap("tv_confirm");
        phone.tap("tv_pswd_login");
        phone.type("et_phone", "13800000001");
        phone.tap("btn_code");
        phone.type("et_code", ServerStandIn.lastCode("13800000001"));
        phone.type("et_new_pswd", "12345678");
        phone.type("et_config_pswd", "12345678");
        phone.tap("tv_confirm");
        assertEquals("修改成功", phone.toast());
    }
}
