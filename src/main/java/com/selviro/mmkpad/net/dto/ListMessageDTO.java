package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

import java.util.List;

/**
 * 列表返回。调用方既读 data 也读 list，没有 list 时 getList 返回 data。
 */
public class ListMessageDTO<T> extends MessageDTO {

    private List<T> data;
    private List<T> list;

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return list != null ? list : data;
    }
}
