/*
 * Extends MessageDTO with reminder-plan settings: an open flag and a reminder text held as
 * Strings, plus an Integer interval.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

public class GetPlanDTO extends MessageDTO {

    private String isOpen;
    private String remind;
    /**
     * Integer, so it is null when unset and must be checked before unboxing.
     */
    private Integer interval;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }
}
