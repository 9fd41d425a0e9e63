package com.selviro.mmkpad.net.http;

/**
 * 服务器返回码。MessageDTO 的 returnCode 与 BaseDataDTO 的 code 使用同一张表，表中没有的码（含登录时
 * 账号角色不符的 "11001"）为 OTHER，由 ResponseInfo 的 default 分支提示服务器的文字。
 */
public enum ReturnCodeType {
    SUCCESS("200"),
    TOKEN("401"),          //token 失效
    PSWDERROR("1001"),     //密码错误
    RECOIDERROR("1002"),   //验证码错误
    EXIST("1003"),         //已存在
    NOTEXIST("1004"),      //不存在
    ALREADY("1005"),       //礼品码已领取
    UNQUALIFY("1006"),     //不符合领取条件
    FINSH("1007"),
    DIMISSION("1008"),
    RESIGNIN("1009"),
    FAIL("500"),
    OTHER(null);

    private final String code;

    ReturnCodeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ReturnCodeType getType(String code) {
        for (ReturnCodeType type : values()) {
            if (type.code != null && type.code.equals(code)) {
                return type;
            }
        }
        return OTHER;
    }
}
