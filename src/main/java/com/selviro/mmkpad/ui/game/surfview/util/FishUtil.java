/*
 * Holds the static data and helpers for a timed strength-guessing game. A fixed timeline pairs
 * time points with strength levels. It is built into strengthList when the class loads, then
 * indexed by time in strengthMap, so both are ready before any method runs. The methods pick
 * random gift times and random numbers, hit-test touches against the central band of a Rect, score
 * a guessed force, and pick bomb force values and growth ratios.
 */
package com.selviro.mmkpad.ui.game.surfview.util;

import android.graphics.Rect;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.mmkpad.ui.game.surfview.bean.DataStrengthBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 描述：工具
 */
public class FishUtil {
    //各时间点对应的鱼礼力度，-1 为无力度

    public static List<DataStrengthBean> strengthList = new ArrayList<>();
    /**
     * Keyed by DataStrengthBean.getTime(). Every time in the table is distinct, so each list entry
     * gets its own key and the map holds the same number of entries as the list. A lookup at a
     * time not in the table finds no entry, because HashMap.get returns null for absent keys.
     */
    public static Map<Integer, DataStrengthBean> strengthMap = new HashMap<>();

    static {
        // Entries are added in strictly ascending time order. The second argument is the level,
        // and levels in this table run from -1 to 5. Callers that need the level at a time between
        // two entries must find the closest earlier entry in the list.
        strengthList.add(new DataStrengthBean(0, 2));
        strengthList.add(new DataStrengthBean(4, 1));
        strengthList.add(new DataStrengthBean(10, 2));
        strengthList.add(new DataStrengthBean(14, 1));
        strengthList.add(new DataStrengthBean(20, 3));
        strengthList.add(new DataStrengthBean(21, 1));
        strengthList.add(new DataStrengthBean(23, 3));
        strengthList.add(new DataStrengthBean(24, 1));
        strengthList.add(new DataStrengthBean(26, 3));
        strengthList.add(new DataStrengthBean(27, 1));
        strengthList.add(new DataStrengthBean(29, 3));
        strengthList.add(new DataStrengthBean(30, 1));
        strengthList.add(new DataStrengthBean(32, 3));
        strengthList.add(new DataStrengthBean(33, 1));
        strengthList.add(new DataStrengthBean(39, 3));
        strengthList.add(new DataStrengthBean(40, 1));
        strengthList.add(new DataStrengthBean(42, 3
        ));
        strengthList.add(new DataStrengthBean(43, 1));
        strengthList.add(new DataStrengthBean(45, 3));
        strengthList.add(new DataStrengthBean(46, 1));
        strengthList.add(new DataStrengthBean(48, 3));
        strengthList.add(new DataStrengthBean(49, 1));
        strengthList.add(new DataStrengthBean(51, 3));
        strengthList.add(new DataStrengthBean(52, 1));


        strengthList.add(new DataStrengthBean(58, 2));
        strengthList.add(new DataStrengthBean(62, 4));
        strengthList.add(new DataStrengthBean(63, 2));
        strengthList.add(new DataStrengthBean(65, 4));
        strengthList.add(new DataStrengthBean(66, 2));
        strengthList.add(new DataStrengthBean(68, 4));
        strengthList.add(new DataStrengthBean(69, 2));
        strengthList.add(new DataStrengthBean(71, 4));
        strengthList.add(new DataStrengthBean(72, 2));
        strengthList.add(new DataStrengthBean(74, 4));
        strengthList.add(new DataStrengthBean(75, 2));
        strengthList.add(new DataStrengthBean(79, 1));
        strengthList.add(new DataStrengthBean(85, 2));
        strengthList.add(new DataStrengthBean(89, 4));
        strengthList.add(new DataStrengthBean(90, 2));
        strengthList.add(new DataStrengthBean(92, 4));
        strengthList.add(new DataStrengthBean(93, 2));
        strengthList.add(new DataStrengthBean(95, 4));
        strengthList.add(new DataStrengthBean(96, 2));
        strengthList.add(new DataStrengthBean(98, 4));
        strengthList.add(new DataStrengthBean(99, 2));
        strengthList.add(new DataStrengthBean(101, 4));
        strengthList.add(new DataStrengthBean(102, 2));
        strengthList.add(new DataStrengthBean(106, 1));
        // The first of three -1 entries, at 112, 252 and 392. They split the timeline into three
        // stretches, and the 392 entry is the last time in the table.
        strengthList.add(new DataStrengthBean(112, -1));
        strengthList.add(new DataStrengthBean(122, 3));
        strengthList.add(new DataStrengthBean(129, 1));
        strengthList.add(new DataStrengthBean(135, 3));
        strengthList.add(new DataStrengthBean(142, 1));
        strengthList.add(new DataStrengthBean(148, 4));
        strengthList.add(new DataStrengthBean(149, 1));
        strengthList.add(new DataStrengthBean(151, 4));
        strengthList.add(new DataStrengthBean(152, 1));
        strengthList.add(new DataStrengthBean(154, 4));
        strengthList.add(new DataStrengthBean(155, 1));
        strengthList.add(new DataStrengthBean(157, 4));
        strengthList.add(new DataStrengthBean(158, 1));
        strengthList.add(new DataStrengthBean(160, 4));
        strengthList.add(new DataStrengthBean(161, 1));
        strengthList.add(new DataStrengthBean(167, 4));
        strengthList.add(new DataStrengthBean(168, 1));
        strengthList.add(new DataStrengthBean(170, 4));
        strengthList.add(new DataStrengthBean(171, 1));
        strengthList.add(new DataStrengthBean(173, 4));
        strengthList.add(new DataStrengthBean(174, 1));


        strengthList.add(new DataStrengthBean(176, 4));
        strengthList.add(new DataStrengthBean(177, 1));
        strengthList.add(new DataStrengthBean(179, 4));
        strengthList.add(new DataStrengthBean(180, 1));

        strengthList.add(new DataStrengthBean(186, 3));
        strengthList.add(new DataStrengthBean(193, 5));
        strengthList.add(new DataStrengthBean(194, 3));
        strengthList.add(new DataStrengthBean(196, 5));
        strengthList.add(new DataStrengthBean(197, 3));
        strengthList.add(new DataStrengthBean(199, 5));
        strengthList.add(new DataStrengthBean(200, 3));
        strengthList.add(new DataStrengthBean(202, 5));
        strengthList.add(new DataStrengthBean(203, 3));
        strengthList.add(new DataStrengthBean(205, 5));
        strengthList.add(new DataStrengthBean(206, 3));

        strengthList.add(new DataStrengthBean(213, 1));

        strengthList.add(new DataStrengthBean(219, 3));
        strengthList.add(new DataStrengthBean(226, 5));
        strengthList.add(new DataStrengthBean(227, 3));
        strengthList.add(new DataStrengthBean(229, 5));
        strengthList.add(new DataStrengthBean(230, 3));
        strengthList.add(new DataStrengthBean(232, 5));
        strengthList.add(new DataStrengthBean(233, 3));
        strengthList.add(new DataStrengthBean(235, 5));
        strengthList.add(new DataStrengthBean(236, 3));
        strengthList.add(new DataStrengthBean(238, 5));
        strengthList.add(new DataStrengthBean(239, 3));

        strengthList.add(new DataStrengthBean(246, 1));

        strengthList.add(new DataStrengthBean(252, -1));

        strengthList.add(new DataStrengthBean(262, 4));
        strengthList.add(new DataStrengthBean(269, 1));
        strengthList.add(new DataStrengthBean(275, 4));
        strengthList.add(new DataStrengthBean(282, 1));
        strengthList.add(new DataStrengthBean(288, 5));
        strengthList.add(new DataStrengthBean(289, 1));
        strengthList.add(new DataStrengthBean(291, 5));
        strengthList.add(new DataStrengthBean(292, 1));
        strengthList.add(new DataStrengthBean(294, 5));
        strengthList.add(new DataStrengthBean(295, 1));
        strengthList.add(new DataStrengthBean(297, 5));
        strengthList.add(new DataStrengthBean(298, 1));
        strengthList.add(new DataStrengthBean(300, 5));
        strengthList.add(new DataStrengthBean(301, 1));
        strengthList.add(new DataStrengthBean(307, 5));
        strengthList.add(new DataStrengthBean(308, 1));
        strengthList.add(new DataStrengthBean(310, 5));
        strengthList.add(new DataStrengthBean(311, 1));

        strengthList.add(new DataStrengthBean(312, 5));
        strengthList.add(new DataStrengthBean(314, 1));
        strengthList.add(new DataStrengthBean(316, 5));
        strengthList.add(new DataStrengthBean(317, 1));
        strengthList.add(new DataStrengthBean(319, 5));
        strengthList.add(new DataStrengthBean(320, 1));
        strengthList.add(new DataStrengthBean(326, 4));
        strengthList.add(new DataStrengthBean(333, 5));
        strengthList.add(new DataStrengthBean(334, 4));
        strengthList.add(new DataStrengthBean(336, 5));
        strengthList.add(new DataStrengthBean(337, 4));
        strengthList.add(new DataStrengthBean(339, 5));
        strengthList.add(new DataStrengthBean(340, 4));
        strengthList.add(new DataStrengthBean(342, 5));
        strengthList.add(new DataStrengthBean(343, 4));
        strengthList.add(new DataStrengthBean(345, 5));
        strengthList.add(new DataStrengthBean(346, 4));
        strengthList.add(new DataStrengthBean(353, 1));
        strengthList.add(new DataStrengthBean(359, 4));
        strengthList.add(new DataStrengthBean(366, 5));
        strengthList.add(new DataStrengthBean(367, 4));
        strengthList.add(new DataStrengthBean(369, 5));
        strengthList.add(new DataStrengthBean(370, 4));
        strengthList.add(new DataStrengthBean(372, 5));
        strengthList.add(new DataStrengthBean(373, 4));
        strengthList.add(new DataStrengthBean(375, 5));
        strengthList.add(new DataStrengthBean(376, 4));
        strengthList.add(new DataStrengthBean(378, 5));
        strengthList.add(new DataStrengthBean(379, 4));
        strengthList.add(new DataStrengthBean(386, 1));

        strengthList.add(new DataStrengthBean(392, -1));

        // Runs after the whole list is filled, so the map mirrors the final table. Because no time
        // repeats, put never replaces an earlier bean.
        for (DataStrengthBean dataStrengthBean : strengthList) {
            strengthMap.put(dataStrengthBean.getTime(), dataStrengthBean);
        }
    }


