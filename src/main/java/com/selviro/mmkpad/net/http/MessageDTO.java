/*
 * Base of every response type here: OktCallback matches returnCode against ReturnCodeType, and
 * returnMessage has no setter, so only parsing fills it.
 */
package com.selviro.mmkpad.net.http;

import java.io.Serializable;

/**
 * 所有接口返回的基类：returnCode 为返回码（见 ReturnCodeType），returnMessage 为提示文字。
 */
public class MessageDTO implements Serializable {

    private String returnCode;
    private String returnMessage;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
