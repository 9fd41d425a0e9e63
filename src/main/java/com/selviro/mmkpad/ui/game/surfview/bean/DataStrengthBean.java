/*
 * Immutable pair of a time value and the strength required at it, fixed in the constructor and
 * read through the getters.
 */
package com.selviro.mmkpad.ui.game.surfview.bean;

/**
 * 游戏关卡中某一时刻需要的力度，strength 为 -1 表示此时没有力度要求
 */
public class DataStrengthBean {

    private int time;
    private int strength;

    public DataStrengthBean(int time, int strength) {
        this.time = time;
        this.strength = strength;
    }

    public int getTime() {
        return time;
    }

    public int getStrength() {
        return strength;
    }
}
