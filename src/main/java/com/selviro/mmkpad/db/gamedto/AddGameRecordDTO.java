/*
 * One game record with id, creation time, duration in seconds, score and like count. Setters let
 * code build records by hand; id and zan are write-only here, while createTime, duration and score
 * have both getters and setters.
 */
package com.selviro.mmkpad.db.gamedto;

/**
 * 游戏记录（addGameRecord 的返回，也用于本地记录列表），duration 为秒
 */
public class AddGameRecordDTO {

    private long id;
    private String createTime;
    private int duration;
    private int score;
    private int zan;

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
