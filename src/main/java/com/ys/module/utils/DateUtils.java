/*
 * Formats the current time, converts between a yyyy-MM-dd birthday and an age in whole years, and
 * compares two dates by day. Each method builds its own SimpleDateFormat because that class is not
 * thread-safe to share.
 */
package com.ys.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    // 当前时间 yyyy-MM-dd HH:mm:ss
    public static String getDatetwo() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    // 由生日 yyyy-MM-dd 算到今天的周岁，解析失败返回 "0"
    public static String getAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // The year difference drops by one while this year's birthday has not yet come. For
            // example, with birth month 6, day 15 and today month 6, day 14, the months match and
            // 14 < 15, so one year is subtracted.
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // A birthday in the future gives a negative difference, which is clamped to 0. A null
            // or unparsable birthday lands in the catch and gives "0".
            return String.valueOf(Math.max(age, 0));
        } catch (Exception e) {
            return "0";
        }
    }

    // 由周岁倒推生日：今天往前 age 年，yyyy-MM-dd
    public static String getBirthday(String age) {
        Calendar birth = Calendar.getInstance();
        // A non-numeric age throws NumberFormatException out of this method. "30" gives today's
        // month and day thirty years back.
        birth.add(Calendar.YEAR, -Integer.parseInt(age));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(birth.getTime());
    }

    // a <= b 时为 true，只比较日期
    public static boolean isBeforeNow(String a, String b, int type) {
        try {
            // parse reads only the leading date and ignores any trailing time text. Two strings on
            // the same day therefore compare equal, and both this method and isafterNow return
            // true. Any parse failure makes both return false.
            return parse(a).compareTo(parse(b)) <= 0;
        } catch (Exception e) {
            return false;
        }
    }

    // a >= b 时为 true，只比较日期
    public static boolean isafterNow(String a, String b, int type) {
        try {
            return parse(a).compareTo(parse(b)) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    // 调用处只用 type 2；按 yyyy-MM-dd 宽松解析（也接受 "2024-3-5" 这样未补零的日期）
    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
    }
}
