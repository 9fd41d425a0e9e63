/*
 * Records one training session: the mode and model used, the member, organization and therapist,
 * start date and time as separate strings, total duration, peak strength and report data. A short
 * toString shows only the identifying fields.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

public class RecordEntity extends IEntity {
    private String recoveryType;   //模式类型
    private int dayTimes;  //每天锻炼次数
    private int useDay;  //共锻炼天数
    private String modelName;    //训练模式名
    private long modelId;    //训练模式id
    /**
     * memberId and modelId are primitives and read 0 until set, while organizationId is a Long and
     * stays null, so each needs its own kind of check.
     */
    private long memberId;
    private Long organizationId;   //机构id
    private String therapistId;    //治疗师id
    private String therapistName;  //治疗师名稱
    /**
     * The start moment is split into a date part and a time part. Both are text, and neither is
     * parsed or checked here.
     */
    private String startTimeYMD;  //开始时间，年月日
    private String startTimeHS;  //开始时间，时分
    private int recoveryUseTime;   //共锻炼时长
    private int maxStrength;   //最大肌力
    /**
     * The report is held as a single string whose inner format is decided outside this class.
     */
    private String reportsData;   //报告数据


    public RecordEntity() {

    }

    /**
     * Fills the session values but not memberId, modelId, organizationId or the therapist fields,
     * which stay 0 or null until their setters run.
     */
    public RecordEntity(String recoveryType, int dayTimes, int useDay, String modelName, String startTimeYMD, String startTimeHS, int recoveryUseTime, int maxStrength, String reportsData) {
        this.recoveryType = recoveryType;
        this.dayTimes = dayTimes;
        this.useDay = useDay;
        this.modelName = modelName;
        this.startTimeYMD = startTimeYMD;
        this.startTimeHS = startTimeHS;
        this.recoveryUseTime = recoveryUseTime;
        this.maxStrength = maxStrength;
        this.reportsData = reportsData;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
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

    public String getReportsData() {
        return reportsData;
    }

    public void setReportsData(String reportsData) {
        this.reportsData = reportsData;
    }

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


    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    /**
     * Limits the text to four fields, so when a RecordEntity goes through BaseService's save or
     * update the log shows only these. For example, memberId 5, type A, modelId 2 and name M print
     * as RecordEntity{memberId=5, recoveryType='A', modelId=2, modelName='M'}, and a null name
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "RecordEntity{" +
                "memberId=" + memberId +
                ", recoveryType='" + recoveryType + '\'' +
                ", modelId=" + modelId +
                ", modelName='" + modelName + '\'' +
                '}';
    }
}
