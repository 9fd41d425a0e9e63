/*
 * One training session entry with mode, stage, day number, start and end time strings, and actual
 * time and count, every field with getter and setter.
 */
package com.selviro.mmkpad.net.dto;

/**
 * 一次阶段训练（/exercise/findExercise 的列表项）
 */
public class ExerciseScheduleDTO {

    private long id;
    private String mode;   //PDJ / INITIATIVE
    /**
     * seq, days, actualTime and actualCount are boxed Integer, so a missing JSON value stays null;
     * callers unboxing them into int must check for null first or get a NullPointerException.
     */
    private Integer seq;   //阶段
    private Integer days;   //第几天
    /**
     * begin and end stay as text; turning them into dates is left to callers.
     */
    private String begin;   //开始时间 yyyy-MM-dd HH:mm:ss
    private String end;   //结束时间
    private Integer actualTime;   //实际用时
    private Integer actualCount;   //实际次数

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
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

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }
}
