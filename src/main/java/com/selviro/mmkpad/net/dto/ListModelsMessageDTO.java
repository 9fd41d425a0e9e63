/*
 * MessageDTO response adding a generic models list, null when the response omits it.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

import java.util.List;

/**
 * /recovery/getPlan 返回中的 models 列表
 */
public class ListModelsMessageDTO<T> extends MessageDTO {

    private List<T> models;

    public List<T> getModels() {
        return models;
    }
}
