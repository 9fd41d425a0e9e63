/*
 * Seeds training progress either as local ExerciseScheduleEntity rows (saveLocal) or through the
 * stub server, then opens stage pages. The tests check the 8-hour rest gate, which page the pager
 * lands on, how the next session's seq and days are chosen, and when the advanced course unlocks.
 * useMember switches the stored member so a second member can be tested on the same Phone.
 */
package com.selviro.mmkpad.ui.drill.fragment.pdjxl;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.ui.drill.activity.TrainingTab;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.ApparatusStateTreatmentActivity2;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.KfqxlYsxlActivity;
import com.selviro.mmkpad.ui.drill.activity.swfkxl.StateTrainingActivity;
import com.selviro.mmkpad.ui.drill.activity.swfkxl.SwfkxlYsxlActivity;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** 阶段训练的规则：8 小时间隔、按最新进度翻到的阶段、阶段的天满后进下一阶段、进阶训练的解锁（单机版本地进度与联网版服务器进度）。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StageRulesTest {

    private static final String REST = "连续锻炼间隔时间是8小时，先休息一下再来吧!";

    /**
     * Formats now minus the given hours as yyyy-MM-dd HH:mm:ss; for example 7.9 hours is 28440000
     * ms earlier.
     */
    private static String hoursAgo(double hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (long) (hours * 3600000)));
    }

    /** 单机版：在本地存一次训练进度。 */
    private static void saveLocal(long memberId, String mode, int seq, int days, String end) {
        ExerciseScheduleEntity e = new ExerciseScheduleEntity();
        e.setMemberId(memberId);
        e.setMode(mode);
        e.setSeq(seq);
        e.setDays(days);
        // Begin is set equal to end; time 600 and count 80 are fixed values.
        e.setBegin(end);
        e.setEnd(end);
        e.setActualTime(600);
        e.setActualCount(80);
        ExerciseScheduleServiceImp.getInstance().save(e);
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 0)).getText().toString();
    }

    private static void useMember(long id) {
        PaitentBean bean = new PaitentBean();
        bean.setId(id);
        SPHelper.putBean("memberInfo", bean);
    }

    @Test
    public void eightHoursMustPassSinceTheLastSession() {
        Phone phone = TrainingTab.open(true, "13913000001", 0);
        // 7.9 hours ago is just under the 8-hour gap, so start must be refused.
        saveLocal(13000001, "PDJ", 1, 1, hoursAgo(7.9));
        phone.tap("rl_stage_tm", 0);
        phone.pass(2000);
        phone.tap("ll_btn_start");
        assertEquals(SwfkxlYsxlActivity.class, phone.top().getClass());
        assertEquals(REST, text(phone, "tv_reminder"));
        phone.tap("tv_know");
        phone.back();

        // A second member whose session ended 8.1 hours ago is just over the gap, so start opens
        // StateTrainingActivity.
        useMember(13000002);
        saveLocal(13000002, "PDJ", 1, 1, hoursAgo(8.1));
        phone.tap("rl_stage_tm", 0);
        phone.pass(2000);
        phone.tap("ll_btn_start");
        assertEquals(StateTrainingActivity.class, phone.top().getClass());

        // The networked build is checked the same way, through a session saved on the server.
        Phone net = TrainingTab.open(false, "13913000003", 0);
        TrainingTab.server("/exercise/saveModeExercise", "mode=PDJ&seq=1&days=1&begin=" + hoursAgo(7.9) + "&end=" + hoursAgo(7.9));
        net.tap("rl_stage_tm", 0);
        net.pass(2000);
        net.tap("ll_btn_start");
        assertEquals(REST, text(net, "tv_reminder"));
    }

    /** 同一阶段有几天的记录时，页面按最后一天算：第 1 阶段满 3 天翻到第 2 阶段；康复器第 2 阶段满 7 天翻到第 3 阶段。 */
    @Test
    public void pagesFollowTheLatestDayOfTheHighestStage() {
        Phone phone = TrainingTab.open(true, "13913000011", 0);
        for (int day = 1; day <= 3; day++) {
            // Days 1 to 3 end 29, 28 and 27 hours ago, so day 3 is the latest and all are past the
            // gap.
            saveLocal(13000011, "PDJ", 1, day, hoursAgo(30 - day));
        }
        phone.tap("rl_stage_tm", 0);
        phone.pass(2000);
        // Item 1 is the second stage: three full days of stage 1 move the pager on.
        assertEquals(1, ((ViewPager) phone.find("view_pager", 0)).getCurrentItem());
        ((ViewPager) phone.find("view_pager", 0)).setCurrentItem(0);
        phone.settle();
        // Back on page 0, the count shows the last saved day, 3.
        assertEquals("已经完成3天", text(phone, "tv_finish_train_count"));
        phone.back();

        for (int day = 1; day <= 7; day++) {
            // Seven INITIATIVE days at stage 2; the apparatus stage page is then expected to open
            // on item 2.
            saveLocal(13000011, "INITIATIVE", 2, day, hoursAgo(30 - day));
        }
        ((ViewPager) phone.find("view_pager", 0)).setCurrentItem(2);
        phone.settle();
        phone.tap("rl_stage_tm", 0);
        assertEquals(KfqxlYsxlActivity.class, phone.top().getClass());
        assertEquals(2, ((ViewPager) phone.find("view_pager", 0)).getCurrentItem());

        Phone net = TrainingTab.open(false, "13913000012", 0);
        // Nine hours ago clears the rest gap, so the server progress alone decides the page.
        TrainingTab.server("/exercise/saveModeExercise", "mode=PDJ&seq=2&days=6&begin=" + hoursAgo(9) + "&end=" + hoursAgo(9));
        net.tap("rl_stage_tm", 0);
        net.pass(2000);
        assertEquals(2, ((ViewPager) net.find("view_pager", 0)).getCurrentItem());
    }

    /** 第 1 阶段第 3 天之后的一次训练存为第 2 阶段第 1 天。 */
    @Test
    public void aSessionAfterTheLastDayStartsTheNextStage() {
        Phone phone = TrainingTab.open(true, "13913000021", 0);
        // Stage 1 day 3, nine hours ago: past the gap and on the last day of stage 1.
        saveLocal(13000021, "PDJ", 1, 3, hoursAgo(9));
        phone.tap("rl_stage_tm", 0);
        phone.pass(2000);
        phone.tap("ll_btn_start", 0);
        assertEquals(StateTrainingActivity.class, phone.top().getClass());
        phone.tap("btn_start");
        for (int k = 0; k < 20 && phone.findAll("tv_confirm").isEmpty(); k++) {
            phone.pass(50000);
        }
        phone.tap("tv_confirm");
        // Reads this member's PDJ entry with the highest seq; the new session rolled over to seq
        // 2, day 1.
        ExerciseScheduleEntity latest = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberIdMoreSeq(13000021, "PDJ");
        assertEquals(Integer.valueOf(2), latest.getSeq());
        assertEquals(Integer.valueOf(1), latest.getDays());
    }

    /** 单机版进阶训练：第 6 阶段练满第 10 天才解锁。 */
    @Test
    public void advancedCourseOpensAtStageSixDayTen() {
        Phone phone = TrainingTab.open(true, "13913000031", 2, false);
        // Stage 6 day 9 is one day short, so the tap stays on MainActivity with a notice dismissed
        // by tv_know.
        saveLocal(13000031, "INITIATIVE", 6, 9, hoursAgo(30));
        phone.tap("rl_free_tm", 0);
        assertEquals(MainActivity.class, phone.top().getClass());
        phone.tap("tv_know");
        // Adding day 10 unlocks the course, and the same tap now opens
        // ApparatusStateTreatmentActivity2.
        saveLocal(13000031, "INITIATIVE", 6, 10, hoursAgo(20));
        phone.tap("rl_free_tm", 0);
        assertEquals(ApparatusStateTreatmentActivity2.class, phone.top().getClass());
        // 单机版翻到后面几页也不去连服务器（否则“登录失效”会关掉所有页面）
        ((ViewPager) phone.find("view_pager", 0)).setCurrentItem(5);
        phone.settle();
        // Still on the same activity after paging to item 5.
        assertEquals(ApparatusStateTreatmentActivity2.class, phone.top().getClass());
    }
}
