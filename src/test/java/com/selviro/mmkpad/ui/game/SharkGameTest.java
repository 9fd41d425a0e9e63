/*
 * Drives the single-device shark game from start to finish on a landscape tablet screen. The test
 * enters through GameSteps, opens the game tile and seeds a stored high score. It then inflates
 * and plays, pauses and resumes, and runs out the clock. Finally it checks the result dialog, the
 * local record page and the settings dialog. The phone field carries the session from the test to
 * the @After hook, which passes it to GameSteps.leave so every test ends the same way.
 */
package com.selviro.mmkpad.ui.game;

import android.widget.CheckBox;

import com.selviro.mmkpad.db.gamebean.RecordBean;
import com.selviro.mmkpad.ui.game.shark.SharkGameActivity;
import com.selviro.mmkpad.ui.game.util.CalendarUtil;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;
import com.selviro.stub.phone.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selviro.mmkpad.ui.game.GameSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 鲨鱼游戏（单机版）——随设备气压得分、暂停与继续、结束存本地记录、显示最高分，各弹窗能打开。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SharkGameTest {
    private Phone phone;

    @After
    public void leave() {
        GameSteps.leave(phone);
    }

    @Test
    public void sharkScoresOnTheDeviceAndTheGameIsSavedLocally() throws Exception {
        phone = GameSteps.enter(true, "13912200001");
        GameSteps.open(phone, "rl_shark_tm");
        assertEquals(SharkGameActivity.class, phone.top().getClass());
        // 本季度此前的最高分（上一局结束时记下的）
        int[] q = CalendarUtil.getQuarter();
        // Seeds a record of 9999 under the current quarter's two values from CalendarUtil, so the
        // end dialog's top score can be checked against a known number.
        ShareePreferenceUtil.saveMySharkRecord(phone.top(), new RecordBean(q[0], q[1], 9999));

        assertEquals("请先进行充气！", text(phone, "content"));
        GameSteps.inflateAndStart(phone, "shark");
        int score = GameSteps.playUntilScore(phone, 40);
        assertTrue(score > 0);
        // 06:42 is the full game length, matching the 6min42s duration saved later; once play has
        // run, the countdown must have moved off it.
        assertFalse("06:42".equals(text(phone, "time")));

        phone.tap("shark_pause");
        assertEquals("训练已暂停", text(phone, "content"));
        phone.tap("left");
        phone.pass(16000);
        assertTrue(phone.findAll("content").isEmpty());

        // Cuts the remaining time to one second so playToEnd reaches the end dialog quickly, while
        // the saved duration still reads 6min42s.
        GameSteps.timeLeft(phone, 1000);
        GameSteps.playToEnd(phone, "this_score");
        String finalScore = text(phone, "this_score");
        // The score earned before the pause is kept, so the final score is at least the mid-game
        // value.
        assertTrue(Integer.parseInt(finalScore) >= score);
        assertEquals("9999", text(phone, "top_score"));
        assertTrue(phone.findAll("refresh_code").isEmpty());
        // “再来一局”（cancel）只关掉对话框，留在游戏页
        phone.tap("再来一局");
        assertEquals(SharkGameActivity.class, phone.top().getClass());

        // 我的记录：刚存下的这一局
        phone.tap("iv_shark_cup");
        assertEquals(finalScore, text(phone, "score"));
        assertEquals("6min42s", text(phone, "duration"));
        phone.tap("back");

        // 设置：关掉音乐，再打开时仍是关着的；关于游戏
        phone.tap("iv_shark_setting");
        phone.tap("game_shark_music");
        phone.tap("back");
        phone.tap("iv_shark_setting");
        assertFalse(((CheckBox) phone.find("game_shark_music", 0)).isChecked());
        phone.tap("game_about_game");
        assertFalse(text(phone, "content").isEmpty());
    }
}
