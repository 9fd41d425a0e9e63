package com.selviro.mmkpad.net.dto.game;

import java.io.Serializable;

/**
 * 机构登录返回（login.v2 的 data），以 "MechanismInfo" 存入 SPHelper
 */
public class MechanismDto implements Serializable {

    private String id;
    private String token;   //机构 token
    private String organName;   //机构名

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getOrganName() {
        return organName;
    }
}
