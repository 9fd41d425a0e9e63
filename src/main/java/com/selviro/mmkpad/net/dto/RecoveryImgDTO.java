/*
 * Extends MessageDTO with a recovery type, an image string and a sequence number.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 用以插入顺序信息
 */
public class RecoveryImgDTO extends MessageDTO {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across class edits for as long
     * as the value stays unchanged.
     */
    private static final long serialVersionUID = -6716662028640053415L;

    //BURU
    private String recoveryType;
    private String imgs;
    /**
     * Integer rather than int, so it stays null when never set.
     */
    private Integer seq;


    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
