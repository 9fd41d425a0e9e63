/*
 * Follows the device's advanced course in the networked version. At first it is locked and shows a
 * reminder. Once the server holds a stage-6 record it opens, and the test runs it from the first
 * page through the ready, training and end screens.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selviro.mmkpad.ui.drill.activity.TrainingTab;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 康复器进阶训练：六个阶段练满（第 6 阶段、共 48 天）前锁着，之后能练。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AdvancedCourseTest {

    @Test
    public void lockedUntilTheCourseIsDoneThenRuns() {
        // Page 2 is the device tab, and no device is connected for this flow.
        Phone phone = TrainingTab.open(false, "13912000001", 2, false);
        phone.tap("rl_free_tm", 0);
        // The screen stays on MainActivity because the locked entry shows a reminder instead of
        // opening a page.
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("完成康复器六个阶段的训练后才能开始进阶训练", ((TextView) phone.find("tv_reminder", 0)).getText().toString());
        phone.tap("tv_know");

        // Saves a finished stage-6 record for this patient on the server, which unlocks the
        // course.
        TrainingTab.server("/exercise/saveModeExercise",
                "mode=INITIATIVE&seq=6&days=10&begin=2020-01-01+10:00:00&end=2020-01-01+10:15:00&actualTime=900&actualCount=80");
        phone.tap("rl_free_tm", 0);
        assertEquals(ApparatusStateTreatmentActivity2.class, phone.top().getClass());
        // 圆点标出当前页；第 4 阶段页显示服务器的进度
        ViewPager pager = (ViewPager) phone.find("view_pager", 0);
        ViewGroup dots = (ViewGroup) phone.find("ll_guide_point_container", 0);
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(3);
        phone.settle();
        assertTrue(dots.getChildAt(3).isSelected() && !dots.getChildAt(0).isSelected());
        assertEquals("已经完成7天", ((TextView) phone.find("tv_finish_train_count", 0)).getText().toString());
        pager.setCurrentItem(0);
        phone.settle();
        phone.tap("ll_btn_start");
        assertEquals(StateTrainingReadyActivity2.class, phone.top().getClass());
        // The 7 seconds cover the ready countdown, and the 905 seconds cover the timed session
        // plus a margin, each followed by a screen check.
        phone.pass(7000);
        assertEquals(StateTrainingOperateActivity2.class, phone.top().getClass());
        phone.pass(905000);
        assertEquals(StateTrainingEndActivity2.class, phone.top().getClass());
        assertEquals("100.0%", ((TextView) phone.find("all_state", 0)).getText().toString());
    }
}
