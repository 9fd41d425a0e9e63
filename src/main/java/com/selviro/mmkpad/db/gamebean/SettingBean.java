/*
 * Holds three optional on/off settings for ranking, music and sound as Boolean objects that can be
 * null.
 */
package com.selviro.mmkpad.db.gamebean;

import java.io.Serializable;

public class SettingBean implements Serializable {
    /**
     * Left null by the no-argument constructor, so unboxing a getter result to boolean before any
     * set throws NullPointerException.
     */
    private Boolean isRankOpen;
    private Boolean isMusicOpen;
    private Boolean isSoundOpen;

    public SettingBean() {}

    public SettingBean(Boolean isRankOpen, Boolean isMusicOpen, Boolean isSoundOpen) {
        this.isRankOpen = isRankOpen;
        this.isMusicOpen = isMusicOpen;
        this.isSoundOpen = isSoundOpen;
    }

    /**
     * Accessors drop the is prefix, so the bean properties are rankOpen, musicOpen and soundOpen
     * rather than the field names.
     */
    public Boolean getRankOpen() {
        return isRankOpen;
    }

    public void setRankOpen(Boolean rankOpen) {
        isRankOpen = rankOpen;
    }

    public Boolean getMusicOpen() {
        return isMusicOpen;
    }

    public void setMusicOpen(Boolean musicOpen) {
        isMusicOpen = musicOpen;
    }

    public Boolean getSoundOpen() {
        return isSoundOpen;
    }

    public void setSoundOpen(Boolean soundOpen) {
        isSoundOpen = soundOpen;
    }
}
