/*
 * Local database row for one game: member id, game type, score, duration in seconds, like count
 * and creation time, plus the inherited auto-increment id. memberId and gameType are write-only
 * here, and zan is read-only with no setter, so on a new entity it stays at 0.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

/**
 * 单机版的一局游戏记录
 */
public class GameRecordEntity extends IEntity {
    private long memberId;     //患者id
    private int gameType;      //0 鲨鱼，1 熊
    private int score;
    private int duration;      //时长，秒
    private int zan;           //点赞数
    private String createTime;

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getZan() {
        return zan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
