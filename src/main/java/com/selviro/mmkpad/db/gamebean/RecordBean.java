/*
 * Serializable quarter-best score keyed by year and quarter; the constructor fixes year, quarter
 * and score, and only gameRecordId can change afterwards.
 */
package com.selviro.mmkpad.db.gamebean;

import java.io.Serializable;

/**
 * 本季度最高分，序列化存入 SharedPreferences
 */
public class RecordBean implements Serializable {

    private int year;
    private int quarter;
    private int score;
    private String gameRecordId;

    public RecordBean(int year, int quarter, int score) {
        this.year = year;
        this.quarter = quarter;
        this.score = score;
    }

    public int getYear() {
        return year;
    }

    public int getQuarter() {
        return quarter;
    }

    public int getScore() {
        return score;
    }

    public void setGameRecordId(String gameRecordId) {
        this.gameRecordId = gameRecordId;
    }
}
