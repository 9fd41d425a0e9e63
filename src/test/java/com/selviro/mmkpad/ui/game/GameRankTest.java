/*
 * Tests the bear game's ranking list and share screen on the networked version. The ranking test
 * seeds eleven patients with best scores 30001 to 30011, plus a low game for the last of them. It
 * then checks a 10-row first page, like toggling, loading more by pulling up, one entry per
 * person, and resetting by pulling down. The share test shows that a reward code is given once,
 * for a score above 60, and not for exactly 60.
 */
package com.selviro.mmkpad.ui.game;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkpad.ui.game.shark.ShareActivity;
import com.selviro.mmkpad.ui.main.DeviceSteps;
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

/** 小熊摘果（网络版）的排行榜：本季度排行的分页、刷新和点赞；分享页的礼品码。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GameRankTest {
    private Phone phone;

    @After
    public void leave() {
        GameSteps.leave(phone);
    }

    /** 在排行榜的下拉刷新区里拖动 dy（负为上拉）。 */
    private void drag(float dy) {
        // Sends down, move and up events at x 100, starting at y 400 and ending at 400 + dy, then
        // waits a second for the load or refresh to finish.
        View v = phone.find("refreshLayout", 0);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        phone.pass(1000);
    }

    @Test
    public void rankingPagesRefreshesAndLikesToggle() {
        phone = GameSteps.enter(false, "13912300000");
        for (int i = 1; i <= 11; i++) {
            // String.format gives 13912300001 up to 13912300011. Patient i records 30000 + i, so
            // the top score is 30011.
            DeviceSteps.login(phone, String.format("139123000%02d", i));
            GameSteps.record(phone, 1, 30000 + i);
        }
        // The 100 is recorded while the eleventh patient is still logged in, so it is below that
        // patient's best and must not be listed.
        GameSteps.record(phone, 1, 100);
        // The viewing patient has no record of their own.
        DeviceSteps.login(phone, "13912300000");
        GameSteps.open(phone, "rl_bear_tm");
        phone.tap("back");

        phone.tap("iv_bear_cup");
        RecyclerView list = (RecyclerView) phone.find("recycler_view", 0);
        // Eleven ranked patients, but the first page holds 10.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("30011", text(phone, "score"));
        // 前三名是奖牌，第四行起显示名次
        assertEquals("4", text(phone, "order"));

        CheckBox like = (CheckBox) phone.find("tv1", 0);
        assertEquals("0", text(phone, "point_praise_count"));
        // Like on the first row: each tap toggles the check box and moves the count by one.
        phone.tap("tv1", 0);
        assertTrue(like.isChecked());
        assertEquals("1", text(phone, "point_praise_count"));
        phone.tap("tv1", 0);
        assertFalse(like.isChecked());
        assertEquals("0", text(phone, "point_praise_count"));

        // 滑到底再上拉：第二页接在后面；每人只算最好的一局
        list.scrollToPosition(9);
        phone.settle();
        // Pulling up at the last row loads page two. The eleventh row is the lowest best, 30001.
        drag(-300);
        assertTrue(list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(10);
        phone.settle();
        assertTrue(phone.findAll("score").stream().anyMatch(v -> ((TextView) v).getText().toString().equals("30001")));
        assertFalse(phone.findAll("score").stream().anyMatch(v -> ((TextView) v).getText().toString().equals("100")));

        // 回到顶部下拉：重新取第一页
        list.scrollToPosition(0);
        phone.settle();
        drag(300);
        // Pulling down at the top reloads page one only, back to 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void shareScreenGetsTheRewardCodeOnlyOnceAndOnlyOverTheThreshold() {
        phone = GameSteps.enter(false, "13912300020");
        // 61 is above the 60 threshold, so the first share grants a code.
        GameSteps.record(phone, 1, 61);
        GameSteps.open(phone, "rl_bear_tm");
        phone.tap("back");

        phone.tap("iv_bear_cup");
        phone.tap("share");
        assertEquals(ShareActivity.class, phone.top().getClass());
        assertEquals("您已收获小礼品", text(phone, "grade_2_big"));
        assertTrue(text(phone, "gifts_code").length() > 0);
        phone.tap("title_left");

        phone.tap("iv_bear_cup");
        phone.tap("share");
        // A second share for the same patient reports the gift was already claimed.
        assertEquals("您已领取过礼品", text(phone, "grade_2_big"));
        phone.tap("title_left");

        // 另一位患者正好是分数线（60）：不够
        DeviceSteps.login(phone, "13912300021");
        GameSteps.record(phone, 1, 60);
        phone.tap("iv_bear_cup");
        phone.tap("share");
        assertEquals("未能领取礼品", text(phone, "grade_2_big"));
        // At exactly 60 no code is given, so the field is empty.
        assertEquals("", text(phone, "gifts_code"));
    }
}
