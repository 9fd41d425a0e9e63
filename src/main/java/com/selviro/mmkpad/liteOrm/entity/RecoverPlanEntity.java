/*
 * Describes one member's rehabilitation plan: mode type and name, sessions per day, total days,
 * model, planned start, settings, days already recovered, and the interval between sessions.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

//康复计划实体类
public class RecoverPlanEntity extends IEntity {
    /**
     * memberId is a String here, unlike the long used by RecordEntity and ExerciseScheduleEntity,
     * so matching plans to records needs a conversion.
     */
    private String memberId;  //用户id
    private String recoveryType; //康复模式类型
    private String recoveryName; //康复模式名
    private int dayTimes;  //每天锻炼次数
    private int useDay;  //共锻炼天数
    private String modelName;    //训练模式名
    private long modelId;    //训练模式id
    /**
     * planTime is free text, and no format is checked.
     */
    private String planTime; //计划开始康复时间
    /**
     * reserved and setting are opaque strings, stored and returned unchanged.
     */
    private String reserved; //预留数据
    private String setting;  //参数设置
    /**
     * The counts are int and default to 0, and the Integer getters box them, so they never return
     * null.
     */
    private int recoveredDay;//已经恢复天数
    private int intervalDay;//康复间隔

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    /**
     * Each count has an int setter and an Integer setter. An int argument picks this one, and a
     * boxed argument picks the Integer version.
     */
    public void setDayTimes(int dayTImes) {
        this.dayTimes = dayTImes;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }

    public void setRecoveredDay(int recoveredDay) {
        this.recoveredDay = recoveredDay;
    }

    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    public String getRecoveryName() {
        return recoveryName;
    }

    public void setRecoveryName(String recoveryName) {
        this.recoveryName = recoveryName;
    }

    public Integer getDayTimes() {
        return dayTimes;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException instead of storing a
     * missing value.
     */
    public void setDayTimes(Integer dayTImes) {
        this.dayTimes = dayTImes;
    }

    public Integer getUseDay() {
        return useDay;
    }

    public void setUseDay(Integer useDay) {
        this.useDay = useDay;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public Integer getRecoveredDay() {
        return recoveredDay;
    }

    public void setRecoveredDay(Integer recoveredDay) {
        this.recoveredDay = recoveredDay;
    }

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
    }

}