    /**
     * 功能：随机位置
     */
    public static ArrayList<Integer> getGiftList() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Random random = new Random();
        // Each draw covers its own range, and the six ranges do not overlap: 5..47, 58..100,
        // 136..187, 199..250, 276..327 and 339..390. The returned list is therefore always in
        // ascending order, and every value is below the last table time of 392.
        int i1 = random.nextInt(43) + 5;
        arrayList.add(i1);
        int i2 = random.nextInt(43) + 58;
        arrayList.add(i2);
        int i3 = random.nextInt(52) + 136;
        arrayList.add(i3);
        int i4 = random.nextInt(52) + 199;
        arrayList.add(i4);
        int i5 = random.nextInt(52) + 276;
        arrayList.add(i5);
        int i6 = random.nextInt(52) + 339;
        arrayList.add(i6);
        return arrayList;
    }

    /**
     * 功能：随机生成2-9
     */
    public static int getRands() {
        Random random = new Random();
        // nextInt(8) returns 0..7, so adding 2 gives 2..9 inclusive.
        int i = random.nextInt(8) + 2;
        return i;
    }

    /**
     * 功能：点击是否在横向中心区域
     */
    public static boolean isTouch(float touchY, float left, float right, Rect rect) {
        // The result depends only on left and rect. The band is the middle half of the rect's
        // width, with its quarter width cut by integer division. For rect.left 0 and rect.right
        // 100, diffX is 25, so left must lie strictly between 25 and 75. A touch exactly on 25 or
        // 75 returns false.
        int diffX = (rect.right - rect.left) / 4;
        float dx1 = rect.left + diffX;
        float dx2 = rect.right - diffX;
        if (dx1 < left && dx2 > left)
            return true;
        return false;
    }

    /**
     * 功能：小熊的点击，竖着中心区域
     *
     * @param touchY 当前手指的y轴坐标
     * @param left   当前手指的x轴坐标
     */
    public static boolean isBearTouch(float touchY, float left, Rect rect) {
        // This is the vertical counterpart of isTouch, and it tests touchY only. For rect.top 200
        // and rect.bottom 400, diffY is 50, so the check passes only for 250 < touchY < 350, with
        // both ends excluded.
        int diffY = (rect.bottom - rect.top) / 4;
        float dx1 = rect.top + diffY;
        float dx2 = rect.bottom - diffY;
        if (dx1 < touchY && dx2 > touchY)
            return true;
        return false;
    }


    /**
     * 功能：分数
     */
    public static int getScore(int relForce, int guessForce, int strengthPattern, int bombPattern) {
        int rel = 0;//真实力度值
        // A nonzero bombPattern is itself the real force, and relForce and strengthPattern are not
        // used. Scoring is 20 for an exact guess, 10 for a guess within 3 either side, and 0
        // otherwise. For example, with bombPattern 30, a guess of 30 scores 20, 27 scores 10 and
        // 34 scores 0.
        if (bombPattern != 0) {
            LogUtils.e("进入了炸弹功能" + bombPattern);
            rel = bombPattern;
            if (rel == guessForce)//相等
                return 20;
            if (guessForce <= rel + 3 && guessForce >= rel - 3)
                return 10;
            return 0;
        } else {
            // The real force is relForce plus an offset for the pattern: 0, 15, 30, 40 or 50 for
            // patterns 1 to 5. For example, with relForce 10 and pattern 3, rel is 40. A guess of
            // 40 then scores 20, 43 scores 10 and 44 scores 0.
            switch (strengthPattern) {
                case 1:
                    rel = relForce;
                    break;
                case 2:
                    rel = relForce + 15;
                    break;
                case 3:
                    rel = relForce + 30;
                    break;
                case 4:
                    rel = relForce + 40;
                    break;
                case 5:
                    rel = relForce + 50;
                    break;
                // Any other pattern, such as the -1 level from the table, sets rel to 0. Guesses
                // from -3 to 3 still score in that case.
                default:
                    rel = 0;
                    break;
            }
            if (rel == guessForce)//相等
                return 20;
            if (guessForce <= rel + 3 && guessForce >= rel - 3)
                return 10;
            return 0;
        }
    }

    /**
     * 获取炸弹力度值
     */
    public static int getBombStrengthValue(int relForce, int strengthPattern) {
        // Collects candidate bomb values as relForce plus offsets, in five groups. Each group is
        // skipped when strengthPattern equals its number. The groups are 1: 4..7; 2: 8..11 and
        // 19..22; 3: 23..26 and 34..35; 4: 36..37 and 44..45; 5: 46..47. That makes 24 offsets in
        // total. Pattern 3 leaves 18 candidates, and a pattern outside 1..5 keeps all 24.
        List<Integer> arrayList = new ArrayList<>();
        if (strengthPattern != 1) {
            for (int i = 4; i <= 7; i++) {
                arrayList.add(relForce + i);
            }
        }
        if (strengthPattern != 2) {
            for (int i = 8; i <= 11; i++) {
                arrayList.add(relForce + i);
            }
            for (int i = 19; i <= 22; i++) {
                arrayList.add(relForce + i);
            }
        }
        if (strengthPattern != 3) {
            for (int i = 23; i <= 26; i++) {
                arrayList.add(relForce + i);
            }
            for (int i = 34; i <= 35; i++) {
                arrayList.add(relForce + i);
            }
        }
        if (strengthPattern != 4) {
            for (int i = 36; i <= 37; i++) {
                arrayList.add(relForce + i);
            }
            for (int i = 44; i <= 45; i++) {
                arrayList.add(relForce + i);
            }
        }
        if (strengthPattern != 5) {
            for (int i = 46; i <= 47; i++) {
                arrayList.add(relForce + i);
            }
        }
        Random random = new Random();
        // A pattern can match at most one group, so the list is never empty and nextInt always
        // gets a positive bound. Each candidate has equal chance.
        return arrayList.get(random.nextInt(arrayList.size()));
    }

    /**
     * 获取炸弹各个力度的比值
     */
    public static float getBombStrengthRatio(int startTime, int endTime) {
        // The ratio grows with the elapsed span endTime - startTime. The division uses
        // floating-point divisors, so fractions are kept.
        float ratio = 1;
        int times = endTime - startTime;
        // Below 30 the ratio rises by one per 15 units: a span of 0 gives 1, 15 gives 2 and 29
        // gives about 2.93. A negative span gives a ratio below 1.
        if (times < 30) {
            ratio = (float) (1 + times / 15.0);
        } else {
            // From 30 on it rises by one per 10 units, starting at 3, which joins the lower branch
            // without a jump. A span of 30 gives 3 and 40 gives 4.
            ratio = (float) (1 + 2 + (times - 30) / 10.0);
        }
        return ratio;
    }

    /**
     * Maps a time to a level through upper bounds that exclude the bound itself. Times below 65
     * give 1, 65..79 give 2, 80..94 give 3 and 95..109 give 4. Anything from 110 up gives 5, and
     * negative times give 1.
     */
    public static int getStrength(int time) {
        if (time < 65) {
            return 1;
        } else if (time < 80) {
            return 2;
        } else if (time < 95) {
            return 3;
        } else if (time < 110) {
            return 4;
        }
        return 5;
    }
}
