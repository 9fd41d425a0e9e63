/*
 * MessageDTO response adding a generic records list, null when absent.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

import java.util.List;

/**
 * 康复记录列表（/recovery/getRecords）
 */
public class ListRecordsDTO<T> extends MessageDTO {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
