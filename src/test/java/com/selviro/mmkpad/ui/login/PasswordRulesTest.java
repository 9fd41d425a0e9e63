package com.selviro.mmkpad.ui.login;

import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 密码长度规则：登录 6–16 位，新密码 8–20 位且两次一致。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PasswordRulesTest {

    /**
     * Builds n letters cycling from a to z (chars(28) is a…z followed by ab), so only the length
     * differs between calls.
     */
    private static String chars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('a' + i % 26));
        }
        return sb.toString();
    }

    @Test
    public void loginSendsOnlySixToSixteenCharacters() {
        Phone phone = Steps.boot();
        phone.tap("btn_net_version");
        phone.type("et_phone", "13800000000");
        int[] lengths = {5, 6, 16, 17};
        // Lengths 6 and 16 pass the local check and reach the server, which answers with a
        // wrong-password message; lengths 5 and 17 are stopped locally.
        String[] toasts = {"密码长度不符合要求", "密码错误", "密码错误", "密码长度不符合要求"};
        for (int i = 0; i < lengths.length; i++) {
            // Clearing earlier toasts ensures the toast read belongs to this attempt.
            ShadowToast.reset();
            phone.type("et_new_pswd", chars(lengths[i]));
            phone.tap("btn_login");
            // The message includes the length, so a failure names its case.
            assertEquals(lengths[i] + " 位", toasts[i], phone.toast());
        }
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void newPasswordEightToTwentyAndBothEqual() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertFalse(ForgetPswdDialog.vaild(c, "13800000000", "123456", chars(7), chars(7)));
        assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
        assertTrue(ForgetPswdDialog.vaild(c, "13800000000", "123456", chars(8), chars(8)));
        assertTrue(ForgetPswdDialog.vaild(c, "13800000000", "123456", chars(20), chars(20)));
        assertFalse(ForgetPswdDialog.vaild(c, "13800000000", "123456", chars(21), chars(21)));
        // 第二次输入也要 8–20 位，再比较是否一致
        assertFalse(ForgetPswdDialog.vaild(c, "13800000000", "123456", chars(8), chars(7)));
        assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
        // Both lengths are in range, so only the equality check fails.
        assertFalse(ForgetPswdDialog.vaild(c, "13800000000", "123456", chars(8), chars(9)));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // An empty phone is reported before any password check runs.
        assertFalse(ForgetPswdDialog.vaild(c, "", "123456", chars(8), chars(8)));
        assertEquals("请输入机构手机号", ShadowToast.getTextOfLatestToast());
    }
}
