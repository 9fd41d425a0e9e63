/*
 * Read-only award entry with summary, remark, image and required score; having no setters, its
 * fields get values only through reflective parsing.
 */
package com.selviro.mmkpad.db.gamebean;

/**
 * 游戏奖品配置（queryAward 的 liste 项）：score 为领奖需要的分数
 */
public class GameAwardBean {

    private String summary;
    private String remark;   //链接
    private String img;
    private int score;

    public String getSummary() {
        return summary;
    }

    public String getRemark() {
        return remark;
    }

    public String getImg() {
        return img;
    }

    public int getScore() {
        return score;
    }
}
