/*
 * Feeds six rank pairs into the stored assessment data, builds PdjpgResultActivity for each, and
 * checks the grade word. Each build also saves a record, and the end of the test counts those
 * records for one member id.
 */
package com.selviro.mmkpad.ui.drill.activity.pdjxl;

import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.RecordEntity;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.dto.AccessBean;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 评估结果：等级为两项等级的平均（取整），0 继续努力 … 5 优秀；结果文字随记录一起存下。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PdjpgResultActivityTest {

    @Test
    public void gradeIsTheMeanOfTheTwoRanks() {
        // Single build, a cleared preference store, and a member id set so the saved records can
        // be filtered afterwards.
        Constant.isSingleVersion = true;
        SPHelper.clear();
        PaitentBean member = new PaitentBean();
        member.setId(16000001);
        SPHelper.putBean("memberInfo", member);
        // The truncated mean of each pair indexes words: {0,1}→0, {1,2}→1, {3,1}→2, {3,4}→3,
        // {5,3}→4, {5,5}→5.
        int[][] ranks = {{0, 1}, {1, 2}, {3, 1}, {3, 4}, {5, 3}, {5, 5}};
        String[] words = {"继续努力", "差", "较差", "一般", "良好", "优秀"};
        for (int i = 0; i < ranks.length; i++) {
            AccessBean bean = new AccessBean();
            bean.setRank_1_num(ranks[i][0]);
            bean.setRank_2_num(ranks[i][1]);
            // The data is saved before each activity is built, so each build reads the pair just
            // stored.
            SharePreferenceUser.savePDJData(RuntimeEnvironment.getApplication(), bean);
            PdjpgResultActivity result = Robolectric.buildActivity(PdjpgResultActivity.class).setup().get();
            assertEquals(words[i], ((TextView) result.findViewById(R.id.tv_test_word)).getText().toString());
        }
        List<String> saved = new ArrayList<>();
        for (RecordEntity r : RecordServiceImp.getInstance().findAll()) {
            if (r.getMemberId() == 16000001) {
                saved.add(r.getReportsData());
            }
        }
        // One record per build; index 5 is the {5,5} pair, hence 优秀. This relies on findAll
        // returning records in save order.
        assertEquals(words.length, saved.size());
        assertTrue(saved.get(5).contains("优秀"));
    }
}
