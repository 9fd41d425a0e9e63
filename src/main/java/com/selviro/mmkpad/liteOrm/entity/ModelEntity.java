/*
 * Describes a training mode by type, name, sessions per day, total days and interval days, with a
 * no-arg constructor and a four-value one.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

public class ModelEntity extends IEntity {
    private String recoveryType;   //模式类型
    private String name;   //模式名
    private int dayTimes;  //每天锻炼次数
    private int useDay;  //共锻炼天数
    /**
     * The int fields default to 0, so an instance built with the no-arg constructor has zero
     * counts and null names.
     */
    private int intervalDay;  //训练间隔天数

    public ModelEntity() {

    }

    /**
     * dayTimes is not a parameter, so it stays 0 here until setDayTimes is called.
     */
    public ModelEntity(String recoveryType, String name, int useDay, int intervalDay) {
        this.recoveryType = recoveryType;
        this.name = name;
        this.useDay = useDay;
        this.intervalDay = intervalDay;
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

    public void setDayTimes(int dayTImes) {
        this.dayTimes = dayTImes;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
