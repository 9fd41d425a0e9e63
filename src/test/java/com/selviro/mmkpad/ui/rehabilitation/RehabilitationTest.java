/*
 * Exercises therapist management from the settings page in both app versions on a simulated
 * device. The single-version test walks the add form's validation toasts, a duplicate-phone
 * refusal, an edit and a delete, then reopens the page to check the deleted row stays gone. The
 * networked test logs in through Steps.netLogin and expects success toasts for add and edit.
 * Deletion then goes through only after the institution password passes. Rows are located by name
 * with Steps.indexOf, where -1 means no row shows that name, so row indexes are looked up again
 * after edits.
 */
package com.selviro.mmkpad.ui.rehabilitation;

import com.selviro.mmkpad.ui.login.Steps;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 设置页 → 康复师管理：添加、编辑、删除（联网版删除要机构密码）。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RehabilitationTest {

    @Test
    public void singleAddEditDeleteWithChecks() {
        Phone phone = Steps.boot();
        phone.tap("btn_single_version");
        Steps.openTherapists(phone);
        assertEquals(RehabilitationActivity.class, phone.top().getClass());

        phone.tap("right_btn");
        phone.tap("tv_confirm");
        assertEquals("请输入康复师姓名", phone.toast());
        phone.type("et_name", "单机康复师");
        // A seven-digit phone gets the same prompt as a missing phone once the name is filled.
        phone.type("et_phone", "1370101");
        phone.tap("tv_confirm");
        assertEquals("请输入康复师手机号", phone.toast());
        phone.type("et_phone", "13701010001");
        phone.tap("tv_confirm");
        int row = Steps.indexOf(phone, "tv_rehabilitation_name", "单机康复师");
        assertTrue(row >= 0);
        assertEquals("13701010001", Steps.text(phone, "tv_rehabilitation_phone", row));

        // A second therapist with an existing phone is refused; tv_cancel closes the form, and no
        // row with that name appears.
        Steps.addTherapist(phone, "同号康复师", "13701010001");
        assertEquals("该手机号已存在", phone.toast());
        phone.tap("tv_cancel");
        assertEquals(-1, Steps.indexOf(phone, "tv_rehabilitation_name", "同号康复师"));

        // Only the name changes; the row is found again by its new name before deleting.
        phone.tap("tv_edit", row);
        phone.type("et_name", "单机康复师改");
        phone.tap("tv_confirm");
        row = Steps.indexOf(phone, "tv_rehabilitation_name", "单机康复师改");
        assertTrue(row >= 0);

        phone.tap("tv_delete", row);
        phone.tap("tv_confirm");
        assertEquals(-1, Steps.indexOf(phone, "tv_rehabilitation_name", "单机康复师改"));
        // 重新打开页面也读不到（已从本地库删除）
        phone.back();
        // rl_recover_manager reopens the page from settings, so the list is read again rather than
        // kept on screen.
        phone.tap("rl_recover_manager");
        assertEquals(-1, Steps.indexOf(phone, "tv_rehabilitation_name", "单机康复师改"));
    }

    @Test
    public void netAddEditThenDeleteNeedsInstitutionPassword() {
        Phone phone = Steps.netLogin();
        Steps.openTherapists(phone);
        Steps.addTherapist(phone, "联网康复师", "13701020001");
        assertEquals("添加成功", phone.toast());
        int row = Steps.indexOf(phone, "tv_rehabilitation_name", "联网康复师");
        assertTrue(row >= 0);

        phone.tap("tv_edit", row);
        phone.type("et_name", "联网康复师改");
        phone.tap("tv_confirm");
        assertEquals("修改成功", phone.toast());
        // After the edit the renamed therapist stays at the same row index.
        assertEquals(row, Steps.indexOf(phone, "tv_rehabilitation_name", "联网康复师改"));

        phone.tap("tv_delete", row);
        phone.tap("tv_confirm");
        // Confirming the delete with the password field still empty is refused.
        assertEquals("请输入机构密码", phone.toast());
        // Seven characters fail the length rule and eight wrong ones reach the password check.
        // Only 12345678 lets the delete succeed in this test.
        phone.type("et_mechanism_pswd", "1234567");
        phone.tap("tv_confirm");
        assertEquals("密码长度不符合要求", phone.toast());
        phone.type("et_mechanism_pswd", "12345679");
        phone.tap("tv_confirm");
        assertEquals("密码错误", phone.toast());
        phone.type("et_mechanism_pswd", "12345678");
        phone.tap("tv_confirm");
        assertEquals("删除成功", phone.toast());
        assertEquals(-1, Steps.indexOf(phone, "tv_rehabilitation_name", "联网康复师改"));

        phone.back();
        phone.tap("rl_recover_manager");
        assertEquals(-1, Steps.indexOf(phone, "tv_rehabilitation_name", "联网康复师改"));
    }
}
