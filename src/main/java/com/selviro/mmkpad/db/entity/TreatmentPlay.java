/*
 * Holds one treatment plan: a name, a description, three counts and a check flag, each with a
 * plain getter and setter. Nothing here validates the counts or derives one from another.
 */
package com.selviro.mmkpad.db.entity;

import java.io.Serializable;

public class TreatmentPlay implements Serializable {
    private String planName;
    private String planDesc;
    private int allDays;     //周期
    private int allTimes; //周期总次数
    private int dayTimes;   //日常单次数


    /**
     * Defaults to false, and within this class only isCheck reads it.
     */
    private boolean check;

    public int getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    public int getAllTimes() {
        return allTimes;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    public int getAllDays() {
        return allDays;
    }

    public void setAllDays(int allDays) {
        this.allDays = allDays;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
