/*
 * Chooses the second treatment course on the plan page and reads the shown course name and session
 * count. It then restarts the app and checks the choice persists, once per build.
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

/** 选疗程，方案页显示它；保存后再次打开应用仍显示。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RecoveryTreatmentTest {

    private static String treatment(Phone phone) {
        return ((TextView) phone.find("tv_treatment", 0)).getText().toString();
    }

    /** 点康复疗程，选第 n 个，返回方案页。 */
    private static void choose(Phone phone, int n) {
        phone.tap("rl_recovery_treatment");
        // 600 ms lets the course list open before its class is checked.
        phone.pass(600);
        assertEquals(RecoveryTreatmentActivity.class, phone.top().getClass());
        // n is the row index, so 1 picks the second course.
        phone.tap("rl_root", n);
        phone.back();
    }

    @Test
    public void singlePlanIsShownAndKept() {
        Phone phone = DeviceSteps.single("13911300001", "疗程单机");
        // A new member has no course chosen yet.
        assertEquals("未选择", treatment(phone));
        choose(phone, 1);
        assertEquals("疗程B (0/4次)", treatment(phone));

        phone.restart();
        DeviceSteps.pick(phone, "疗程单机");
        assertEquals("疗程B (0/4次)", treatment(phone));
    }

    @Test
    public void networkedPlanIsShownAndKept() {
        Phone phone = DeviceSteps.net("13911300002");
        // Only the networked path opens tab 2 before choosing, both here and after restart.
        DeviceSteps.tab(phone, 2);
        choose(phone, 1);
        // The networked course list differs from the single build's, so the shown name and count
        // differ too.
        assertEquals("盆底肌巩固疗程 (0/10次)", treatment(phone));

        phone.restart();
        DeviceSteps.member(phone, "13911300002");
        DeviceSteps.tab(phone, 2);
        assertEquals("盆底肌巩固疗程 (0/10次)", treatment(phone));
    }
}
