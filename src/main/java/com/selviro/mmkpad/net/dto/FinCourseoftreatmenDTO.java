/*
 * Plain holder for four treatment-course values: course type, daily usage, total count set for the
 * course, and the time of one use. All four are Strings with no parsing or checks.
 */
package com.selviro.mmkpad.net.dto;

public class FinCourseoftreatmenDTO {
    /**
     * Fields have package visibility, so other classes in this package can read or write them
     * directly without the accessors.
     */
    String Coursetype;//疗程
    String DailyTimes;//使用次数/00:00:00
    String Totalnumber;//疗程设置总次数
    String Usetime;//单次时间

    public String getCoursetype() {
        return Coursetype;
    }

    public void setCoursetype(String coursetype) {
        Coursetype = coursetype;
    }

    public String getDailyTimes() {
        return DailyTimes;
    }

    public void setDailyTimes(String dailyTimes) {
        DailyTimes = dailyTimes;
    }

    public String getTotalnumber() {
        return Totalnumber;
    }

    public void setTotalnumber(String totalnumber) {
        Totalnumber = totalnumber;
    }

    public String getUsetime() {
        return Usetime;
    }

    public void setUsetime(String usetime) {
        Usetime = usetime;
    }
}
