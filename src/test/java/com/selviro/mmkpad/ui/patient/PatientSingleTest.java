/*
 * Runs the single-version patient screens end to end on a simulated device: registration with
 * field-by-field validation, editing a patient from the list, and deleting one. single() boots and
 * picks the single version. search() narrows the list by a name fragment, so the assertions see
 * only the patients each test created under its own phone numbers and name prefix. Validation is
 * checked by tapping register after filling one more field each time. The expected toast names the
 * first field still missing, so the order of the steps follows the order of the form's checks.
 */
package com.selviro.mmkpad.ui.patient;

import com.selviro.mmkpad.ui.login.Steps;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 单机版：注册、编辑、删除患者，存在本地库里。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PatientSingleTest {

    private static Phone single() {
        // Each test starts from the screen this leaves, after the single-version button, and works
        // in that version throughout.
        Phone phone = Steps.boot();
        phone.tap("btn_single_version");
        return phone;
    }

    /** 找出列表里姓名含 text 的行。 */
    private static void search(Phone phone, String text) {
        phone.type("et_search_content", text);
        phone.tap("tv_search");
    }

    @Test
    public void registerChecksEachFieldThenSavesAndRefusesSamePhone() {
        Phone phone = single();
        phone.tap("right_register");
        // On an empty form the first check reports the missing phone.
        phone.tap("btn_register_and_bandle");
        assertEquals("请输入患者手机号", phone.toast());
        // Seven digits are present but fail the format check, which runs before the name check.
        phone.type("et_patient_phone", "1391010");
        phone.tap("btn_register_and_bandle");
        assertEquals("手机号格式不正确", phone.toast());
        phone.type("et_patient_phone", "13910100001");
        phone.tap("btn_register_and_bandle");
        assertEquals("请输入姓名", phone.toast());
        phone.type("et_name", "单机注册甲");
        phone.tap("btn_register_and_bandle");
        assertEquals("请选择所在城市", phone.toast());
        phone.tap("et_patient_city");
        // Confirming the city picker without turning keeps its preset entry, which the list later
        // shows as 北京市.
        Steps.tapText(phone, "确定");
        phone.tap("btn_register_and_bandle");
        assertEquals("请选择年龄", phone.toast());
        phone.tap("et_patient_age");
        phone.turn(0, "30");
        phone.tap("tv_confirm");
        phone.tap("btn_register_and_bandle");
        assertEquals("请选择胎数", phone.toast());
        phone.tap("et_patient_number");
        // The count wheel is confirmed at its preset value; any value passes this check.
        phone.tap("tv_confirm");
        phone.tap("btn_register_and_bandle");
        assertEquals("请选择预产期", phone.toast());
        phone.tap("et_patient_time");
        // The due date is the last required field, so the register tap that follows submits the
        // form.
        phone.tap("tv_finish");
        phone.tap("btn_register_and_bandle");

        // A successful register returns to PatientActivity; a refused one leaves
        // PatientRegisterActivity on top, as the end of this test checks.
        assertEquals(PatientActivity.class, phone.top().getClass());
        search(phone, "单机注册甲");
        assertEquals(Collections.singletonList("单机注册甲"), Steps.names(phone));
        assertEquals("共1人", Steps.text(phone, "tv_people_number"));
        assertEquals("北京市", Steps.text(phone, "tv_patient_city"));
        assertEquals("30", Steps.text(phone, "tv_patient_age"));

        // Reusing the phone number under another name is refused with a toast, and the form stays
        // open.
        Steps.registerSingle(phone, "13910100001", "单机注册乙");
        assertEquals("该手机号已注册", phone.toast());
        assertEquals(PatientRegisterActivity.class, phone.top().getClass());
    }

    @Test
    public void editedPatientShowsChangeInList() {
        Phone phone = single();
        // The search term 单机编辑 matches both the old and the new name, so the same single row is
        // expected before and after the edit.
        Steps.registerSingle(phone, "13910100002", "单机编辑前");
        search(phone, "单机编辑");
        phone.tap("tv_edit");
        phone.type("et_name", "单机编辑后");
        phone.tap("ll_ck_cesarean_section");
        phone.tap("ll_ck_serious");
        // The form shows the age of 16 that registerSingle leaves, so turning the wheel to 40 is a
        // visible change.
        assertEquals("16", Steps.text(phone, "et_patient_age"));
        phone.tap("et_patient_age");
        phone.turn(0, "40");
        phone.tap("tv_confirm");
        // The first tv_confirm closes the age wheel and the second saves the edit.
        phone.tap("tv_confirm");

        assertEquals(PatientActivity.class, phone.top().getClass());
        assertEquals(Collections.singletonList("单机编辑后"), Steps.names(phone));
        assertEquals("剖腹产", Steps.text(phone, "tv_birth_child"));
        assertEquals("严重", Steps.text(phone, "tv_patient_striage_gravidarum"));
        assertEquals("40", Steps.text(phone, "tv_patient_age"));
    }

    @Test
    public void deletedPatientLeavesList() {
        Phone phone = single();
        Steps.registerSingle(phone, "13910100003", "单机删除甲");
        Steps.registerSingle(phone, "13910100004", "单机删除乙");
        search(phone, "单机删除");
        assertEquals(Arrays.asList("单机删除甲", "单机删除乙"), Steps.names(phone));
        // Index 0 is the first row, 单机删除甲; tv_confirm answers the delete prompt.
        phone.tap("tv_delete", 0);
        phone.tap("tv_confirm");
        assertEquals("删除成功", phone.toast());
        assertEquals(Collections.singletonList("单机删除乙"), Steps.names(phone));
        assertEquals("共1人", Steps.text(phone, "tv_people_number"));

        // 重新打开列表也读不到（已从本地库删除）
        phone.restart();
        search(phone, "单机删除");
        // Only these two names are checked, so any other row matching the search would not fail
        // the test.
        assertFalse(Steps.names(phone).contains("单机删除甲"));
        assertTrue(Steps.names(phone).contains("单机删除乙"));
    }
}
