/*
 * Unit-tests SearchCriteriaBean.isMeetSearchCriteria on PaitentBean objects built in code, with no
 * screen involved. patient() turns an age into a birthday exactly that many years before today.
 * The bounds then fall on whole years: with 25 to 30, ages 24 and 31 lie one year outside while 25
 * and 30 sit on the ends.
 */
package com.selviro.mmkpad.ui.patient;

import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 患者筛选的规则（SearchCriteriaBean.isMeetSearchCriteria）。 */
@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaBeanTest {

    private static PaitentBean patient(String name, String mobile, int age, String dueDate) {
        PaitentBean p = new PaitentBean();
        p.setNickName(name);
        p.setMobile(mobile);
        // A negative age leaves the birthday unset, which the criteria must treat as an unknown
        // age.
        if (age >= 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -age);
            p.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        p.setDueDate(dueDate);
        return p;
    }

    @Test
    public void ageAndDueDateBoundsAreInclusive() {
        SearchCriteriaBean c = new SearchCriteriaBean();
        c.setAgeStart("25");
        c.setAgeEnd("30");
        assertFalse(c.isMeetSearchCriteria(patient("甲", "13900000001", 24, null)));
        assertTrue(c.isMeetSearchCriteria(patient("甲", "13900000001", 25, null)));
        assertTrue(c.isMeetSearchCriteria(patient("甲", "13900000001", 30, null)));
        assertFalse(c.isMeetSearchCriteria(patient("甲", "13900000001", 31, null)));
        // 没有生日（年龄未知）时，设了年龄段就不符合
        assertFalse(c.isMeetSearchCriteria(patient("甲", "13900000001", -1, null)));

        c = new SearchCriteriaBean();
        c.setDueDateStart("2024-03-01");
        c.setDueDateEnd("2024-03-31");
        // The day before the start and the day after the end fail, both end days pass, and a
        // patient with no due date fails once any due-date bound is set.
        assertFalse(c.isMeetSearchCriteria(patient("乙", "13900000002", -1, "2024-02-29")));
        assertTrue(c.isMeetSearchCriteria(patient("乙", "13900000002", -1, "2024-03-01")));
        assertTrue(c.isMeetSearchCriteria(patient("乙", "13900000002", -1, "2024-03-31")));
        assertFalse(c.isMeetSearchCriteria(patient("乙", "13900000002", -1, "2024-04-01")));
        assertFalse(c.isMeetSearchCriteria(patient("乙", "13900000002", -1, null)));
    }
}
