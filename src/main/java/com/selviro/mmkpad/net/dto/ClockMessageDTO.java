/*
 * Adds alarm settings to MessageDTO's fields: the days, an open flag and a reminder time.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 用以获取闹钟设置
 */
public class ClockMessageDTO extends MessageDTO {

    private String days;
    /**
     * The open flag is a String rather than a boolean, so callers compare its text, and it is null
     * until set.
     */
    private String isOpen;
    private String remindTime;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
