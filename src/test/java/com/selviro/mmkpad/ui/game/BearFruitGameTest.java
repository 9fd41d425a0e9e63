/*
 * Tests the bear fruit-picking game. The networked test seeds a 9999 game on the server, then
 * plays with scoring driven by the device stub. It goes on to pause and resume, a shortened end,
 * the score dialog, the ranking and own-record lists, the saved music setting, the game
 * description and the exit prompt. The single-device test stores one local record per gameType and
 * checks that each game's record box lists only its own. After each test, leave finishes the game
 * page so its drawing thread stops.
 */
package com.selviro.mmkpad.ui.game;

import android.widget.CheckBox;

import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.GameRecordEntity;
import com.selviro.mmkpad.liteOrm.util.GameRecordServiceImp;
import com.selviro.mmkpad.ui.game.bear.BearFruitGameActivity;
import com.selviro.mmkpad.util.SPHelper;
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

/** 小熊摘果（网络版）——随设备气压得分、暂停与继续、结束存到服务器、显示最高分，各弹窗能打开。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BearFruitGameTest {
    private Phone phone;

    @After
    public void leave() {
        GameSteps.leave(phone);
    }

    @Test
    public void bearScoresOnTheDeviceAndTheGameIsSavedOnTheServer() throws Exception {
        phone = GameSteps.enter(false, "13912200002");
        // 本季度此前的一局
        GameSteps.record(phone, 1, 9999);
        GameSteps.open(phone, "rl_bear_tm");
        assertEquals(BearFruitGameActivity.class, phone.top().getClass());

        // Entering the game first shows the inflate-first prompt; inflateAndStart dismisses it.
        assertEquals("请先进行充气！", text(phone, "content"));
        GameSteps.inflateAndStart(phone, "bear");
        int score = GameSteps.playUntilScore(phone, 40);
        assertTrue(score > 0);

        phone.tap("bear_pause");
        assertEquals("训练已暂停", text(phone, "content"));
        phone.tap("left");
        phone.pass(16000);
        // After choosing left and 16 s of virtual time, no dialog with a content view is left.
        assertTrue(phone.findAll("content").isEmpty());

        GameSteps.timeLeft(phone, 1000);
        GameSteps.playToEnd(phone, "this_score");
        String finalScore = text(phone, "this_score");
        // The earlier 9999 stays the top score because play here never gets near it.
        assertEquals("9999", text(phone, "top_score"));
        phone.tap("cancel");

        // 排行榜里是本季度最好的一局；我的记录里最新的一局在前
        phone.tap("iv_bear_cup");
        assertEquals("9999", text(phone, "score"));
        phone.tap("record");
        // The own-records list puts the newest game first, so its first score is the game just
        // played.
        assertEquals(finalScore, text(phone, "score"));
        phone.tap("back");

        // 设置：关掉音乐，再打开时仍是关着的；游戏说明
        phone.tap("iv_bear_setting");
        phone.tap("cb_music");
        phone.tap("back");
        phone.tap("iv_bear_setting");
        assertFalse(((CheckBox) phone.find("cb_music", 0)).isChecked());
        phone.tap("ll_about_game");
        assertTrue(text(phone, "content").startsWith("收缩盆底肌"));
        phone.tap("back");
        phone.tap("back");

        // 没在玩时点退出：问是否结束，选“否”留在游戏页
        phone.tap("bear_delete");
        assertEquals("是否结束训练？", text(phone, "content"));
        phone.tap("left");
        assertEquals(BearFruitGameActivity.class, phone.top().getClass());
        assertTrue(phone.findAll("content").isEmpty());
    }

    /** 单机版：两个游戏的记录按 gameType（0 鲨鱼、1 小熊）分开，各自的记录框只列自己的。 */
    @Test
    public void singleVersionRecordsAreKeptPerGame() {
        phone = GameSteps.enter(true, "13912200003");
        long member = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class).getId();
        // Type 0 (shark) gets 111 and type 1 (bear) gets 222, so a list showing the wrong game's
        // record fails on the score text.
        for (int type = 0; type <= 1; type++) {
            GameRecordEntity e = new GameRecordEntity();
            e.setMemberId(member);
            e.setGameType(type);
            e.setScore(type == 0 ? 111 : 222);
            e.setDuration(402);
            e.setCreateTime("2024-01-01 10:00:00");
            GameRecordServiceImp.getInstance().save(e);
        }
        GameSteps.open(phone, "rl_bear_tm");
        // back dismisses the inflate-first prompt that the game page opens with.
        phone.tap("back");
        phone.tap("iv_bear_cup");
        assertEquals(1, phone.findAll("score").size());
        assertEquals("222", text(phone, "score"));
        phone.tap("back");
        // Leaves the bear page so the shark tile can be tapped on the training tab.
        phone.back();

        GameSteps.open(phone, "rl_shark_tm");
        phone.tap("back");
        phone.tap("iv_shark_cup");
        assertEquals(1, phone.findAll("score").size());
        assertEquals("111", text(phone, "score"));
    }
}
