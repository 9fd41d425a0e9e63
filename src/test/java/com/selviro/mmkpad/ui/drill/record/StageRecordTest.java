/*
 * Seeds stage sessions, either locally with saveStage or on the stub server through the main
 * activity's http client, then opens the record tab's stage lists. The tests check the
 * per-programme counts and the grouping into stage headers. They also check each row's duration
 * and count text, the start-date filter, and the empty state when a programme has no sessions.
 */
package com.selviro.mmkpad.ui.drill.record;

import android.widget.TextView;

import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StageRecordActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selviro.mmkpad.ui.fragmentout.RecordSteps.*;
import static org.junit.Assert.assertEquals;

/** 生物反馈与康复器阶段课程的记录，按阶段分组。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StageRecordTest {

    private static String text(Phone phone, String id, int n) {
        return ((TextView) phone.find(id, n)).getText().toString();
    }

    /** 像阶段训练页（StateTrainingActivity）那样存一次阶段训练。 */
    private static void saveStage(long memberId, String mode, int seq, int days, String begin) {
        ExerciseScheduleEntity e = new ExerciseScheduleEntity();
        e.setMemberId(memberId);
        e.setMode(mode);
        e.setSeq(seq);
        e.setDays(days);
        e.setBegin(begin);
        e.setEnd(begin);
        // 300 seconds shows as 时长:5分钟 and 12 as 次数:12 in the rows asserted below.
        e.setActualTime(300);
        e.setActualCount(12);
        ExerciseScheduleServiceImp.getInstance().save(e);
    }

    @Test
    public void singleBiofeedbackRecordsGroupedPerStage() {
        Phone phone = boot();
        long me = singleMain(phone, "13912800001", "阶段甲");
        saveStage(me, "PDJ", 1, 1, "2024-03-01 09:00:00");
        saveStage(me, "PDJ", 1, 2, "2024-03-02 09:00:00");
        // Three PDJ sessions across stages 1 and 2 plus one INITIATIVE session give the counts 3
        // and 1 below.
        saveStage(me, "PDJ", 2, 4, "2024-03-09 09:00:00");
        saveStage(me, "INITIATIVE", 1, 1, "2024-03-01 10:00:00");
        tab(phone, 4);
        phone.tap("rl_check_record_4");
        assertEquals("3次", text(phone, "tv_record_times_1", 0));
        assertEquals("1次", text(phone, "tv_record_times_3", 0));

        phone.tap("rl_check_record_1");
        assertEquals(StageRecordActivity.class, phone.top().getClass());
        assertEquals("生物反馈训练记录", text(phone, "tv_bar_title", 0));
        // Two stage headers, one per distinct seq, over three rows.
        assertEquals(2, phone.findAll("stage_num").size());
        assertEquals("第一阶段", text(phone, "stage_num", 0));
        assertEquals("第二阶段", text(phone, "stage_num", 1));
        assertEquals(3, phone.findAll("tv_start_time").size());
        assertEquals("时长:5分钟", text(phone, "tv_duration", 0));
        assertEquals("次数:12", text(phone, "tv_max_number", 0));

        // With only a start date set, sessions from 2 March on remain: two of the three.
        pickDate(phone, "start_time", 2024, 3, 2);
        phone.tap("tv_search");
        assertEquals(2, phone.findAll("tv_start_time").size());
        // The first row after filtering is the 2 March session.
        assertEquals("开始时间:09:00:00  2024-03-02", text(phone, "tv_start_time", 0));
        phone.tap("tv_clear");
        assertEquals(3, phone.findAll("tv_start_time").size());
    }

    @Test
    public void netApparatusRecordsGroupedPerStageAndNoneForBiofeedback() {
        Phone phone = boot();
        netMain(phone, "13912800002");
        // The main activity's http client saves progress as the app would; settling after each
        // call lets one request finish before the next.
        BaseActivity main = (BaseActivity) phone.top();
        String[][] done = {{"1", "1", "2024-04-01 08:00:00"}, {"2", "8", "2024-04-08 08:00:00"}, {"2", "9", "2024-04-09 08:00:00"}};
        for (String[] d : done) {
            // Arguments follow the saveStage fields: mode, seq, days, begin, end, time 300, count
            // 12.
            main.getHttp().saveModeExercise("INITIATIVE", Integer.valueOf(d[0]), Integer.valueOf(d[1]), d[2], d[2], 300, 12,
                    new RequestListener<DataMessageDTO>() {
                        @Override
                        public void onSuccess(DataMessageDTO dto) {
                        }
                    });
            phone.settle();
        }
        tab(phone, 4);
        phone.tap("rl_check_record_4");
        phone.tap("rl_check_record_1"); // 没练过生物反馈
        phone.pass(300); // getModeInfo 答复后才发 findExercise，Phone.settle 不等这第二个请求
        assertEquals(1, phone.findAll("ll_no_record").size());
        assertEquals("暂无数据", phone.toast());
        phone.back();
        phone.tap("rl_check_record_3");
        phone.pass(300);
        assertEquals("康复器训练记录", text(phone, "tv_bar_title", 0));
        // Stage 1 day 1 and stage 2 days 8 and 9 give two headers and three rows.
        assertEquals(2, phone.findAll("stage_num").size());
        assertEquals("第二阶段", text(phone, "stage_num", 1));
        assertEquals(3, phone.findAll("tv_start_time").size());
    }
}
