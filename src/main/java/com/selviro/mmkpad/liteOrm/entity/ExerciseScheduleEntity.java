/*
 * Holds one step of a member's training schedule: its order, begin and end text, mode, planned
 * days, and the counts actually done, with plain getters and setters.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

public class ExerciseScheduleEntity extends IEntity{
    /**
     * Integer fields stay null until set, so unboxing a getter result into int throws
     * NullPointerException.
     */
    private Integer seq;    //训练进度顺序
    /**
     * Times are kept as text, and nothing here checks their format or that begin comes before end.
     */
    private String begin;    //开始时间
    private String end;      //结束时间
    private String mode;    //锻炼模式
    private Integer days;   //共锻炼多少天
    private Integer actualCount; //实际已锻炼天数
    private Integer actualTime; //实际合计锻炼时长
    /**
     * Without an access modifier the package can reach it directly, and as a primitive it reads 0
     * when never set.
     */
    long memberId;          //软件用户Id

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public Integer getActualTime() {
        return actualTime;
    }

    public void setActualTime(Integer actualTime) {
        this.actualTime = actualTime;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

}
