/*
 * MessageDTO response adding a generic imgs list, null when the response has none.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

import java.util.List;

/**
 * /recovery/getPlan 返回中的 imgs 列表
 */
public class ListImgsMessageDTO<T> extends MessageDTO {

    private List<T> imgs;

    public List<T> getImgs() {
        return imgs;
    }
}
