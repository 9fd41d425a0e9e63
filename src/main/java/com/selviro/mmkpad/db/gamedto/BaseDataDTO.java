/*
 * Response wrapper that adds code, msg and a generic data field to MessageDTO. OktCallback reads
 * code when returnCode is null, and also builds its own failure results from this type.
 */
package com.selviro.mmkpad.db.gamedto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 游戏/机构接口（GAME_URL_ROOT）的返回：code 为返回码（与 returnCode 同一张表），msg 为提示，data 为数据。
 */
public class BaseDataDTO<T> extends MessageDTO {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
