/*
 * Pairs a stage name with its PostpartumLactationEntity records, both settable, as one row of a
 * grouped record list.
 */
package com.selviro.mmkpad.net.dto;

import java.util.List;

/**
 * 阶段记录列表的一行：阶段名和该阶段的训练记录
 */
public class StageRecordDTO {

    private String stage;
    private List<PostpartumLactationEntity> list;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public List<PostpartumLactationEntity> getList() {
        return list;
    }

    public void setList(List<PostpartumLactationEntity> list) {
        this.list = list;
    }
}
