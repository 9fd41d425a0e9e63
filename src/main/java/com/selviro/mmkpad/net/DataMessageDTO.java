package com.selviro.mmkpad.net;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 带 data 的返回，如登录返回的 LoginUsrInfo；只看成功与否时 data 不用。
 */
public class DataMessageDTO<T> extends MessageDTO {

    private T data;

    public T getData() {
        return data;
    }
}
