/*
 * Serializable holder for one recovery-use record. It stores the recovery type, daily count, days
 * used, muscle model, start date and start time as separate strings, the duration, maximum
 * strength, the linked organization and therapist, and the id and report text used when a report
 * is opened. Every field has a plain getter and setter with no validation, so values such as
 * negative counts or unknown type strings are kept exactly as given.
 */
package com.selviro.mmkpad.net.dto;

import java.io.Serializable;

/**
 * 1-5 产后修复，哺乳期修复
 */
public class PostpartumLactationEntity implements Serializable {
    //产后哺乳类型
    private String recoveryType;//产后=CHAN 哺乳期=BURU
    //日均次数
    private int dayTimes;
    //使用天数
    private int useDay;
    //肌肉类型
    private String modelName;
    //使用日期---年月日
    private String startTimeYMD;
    //使用时间---时分秒
    private String startTimeHS;
    //使用时间
    private int recoveryUseTime;
    //最大张力
    private int maxStrength;
    //是否关联过医院
    private Long organizationId;//为空代表 无绑定医院 有值代表 绑定了医院
    //治疗师id
    private String therapistId;
    //治疗师姓名
    private String therapistName;

    //进入报告界面 携带到服务器参数
    private long id;
    //服务器返回的 数据（报告需要用到）
    private String reportsData;

    /**
     * Primitive int, so it reads as 0 until setActualCount is called.
     */
    private int actualCount;

    /**
     * Returns the report text exactly as stored, with no parsing.
     */
    public String getReportsData() {
        return reportsData;
    }

    public void setReportsData(String reportsData) {
        this.reportsData = reportsData;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    /**
     * Primitive long, so an entity whose id was never set reports 0.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    public int getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    public int getUseDay() {
        return useDay;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStartTimeYMD() {
        return startTimeYMD;
    }

    public void setStartTimeYMD(String startTimeYMD) {
        this.startTimeYMD = startTimeYMD;
    }

    public String getStartTimeHS() {
        return startTimeHS;
    }

    public void setStartTimeHS(String startTimeHS) {
        this.startTimeHS = startTimeHS;
    }

    public int getRecoveryUseTime() {
        return recoveryUseTime;
    }

    public void setRecoveryUseTime(int recoveryUseTime) {
        this.recoveryUseTime = recoveryUseTime;
    }

    public int getMaxStrength() {
        return maxStrength;
    }

    public void setMaxStrength(int maxStrength) {
        this.maxStrength = maxStrength;
    }

    /**
     * Returns a boxed Long that may be null; assigning it to a long unboxes it and throws
     * NullPointerException when null.
     */
    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getTherapistId() {
        return therapistId;
    }

    public void setTherapistId(String therapistId) {
        this.therapistId = therapistId;
    }

    public String getTherapistName() {
        return therapistName;
    }

    public void setTherapistName(String therapistName) {
        this.therapistName = therapistName;
    }
}
