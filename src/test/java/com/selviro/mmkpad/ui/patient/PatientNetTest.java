/*
 * Runs the online patient flows against the server after Steps.netLogin. It covers registering
 * with an SMS code and refusing a second registration with the same phone. It also covers binding
 * an existing member, editing her, and unbinding. search narrows the list, bind goes through the
 * bind dialog, and results are checked in list rows, toasts, and once after a restart.
 */
package com.selviro.mmkpad.ui.patient;

import android.widget.TextView;

import com.selviro.mmkpad.ui.login.Steps;
import com.selviro.stub.phone.Phone;
import com.selviro.stub.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 联网版：短信验证码注册、编辑、解绑、绑定已有会员，数据在服务器上。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PatientNetTest {

    /**
     * Types the query and taps search; every check after it reads only the filtered rows.
     */
    private static void search(Phone phone, String text) {
        phone.type("et_search_content", text);
        phone.tap("tv_search");
    }

    /** 经“绑定患者”对话框用短信验证码绑定一位会员。 */
    private static void bind(Phone phone, String mobile) {
        phone.tap("right_bandle");
        phone.type("et_phone", mobile);
        phone.tap("btn_code");
        // The code is read only after btn_code has requested it, because the lookup returns the
        // latest code sent to that number.
        phone.type("et_code", ServerStandIn.lastCode(mobile));
        phone.tap("tv_confirm");
    }

    @Test
    public void registerWithSmsCodeThenSamePhoneIsRefused() {
        Phone phone = Steps.netLogin();
        phone.tap("right_register");
        phone.tap("btn_get_code");
        assertEquals("手机号不能为空", phone.toast());
        phone.type("et_patient_phone", "13920100001");
        phone.type("et_name", "联网注册甲");
        Steps.pickAll(phone);
        phone.tap("btn_register_and_bandle");
        // With every field filled but no code, registration is refused before any request is made.
        assertEquals("请输入验证码", phone.toast());
        phone.tap("btn_get_code");
        // The countdown starts at 60, as on the login page.
        assertEquals("60秒后重新获取", Steps.text(phone, "btn_get_code"));
        phone.type("et_code", ServerStandIn.lastCode("13920100001"));
        phone.tap("btn_register_and_bandle");

        assertEquals(PatientActivity.class, phone.top().getClass());
        search(phone, "联网注册甲");
        assertEquals(Collections.singletonList("联网注册甲"), Steps.names(phone));
        // City and age come from pickAll's defaults: the first city and age 16.
        assertEquals("北京市", Steps.text(phone, "tv_patient_city"));
        assertEquals("16", Steps.text(phone, "tv_patient_age"));

        // A second registration reuses the phone with a fresh code and a different name. The
        // server refuses it, so the register page stays open.
        phone.tap("right_register");
        phone.type("et_patient_phone", "13920100001");
        phone.tap("btn_get_code");
        phone.type("et_code", ServerStandIn.lastCode("13920100001"));
        phone.type("et_name", "联网注册乙");
        Steps.pickAll(phone);
        phone.tap("btn_register_and_bandle");
        assertEquals("用户已存在", phone.toast());
        assertEquals(PatientRegisterActivity.class, phone.top().getClass());
    }

    /** 绑定已有会员；未选患者时编辑她，改动出现在列表里（请求带的是被编辑患者的 token）。 */
    @Test
    public void bindMemberBySmsThenEditShowsInList() {
        Phone phone = Steps.netLogin();
        phone.tap("right_bandle");
        // Inside the dialog, the empty-phone and empty-code checks are hit in turn. The dialog is
        // then cancelled and bind reopens it.
        phone.tap("tv_confirm");
        assertEquals("手机号不能为空", phone.toast());
        phone.type("et_phone", "13920100002");
        phone.tap("tv_confirm");
        assertEquals("验证码不能为空", phone.toast());
        phone.tap("tv_cancel");
        bind(phone, "13920100002");

        search(phone, "13920100002");
        // A freshly bound member has no name yet, so the list shows --.
        assertEquals(Collections.singletonList("--"), Steps.names(phone));
        phone.tap("tv_edit");
        phone.type("et_name", "联网编辑后");
        Steps.pickAll(phone);
        // ll_ck_slight picks the option shown as 轻微 in the list row.
        phone.tap("ll_ck_slight");
        phone.tap("tv_confirm");

        assertEquals(PatientActivity.class, phone.top().getClass());
        assertEquals(Collections.singletonList("联网编辑后"), Steps.names(phone));
        assertEquals("轻微", Steps.text(phone, "tv_patient_striage_gravidarum"));
        assertEquals("16", Steps.text(phone, "tv_patient_age"));
    }

    @Test
    public void unboundPatientLeavesList() {
        Phone phone = Steps.netLogin();
        bind(phone, "13920100003");
        search(phone, "13920100003");
        assertEquals(1, phone.findAll("ll_item").size());
        phone.tap("tv_delete");
        phone.tap("tv_confirm");
        assertEquals("删除成功", phone.toast());
        assertTrue(phone.findAll("ll_item").isEmpty());
        // The count label drops to 共0人 together with the row.
        assertEquals("共0人", Steps.text(phone, "tv_people_number"));

        // After a restart the list is loaded again, and the unbound member is still not found.
        phone.restart();
        search(phone, "13920100003");
        assertFalse(!phone.findAll("ll_item").isEmpty());
    }
}
