/*
 * Generic MessageDTO wrapper carrying a plan payload of type E through getPlan and setPlan.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 获取计划数据的请求
 */
public class PlanMessageDTO<E> extends MessageDTO {

    private static final long serialVersionUID = 7499049188052671251L;
    private E plan;

    public E getPlan() {
        return plan;
    }

    public void setPlan(E plan) {
        this.plan = plan;
    }
}
