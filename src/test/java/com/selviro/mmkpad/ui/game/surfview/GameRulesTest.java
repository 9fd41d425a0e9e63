/*
 * Checks the scoring and collision rules of the two surface-view games directly on FishUtil,
 * FishContro and BearContro, without any activity. Controllers are built with fixed sizes and
 * driven frame by frame through calculateFishRect. A listener or an identity map collects what
 * each frame produces. The worked numbers below depend on the constructor arguments staying as
 * written.
 */
package com.selviro.mmkpad.ui.game.surfview;

import android.graphics.Rect;

import com.selviro.mmkpad.ui.game.surfview.bean.FishBean;
import com.selviro.mmkpad.ui.game.surfview.contro.BearContro;
import com.selviro.mmkpad.ui.game.surfview.contro.FishContro;
import com.selviro.mmkpad.ui.game.surfview.util.FishUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 两个游戏的得分与碰撞规则（surfview/util、surfview/contro）。 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void scoreIsTwentyOnTargetTenWithinThreeAndZeroBeyond() {
        // 目标 = 基准 55 + 档位偏移（0/15/30/40/50）
        int[] offset = {0, 15, 30, 40, 50};
        for (int s = 1; s <= 5; s++) {
            // Worked case: level 3 gives 55 + 30 = 85, so force 85 scores 20, 82 and 88 score 10,
            // and 89 scores 0.
            int target = 55 + offset[s - 1];
            assertEquals(20, FishUtil.getScore(55, target, s, 0));
            assertEquals(10, FishUtil.getScore(55, target + 3, s, 0));
            assertEquals(10, FishUtil.getScore(55, target - 3, s, 0));
            assertEquals(0, FishUtil.getScore(55, target + 4, s, 0));
        }
        // 炸弹按它自己的力度算，不看档位
        assertEquals(20, FishUtil.getScore(55, 80, 1, 80));
        assertEquals(0, FishUtil.getScore(55, 55, 1, 80));
    }

    @Test
    public void onlyTheMiddleHalfOfAnItemTouches() {
        // In a 0–100 box, isTouch accepts 50 but rejects 25 and 80, and isBearTouch accepts 26 but
        // rejects 75, so roughly only the middle half counts.
        Rect r = new Rect(0, 0, 100, 100);
        assertTrue(FishUtil.isTouch(0, 50, 0, r));
        assertFalse(FishUtil.isTouch(0, 25, 0, r));
        assertFalse(FishUtil.isTouch(0, 80, 0, r));
        assertTrue(FishUtil.isBearTouch(26, 0, r));
        assertFalse(FishUtil.isBearTouch(75, 0, r));
    }

    @Test
    public void aBombNeverScoresWhereItsFruitDoesAndFallsInTheColumnOfItsForce() {
        int[] offset = {0, 15, 30, 40, 50};
        // Width 1000 gives five columns of 200. The center of column ratio r is 200 × r − 100; for
        // example, a ratio of 3 gives 500.
        BearContro bear = new BearContro(64, 1000, 800, 100, 100, 15, 25);
        for (int s = 1; s <= 5; s++) {
            for (int i = 0; i < 200; i++) {
                int v = FishUtil.getBombStrengthValue(55, s);
                // A bomb's force must be more than 3 away from the level's target, so it never
                // falls where that level's fruit would score 10 or 20.
                assertTrue(Math.abs(v - 55 - offset[s - 1]) > 3);
                // 小熊在这个力度时的中心 = 炸弹所在列的中心
                bear.setCurretStrength(v);
                bear.calcuLateSharkRect();
                int column = (int) (1000 / 5 * FishUtil.getBombStrengthRatio(55, v)) - 1000 / 5 / 2;
                // The 1-pixel tolerance absorbs integer rounding in the bear's rectangle.
                assertTrue(Math.abs(bear.getSharkVerticalCenter() - column) <= 1);
            }
        }
    }

    @Test
    public void giftsComeOncePerWindow() {
        int[][] windows = {{5, 47}, {58, 100}, {136, 187}, {199, 250}, {276, 327}, {339, 390}};
        // The draw is repeated 50 times so that varying results from getGiftList are exercised
        // against every window.
        for (int i = 0; i < 50; i++) {
            List<Integer> gifts = FishUtil.getGiftList();
            assertEquals(6, gifts.size());
            for (int w = 0; w < 6; w++) {
                assertTrue(gifts.get(w) >= windows[w][0] && gifts.get(w) <= windows[w][1]);
            }
        }
    }

    /** 鲨鱼：20 帧一秒，每秒一条鱼从右边游来；力度对准鱼的档位就吃到。 */
    private static int sharkScore(int force, int frames) {
        FishContro shark = new FishContro(64, 1000, 800, 100, 100, 10, 20);
        // The one-element array lets the lambda add to the total, because a local captured by a
        // lambda must be effectively final.
        int[] sum = new int[1];
        shark.setFishListener((f, score) -> sum[0] += score);
        shark.setCurretStrength(force);
        for (int i = 0; i < frames; i++) {
            // Each call is one frame, so 250 frames at 20 per second is 12.5 seconds.
            shark.calculateFishRect();
        }
        return sum[0];
    }

    @Test
    public void theSharkEatsTheFishOfItsForceOnly() {
        // 开头 4 秒都是 2 档（70）的鱼，250 帧内正好游到鲨鱼嘴边
        assertEquals(80, sharkScore(70, 250));
        assertEquals(40, sharkScore(72, 250));
        assertEquals(0, sharkScore(55, 250));
        // 力度被限在 55~105：放松时仍算 1 档，鲨鱼待在最底下那一档的鱼的位置
        FishContro shark = new FishContro(64, 1000, 800, 100, 100, 10, 20);
        // calcuLateSharkRect clamps force 20 up to 55, and getCurretStrength reads the clamped
        // value back.
        shark.setCurretStrength(20);
        shark.calcuLateSharkRect();
        assertEquals(55, shark.getCurretStrength());
        shark.calculateFishRect();
        Rect first = shark.getFishList().get(0).getLocaltionRect();
        // The first fish is a level-2 fish. Setting force 70 must place the shark's center on that
        // fish's center, within 1 pixel.
        shark.setCurretStrength(70);
        shark.calcuLateSharkRect();
        assertEquals((first.top + first.bottom) / 2, shark.getSharkVerticalCenter(), 1);
    }

    @Test
    public void bearFruitFollowsThePatternSecondBySecond() {
        // 40 毫秒一帧，25 帧一秒；每秒一个水果，档位按 FishUtil 的时间表（秒）
        BearContro bear = new BearContro(64, 1000, 800, 100, 100, 15, 25);
        // IdentityHashMap keys on the object itself, so each FishBean is recorded only in the
        // frame where it first appears.
        Map<FishBean, Boolean> seen = new IdentityHashMap<>();
        // Holds 130 one-second slots; null means no fruit arrived in that second.
        List<Integer> fruitAt = new ArrayList<>(Collections.nCopies(130, (Integer) null));
        for (int frame = 0; frame < 130 * 25; frame++) {
            bear.setCurretStrength(200);
            bear.calculateFishRect();
            for (FishBean f : bear.getFishList()) {
                // Items of type 10 are left out, so only fruit levels are recorded per second.
                if (seen.put(f, true) == null && f.getType() != 10) {
                    // frame / 25 maps a frame to its second; for example, frame 3050 falls in
                    // second 122.
                    fruitAt.set(frame / 25, f.getStrength());
                }
            }
        }
        assertEquals(2, (int) fruitAt.get(0));
        assertEquals(1, (int) fruitAt.get(4));
        assertEquals(3, (int) fruitAt.get(20));
        assertEquals(1, (int) fruitAt.get(111));
        // 2 分 02 秒要补气：之前 10 秒不再掉水果
        for (int s = 112; s < 122; s++) {
            assertNull(fruitAt.get(s));
        }
        // Second 122 brings a level-3 fruit again once the gap is over.
        assertEquals(3, (int) fruitAt.get(122));
    }
}
