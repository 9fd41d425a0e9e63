/*
 * Read-only leaderboard row: game record id, score, user name and mobile, like count and liked
 * flag. With no setters, values arrive only by reflective parsing, and isZan is a string, not a
 * boolean.
 */
package com.selviro.mmkpad.db.gamebean;

/**
 * 游戏排行榜的一项（queryGameRanking），也是点赞接口的 data
 */
public class RankBean {

    private String gameId;   //游戏记录 id
    private int score;
    private String userName;
    private String userMobile;
    private int zan;   //点赞数
    private String isZan;   //Y 已赞 / N

    public String getGameId() {
        return gameId;
    }

    public int getScore() {
        return score;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public int getZan() {
        return zan;
    }

    public String getIsZan() {
        return isZan;
    }
}
