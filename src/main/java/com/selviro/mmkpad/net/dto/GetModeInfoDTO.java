/*
 * Extends MessageDTO with a mode name and four counters: days, nums, seq and seqDays.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

public class GetModeInfoDTO extends MessageDTO {

    private String mode;
    /**
     * The counters are Integer rather than int, so a value that was never set stays null; unboxing
     * it into an int throws NullPointerException.
     */
    private Integer days;
    private Integer nums;
    private Integer seq;
    private Integer seqDays;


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

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getSeqDays() {
        return seqDays;
    }

    public void setSeqDays(Integer seqDays) {
        this.seqDays = seqDays;
    }
}
