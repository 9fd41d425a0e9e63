/*
 * Drives the networked build (first argument of open is false) on the apparatus tab. One
 * INITIATIVE session is saved on the stub server, and the share page then shows only progress text
 * with no share button. After a second session the share button ll_shared appears. Tapping it and
 * waiting yields a gift code.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.widget.TextView;

import com.selviro.mmkpad.ui.drill.activity.TrainingTab;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 联网版：康复器训练满 39 天后分享，回到页面领到礼品码；之前只显示进度。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ShareWithGiftTest {

    @Test
    public void shareAfterTheTargetGivesAGiftCode() {
        Phone phone = TrainingTab.open(false, "13912100001", 2, false);
        TrainingTab.server("/exercise/saveModeExercise",
                "mode=INITIATIVE&seq=5&days=1&begin=2020-01-01+10:00:00&end=2020-01-01+10:15:00&actualTime=900&actualCount=80");
        phone.tap("rl_share_surprise");
        assertEquals(ShareWithGiftActivity.class, phone.top().getClass());
        // With one session saved, the page shows a percentage and no ll_shared view exists yet.
        assertEquals("(已完成60.42%的训练计划)继续努力", ((TextView) phone.find("tv_un_finish_3", 0)).getText().toString());
        assertTrue(phone.findAll("ll_shared").isEmpty());
        phone.back();

        // A second session a day later, with seq moved from 5 to 6, is what lets the share button
        // appear for the tap below.
        TrainingTab.server("/exercise/saveModeExercise",
                "mode=INITIATIVE&seq=6&days=1&begin=2020-01-02+10:00:00&end=2020-01-02+10:15:00&actualTime=900&actualCount=80");
        phone.tap("rl_share_surprise");
        phone.tap("ll_shared");
        // 系统分享页由别的应用打开；Phone 让人分享完回到本页
        phone.pass(1500);
        // The regex only demands a non-blank code after the label, so any code value passes.
        assertTrue(((TextView) phone.find("tv_code", 0)).getText().toString().matches("领取码: \\S+"));
    }
}
