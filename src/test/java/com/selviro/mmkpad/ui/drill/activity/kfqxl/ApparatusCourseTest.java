/*
 * Runs one full stage session from the device tab and checks where the progress is stored: locally
 * in the single version and on the server in the networked one. Both tests then go back and read
 * the day count on the stage page.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.widget.TextView;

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

/** 康复器六阶段训练：准备、训练、结束三页走完一次，存为 "INITIATIVE" 进度。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ApparatusCourseTest {

    /** 阶段页 → 开始训练 → 5 秒准备 → 900 秒训练 → 结束页。 */
    private static void trainOnce(Phone phone) {
        phone.tap("rl_stage_tm", 0);
        assertEquals(KfqxlYsxlActivity.class, phone.top().getClass());
        phone.tap("ll_btn_start");
        assertEquals(StateTrainingReadyActivity.class, phone.top().getClass());
        // The waits are padded: 7 seconds for the ready countdown and 905 seconds for the
        // 900-second session.
        phone.pass(7000);
        assertEquals(StateTrainingOperateActivity.class, phone.top().getClass());
        phone.pass(905000);
        assertEquals(StateTrainingEndActivity.class, phone.top().getClass());
        // One more second lets the end page fill in its percentage.
        phone.pass(1000);
        assertEquals("100.0%", ((TextView) phone.find("all_state", 0)).getText().toString());
    }

    @Test
    public void singleVersionSavesTheSessionLocally() {
        Phone phone = TrainingTab.open(true, "13911900001", 2, false);
        trainOnce(phone);
        // 11900001 is the member id that open derives from "13911900001" by dropping the first
        // three digits.
        List<ExerciseScheduleEntity> saved = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdList(11900001, "INITIATIVE");
        assertEquals(1, saved.size());
        // A first session is saved as stage 1, day 1.
        assertEquals(Integer.valueOf(1), saved.get(0).getSeq());
        assertEquals(Integer.valueOf(1), saved.get(0).getDays());
        phone.back();
        assertEquals("已经完成1天", ((TextView) phone.find("tv_finish_train_count", 0)).getText().toString());
    }

    @Test
    public void networkedVersionSavesTheSessionOnTheServer() {
        Phone phone = TrainingTab.open(false, "13911900002", 2, false);
        trainOnce(phone);
        // Reads the saved progress back with this patient's token.
        JsonObject info = TrainingTab.server("/exercise/getModeInfo", "mode=INITIATIVE");
        assertEquals(1, info.get("seq").getAsInt());
        assertEquals(1, info.get("seqDays").getAsInt());
        phone.back();
        assertEquals("已经完成1天", ((TextView) phone.find("tv_finish_train_count", 0)).getText().toString());
    }
}
