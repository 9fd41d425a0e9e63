/*
 * Checks choosing a patient and therapist from the home page in both versions. skipThenPick skips
 * to an empty home page and adds a therapist in settings. It then reopens the patient list through
 * patient_info and picks the patient. After the missing-therapist toast, it picks the named
 * therapist, and the home page must then show the patient's name. The single test also checks that
 * one start opens one treatment page.
 */
package com.selviro.mmkpad.ui.patient;

import com.selviro.mmkpad.ui.drill.view.DrillActivity;
import com.selviro.mmkpad.ui.login.Steps;
import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.stub.phone.Phone;
import com.selviro.stub.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** 跳过患者进主页；选患者和康复师回到主页（仍是那一个），主页显示患者姓名。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PatientPickTest {

    /** 跳过进主页（无患者），加一位康复师，再回患者列表选患者 name 和这位康复师。 */
    private static void skipThenPick(Phone phone, String name, String therapist, String therapistMobile) {
        phone.tap("right_skip");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("", Steps.text(phone, "tv_patient_name"));
        Steps.tapText(phone, "设置");
        phone.tap("rl_recover_manager");
        Steps.addTherapist(phone, therapist, therapistMobile);
        // back leaves therapist management for the home page, where patient_info opens the patient
        // list again.
        phone.back();
        phone.tap("patient_info");
        phone.type("et_search_content", name);
        phone.tap("tv_search");
        phone.tap("ll_item");
        phone.tap("tv_confirm");
        // Confirming before choosing a therapist is refused with a toast.
        assertEquals("请选择康复师", phone.toast());
        // The row index is looked up by name because other therapists may be listed, and phone.tap
        // uses that index.
        phone.tap("rl_select_rehabilitation", Steps.indexOf(phone, "tv_rehabilitation_name", therapist));
        phone.tap("tv_confirm");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(name, Steps.text(phone, "tv_patient_name"));
    }

    @Test
    public void singleSkipThenPickPatientAndTherapist() {
        Phone phone = Steps.boot();
        phone.tap("btn_single_version");
        Steps.registerSingle(phone, "13910300001", "单机选择甲");
        skipThenPick(phone, "单机选择甲", "单机选择康复师", "13701030001");

        // 选完回到的是同一个主页：一次“开始治疗”只打开一个治疗页，返回就是主页
        DeviceSteps.connect(phone);
        DeviceSteps.tab(phone, 0);
        phone.tap("ll_btn_start");
        // 300 ms gives the treatment page time to open before the top activity is checked.
        phone.pass(300);
        assertEquals(DrillActivity.class, phone.top().getClass());
        phone.back();
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void netSkipThenPickPatientAndTherapist() {
        Phone phone = Steps.netLogin();
        phone.tap("right_register");
        phone.type("et_patient_phone", "13920300001");
        phone.tap("btn_get_code");
        // The code is read after btn_code has requested it for this mobile.
        phone.type("et_code", ServerStandIn.lastCode("13920300001"));
        phone.type("et_name", "联网选择甲");
        Steps.pickAll(phone);
        phone.tap("btn_register_and_bandle");
        skipThenPick(phone, "联网选择甲", "联网选择康复师", "13701030002");
    }
}
