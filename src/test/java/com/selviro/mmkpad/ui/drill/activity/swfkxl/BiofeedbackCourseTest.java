/*
 * Runs one staged biofeedback session end to end with trainOnce, then checks the saved progress
 * and the rest reminder. The single build reads the local PDJ schedule entity, and the networked
 * build asks the stub server's getModeInfo. Both then show the first-day count, and both refuse a
 * new start within 8 hours.
 */
package com.selviro.mmkpad.ui.drill.activity.swfkxl;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.ui.drill.activity.TrainingTab;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 生物反馈四阶段训练：按设备读数走完一次，存为 "PDJ" 进度，8 小时内不能再练。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BiofeedbackCourseTest {

    /** 阶段页 → 开始训练 → 开始，跑完 605 秒（含补气等待），在结束对话框上确认。 */
    private static void trainOnce(Phone phone) {
        phone.tap("rl_stage_tm", 0);
        // 2000 ms lets the stage page open before its class is checked.
        phone.pass(2000);
        assertEquals(SwfkxlYsxlActivity.class, phone.top().getClass());
        phone.tap("ll_btn_start");
        assertEquals(StateTrainingActivity.class, phone.top().getClass());
        phone.tap("btn_start");
        phone.pass(60000);
        // A minute in, the app has sent G050 to the device stub.
        assertTrue(phone.device.getReceived().contains("G050"));
        // Polls in 50-second steps, at most 20 times (1000 s), until the finishing dialog appears,
        // instead of relying on one fixed wait.
        for (int k = 0; k < 20 && phone.findAll("tv_confirm").isEmpty(); k++) {
            phone.pass(50000);
        }
        phone.tap("tv_confirm");
        // 保存是一串请求（查进度 → 保存 → 刷新）：Phone.settle 只等到第一轮，再等一会儿
        phone.pass(1000);
        assertEquals(SwfkxlYsxlActivity.class, phone.top().getClass());
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 0)).getText().toString();
    }

    @Test
    public void singleVersionSavesTheSessionAndAsksForARest() {
        Phone phone = TrainingTab.open(true, "13911700001", 0);
        trainOnce(phone);
        // One PDJ entry with seq 1 and days 1 marks the first day of the first stage.
        List<ExerciseScheduleEntity> saved = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(11700001, "PDJ");
        assertEquals(1, saved.size());
        assertEquals(Integer.valueOf(1), saved.get(0).getSeq());
        assertEquals(Integer.valueOf(1), saved.get(0).getDays());
        assertEquals("已经完成1天", text(phone, "tv_finish_train_count"));

        // Tapping start right after training stays on the stage page and shows the reminder.
        phone.tap("ll_btn_start");
        assertEquals(SwfkxlYsxlActivity.class, phone.top().getClass());
        assertEquals("连续锻炼间隔时间是8小时，先休息一下再来吧!", text(phone, "tv_reminder"));
    }

    @Test
    public void networkedVersionSavesTheSessionOnTheServer() {
        Phone phone = TrainingTab.open(false, "13911700002", 0);
        trainOnce(phone);
        JsonObject info = TrainingTab.server("/exercise/getModeInfo", "mode=PDJ");
        // The server reports seq and seqDays where the local entity has seq and days.
        assertEquals(1, info.get("seq").getAsInt());
        assertEquals(1, info.get("seqDays").getAsInt());
        assertEquals("已经完成1天", text(phone, "tv_finish_train_count"));

        phone.tap("ll_btn_start");
        assertEquals("连续锻炼间隔时间是8小时，先休息一下再来吧!", text(phone, "tv_reminder"));
    }
}
