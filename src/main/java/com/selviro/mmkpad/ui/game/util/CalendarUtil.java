/*
 * Reads the current date from a default Calendar and returns a two-element array: the year first,
 * then the quarter of the year, from 1 to 4, that the current month falls in.
 */
package com.selviro.mmkpad.ui.game.util;

import java.util.Calendar;

/**
 * 获取当前季度
 *
 */

public class CalendarUtil {

    /**
     * 获取当前年份和季度
     *
     * @return [年, 季度(1-4)]
     */
    public static int[] getQuarter() {
        Calendar cal = Calendar.getInstance(); //初始化Calendar为当前日期
        // Example: in May Calendar.MONTH gives 4, so month becomes 5 and the switch sets quarter
        // to 2.
        int month = cal.get(Calendar.MONTH) + 1;//月份从0开始，转换为1-12
        int year = cal.get(Calendar.YEAR);//获得年
        int quarter = 0;
        switch (month) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;

        }
        int[] result = new int[2];
        result[0] = year;
        result[1] = quarter;
        return result;
    }
}
