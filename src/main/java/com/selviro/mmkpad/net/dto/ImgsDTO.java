package com.selviro.mmkpad.net.dto;

/**
 * 康复指导图片（/recovery/getPlan 的 imgs 项），imgs 为 IMAGE_ROOT 下的路径
 */
public class ImgsDTO {

    private String imgs;

    public String getImgs() {
        return imgs;
    }
}
