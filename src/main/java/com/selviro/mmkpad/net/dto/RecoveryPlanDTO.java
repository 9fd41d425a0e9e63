/*
 * Describes a recovery plan as a plain MessageDTO bean: its type and name, how many times a day
 * and for how many days it runs, the template it came from, its plan times, the days already done
 * and the gap between days, plus two free strings and an id. Fields are only stored and returned;
 * no accessor checks or converts its value.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

public class RecoveryPlanDTO extends MessageDTO {


    /**
     * Same value as in the other two recovery DTOs here.
     */
    private static final long serialVersionUID = -6716662028640053415L;


    //康复类型
    private String recoveryType;
    //康复名称
    private String recoveryName;
    //毎天的使用次数
    private Integer dayTimes;

    //使用天数
    private Integer useDay;
    //模板方案
    private String modelName;

    /**
     * Plan times kept as one string; this class does not split or check it.
     */
    private String planTime;

    /**
     * Stored as-is; nothing in this class reads its contents.
     */
    private String reserved;

    /**
     * Stored as-is; nothing in this class reads its contents.
     */
    private String setting;

    /**
     * Primitive long, so an unset id reads as 0 rather than null, unlike the Long ids of the model
     * and record DTOs.
     */
    private long id;

    /**
     * Boxed, so null marks a value the sender left out.
     */
    private Integer recoveredDay;

    //间隔天数
    private Integer intervalDay;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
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

    public void setDayTimes(Integer dayTimes) {
        this.dayTimes = dayTimes;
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


}
