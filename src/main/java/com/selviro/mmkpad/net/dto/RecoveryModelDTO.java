/*
 * Carries one recovery template as a plain bean: type, daily use count, number of days, template
 * name, start times and id, each read and written through a matching getter and setter. It extends
 * MessageDTO, so it fits any call typed to that base.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

public class RecoveryModelDTO extends MessageDTO {


    /**
     * Shares its value with RecoveryPlanDTO and RecoveryRecordDTO.
     */
    private static final long serialVersionUID = -6716662028640053415L;

    //康复类型
    private String recoveryType;

    //毎天的使用次数
    private Integer dayTimes;

    //使用天数
    private Integer useDay;

    //模板方案
    private String name;

    //每次开始时间(毎个时间之前加逗号)
    private String defaultPlanTime;
    /**
     * Boxed, so it stays null until set, unlike the primitive id in RecoveryPlanDTO.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultPlanTime() {
        return defaultPlanTime;
    }

    public void setDefaultPlanTime(String defaultPlanTime) {
        this.defaultPlanTime = defaultPlanTime;
    }


}
