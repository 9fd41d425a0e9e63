/*
 * Opens the expert settings of the first custom plan and changes the frequency wheel from its 10Hz
 * default to the first item. It saves, restarts the app, and reopens the page to see that the
 * value was kept. There is one test per build.
 */
package com.selviro.mmkpad.ui.drill.recovery;

import android.widget.TextView;

import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** 自定义方案的专家参数——滚轮选值，保存后随方案存下，再打开时显示所选值。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MuscleExpertSettingTest {

    private static String frequency(Phone phone) {
        return ((TextView) phone.find("tv_treatment", 0)).getText().toString();
    }

    /** 盆底标签的“自定义1”页 → 专家参数。 */
    private static void openExpert(Phone phone) {
        DeviceSteps.tab(phone, 2);
        DeviceSteps.page(phone, 6);
        phone.tap("rl_expert_setting");
        assertEquals(MuscleExpertSettingActivity.class, phone.top().getClass());
    }

    /** 频率滚轮停在第一项（2）确定，保存。 */
    private static void pickAndSave(Phone phone) {
        // Starting from 10Hz means a 2 seen after restart can only come from the save.
        assertEquals("10Hz", frequency(phone));
        phone.tap("rl_frequency_setting");
        phone.tap("tv_confirm");
        // Confirming without scrolling takes the first wheel item, shown as 2 without the Hz unit.
        assertEquals("2", frequency(phone));
        phone.tap("tv_save");
    }

    @Test
    public void singleSettingIsSavedWithThePlan() {
        Phone phone = DeviceSteps.single("13911400001", "参数单机");
        openExpert(phone);
        pickAndSave(phone);

        phone.restart();
        // After restart a single-build member is picked by name, while a networked one is found by
        // phone number.
        DeviceSteps.pick(phone, "参数单机");
        openExpert(phone);
        assertEquals("2", frequency(phone));
    }

    @Test
    public void networkedSettingIsSavedWithThePlan() {
        Phone phone = DeviceSteps.net("13911400002");
        openExpert(phone);
        pickAndSave(phone);

        phone.restart();
        DeviceSteps.member(phone, "13911400002");
        openExpert(phone);
        assertEquals("2", frequency(phone));
    }
}
