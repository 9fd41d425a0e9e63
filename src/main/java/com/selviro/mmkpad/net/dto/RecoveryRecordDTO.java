/*
 * Holds one recovery session record as a MessageDTO bean: id, type, daily count, day count,
 * template name, course start date and start time as separate strings, time spent per use and the
 * highest stimulation strength. Every field is boxed or a String, so any of them may be null when
 * the sender omits it; accessors copy values in and out without checks.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

public class RecoveryRecordDTO extends MessageDTO {

    /**
     * Same value as the other two recovery DTOs here.
     */
    private static final long serialVersionUID = -6716662028640053415L;

    private Long id;
    //康复类型
    private String recoveryType;
    //毎天使用次数
    private Integer dayTimes;
    //使用天数
    private Integer useDay;
    //模板名称
    private String modelName;
    //疗程开始日期
    private String startTimeYMD;
    //开始时间
    private String startTimeHS;
    //每次花费时间
    private Integer recoveryUseTime;
    //激励强度最大值
    private Integer maxStrength;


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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Date and time of day live in two separate strings; a caller needs both to get the full start
     * moment.
     */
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

    public Integer getRecoveryUseTime() {
        return recoveryUseTime;
    }

    public void setRecoveryUseTime(Integer recoveryUseTime) {
        this.recoveryUseTime = recoveryUseTime;
    }

    public Integer getMaxStrength() {
        return maxStrength;
    }

    public void setMaxStrength(Integer maxStrength) {
        this.maxStrength = maxStrength;
    }


}
