/*
 * Rehabilitation plan model plus one screen-only flag; useDay, intervalDay and dayTimes are day
 * and count numbers, and dayTimes and recoveryType can be set but not read here.
 */
package com.selviro.mmkpad.net.dto;

/**
 * 康复方案模型（/recovery/getPlan 的 models 项）
 */
public class ModelDTO {

    private long id;
    private String name;   //模式名
    private String planDesc;   //方案说明
    private int useDay;   //共锻炼天数
    private int intervalDay;   //训练间隔天数
    private int dayTimes;   //每天锻炼次数
    private String recoveryType;   //模式类型
    /**
     * Stays false unless the response has a check key, so a freshly parsed list starts with
     * nothing selected; setCheck changes it in place.
     */
    private boolean check;   //界面选中状态，不来自服务器

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public int getUseDay() {
        return useDay;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }

    public int getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
