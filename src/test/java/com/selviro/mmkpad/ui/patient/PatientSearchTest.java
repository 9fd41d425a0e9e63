/*
 * Drives the patient list on a simulated device to check that the name or phone search and each
 * filter-page condition narrow the shown rows and the head count. Two single-version patients are
 * registered first. 甲 takes Steps.registerSingle's defaults. 乙 gets each wheel turned to a
 * different value, so every condition tested separates the pair. filter() re-runs the shared 筛选测
 * search before applying one condition. The expected lists show the conditions do not pile up: the
 * 胎数 filter yields 甲 right after the city filter yielded only 乙.
 */
package com.selviro.mmkpad.ui.patient;

import com.selviro.mmkpad.ui.login.Steps;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** 患者列表的搜索与筛选，人数随之变化。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PatientSearchTest {

    /** 清除条件，按姓名搜索，再在筛选页上设一项条件。 */
    private static void filter(Phone phone, Runnable onFilterScreen) {
        phone.tap("tv_clear");
        phone.type("et_search_content", "筛选测");
        phone.tap("tv_search");
        // ll_screen opens the filter page, the Runnable sets one condition there, and tv_confirm
        // applies it before the names are read back from the list.
        phone.tap("ll_screen");
        onFilterScreen.run();
        phone.tap("tv_confirm");
    }

    @Test
    public void searchTextAndEachFilterNarrowTheList() {
        final Phone phone = Steps.boot();
        // Every step below, including both registrations, runs in the single version chosen here.
        phone.tap("btn_single_version");
        // 甲：北京市、1 胎、预产期今天、顺产、无妊娠纹
        Steps.registerSingle(phone, "13910200001", "筛选测甲");
        // 乙：上海市、30 岁、2 胎、预产期一年前、剖宫产、严重（各滚轮像人一样拨到这一项）
        phone.tap("right_register");
        phone.type("et_patient_phone", "13910200002");
        phone.type("et_name", "筛选测乙");
        phone.tap("et_patient_city");
        phone.turn(0, "上海市");
        phone.tap("确定");
        phone.tap("et_patient_age");
        phone.turn(0, "30");
        phone.tap("tv_confirm");
        phone.tap("et_patient_number");
        phone.turn(0, "2");
        phone.tap("tv_confirm");
        phone.tap("et_patient_time");
        // The year wheel is turned by its label: the current year minus one followed by 年, the
        // form the TimePickerView stub's formatter gives each value; month and day keep their
        // preset values.
        phone.turn(0, (Calendar.getInstance().get(Calendar.YEAR) - 1) + "年");
        phone.tap("tv_finish");
        // These checks confirm that each wheel's choice reached its field before submitting, so a
        // later filter mismatch cannot come from an unset field.
        assertEquals("上海市", Steps.text(phone, "et_patient_city"));
        assertEquals("30", Steps.text(phone, "et_patient_age"));
        assertEquals("2", Steps.text(phone, "et_patient_number"));
        // Moving delivery type and stretch-mark severity away from 甲's values lets the last two
        // filters each keep only one patient.
        phone.tap("ll_ck_cesarean_section");
        phone.tap("ll_ck_serious");
        phone.tap("btn_register_and_bandle");

        // The shared name prefix matches both patients, and the list is expected in registration
        // order, 甲 before 乙.
        phone.type("et_search_content", "筛选测");
        phone.tap("tv_search");
        assertEquals(Arrays.asList("筛选测甲", "筛选测乙"), Steps.names(phone));
        assertEquals("共2人", Steps.text(phone, "tv_people_number"));
        // 乙's full phone number also works as a search term, and that row shows the city and fetal
        // count set through the wheels.
        phone.type("et_search_content", "13910200002");
        phone.tap("tv_search");
        assertEquals(Collections.singletonList("筛选测乙"), Steps.names(phone));
        assertEquals("上海市", Steps.text(phone, "tv_patient_city"));
        assertEquals("2", Steps.text(phone, "tv_patient_number"));

        filter(phone, new Runnable() {
            public void run() {
                phone.tap("et_patient_city");
                phone.turn(0, "上海市");
                phone.tap("确定");
            }
        });
        assertEquals(Collections.singletonList("筛选测乙"), Steps.names(phone));
        assertEquals("共1人", Steps.text(phone, "tv_people_number"));

        filter(phone, new Runnable() {
            public void run() {
                // The count wheel is confirmed without turning, so it keeps its preset value; the
                // expected result ties that value to 甲's 1 胎 rather than 乙's 2.
                phone.tap("et_patient_number");
                phone.tap("tv_confirm");
            }
        });
        assertEquals(Collections.singletonList("筛选测甲"), Steps.names(phone));

        filter(phone, new Runnable() {
            public void run() {
                // An untouched start-date picker sets the lower due-date bound to its preset. 乙's
                // due date a year back falls below it, while 甲's due date of today passes.
                phone.tap("et_start_time");
                phone.tap("tv_finish");
            }
        });
        assertEquals(Collections.singletonList("筛选测甲"), Steps.names(phone));

        filter(phone, new Runnable() {
            public void run() {
                phone.tap("ll_ck_cesarean_section");
            }
        });
        assertEquals(Collections.singletonList("筛选测乙"), Steps.names(phone));

        filter(phone, new Runnable() {
            public void run() {
                // ll_ck_noting is the option matching 甲's 无妊娠纹, so only 甲 remains and the count
                // returns to one.
                phone.tap("ll_ck_noting");
            }
        });
        assertEquals(Collections.singletonList("筛选测甲"), Steps.names(phone));
        assertEquals("共1人", Steps.text(phone, "tv_people_number"));
    }
}
