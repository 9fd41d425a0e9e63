/*
 * Generic MessageDTO wrapper whose models field carries a response payload of any type E.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * http请求的数据bean
 */
public class ModelsMessageDTO<E> extends MessageDTO {

    private static final long serialVersionUID = 7499049188052671251L;
    private E models;


    public E getModels() {
        return models;
    }

    public void setModels(E models) {
        this.models = models;
    }


}
