/*
 * Checks DateUtils.isBeforeNow and isafterNow as the record page's date filter uses them. Equal
 * days count as inside the range, unpadded and timed record dates are read as days, and a null
 * record date is outside.
 */
package com.selviro.mmkpad.ui.drill.record;

import com.ys.module.utils.DateUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 记录页按日期筛选所依的比较（search：开始日 ≤ 记录日 ≤ 结束日，只比日期）。 */
public class DateRangeTest {

    @Test
    public void boundsAreInclusiveAndCompareDaysOnly() {
        // 开始日期 isBeforeNow(开始, 记录日)
        assertTrue(DateUtils.isBeforeNow("2024-03-05", "2024-03-05", 2));
        assertTrue(DateUtils.isBeforeNow("2024-03-05", "2024-03-06", 2));
        // A record one day before the start day fails the lower bound.
        assertFalse(DateUtils.isBeforeNow("2024-03-05", "2024-03-04", 2));
        // 结束日期 isafterNow(结束, 记录日)
        assertTrue(DateUtils.isafterNow("2024-03-15", "2024-03-15", 2));
        // A record one day after the end day fails the upper bound.
        assertFalse(DateUtils.isafterNow("2024-03-15", "2024-03-16", 2));
        // 跨月、跨年；服务器给的日期可能不补零
        assertTrue(DateUtils.isBeforeNow("2023-12-31", "2024-1-2", 2));
        assertFalse(DateUtils.isafterNow("2024-02-28", "2024-3-1", 2));
        // 记录日带时间时只看日期
        assertTrue(DateUtils.isafterNow("2024-03-15", "2024-03-15 23:59:59", 2));
        // 读不出的日期不算在范围内
        assertFalse(DateUtils.isBeforeNow("2024-03-05", null, 2));
    }
}
