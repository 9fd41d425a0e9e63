/*
 * Local database row for a therapist with mobile and usrName; the no-argument constructor allows
 * reflective creation, and the two-argument one leaves id at 0 so saving assigns a new one.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

/**
 * 单机版的康复师
 */
public class RehabilitationEntity extends IEntity {
    private String mobile;
    private String usrName;

    public RehabilitationEntity() {

    }

    public RehabilitationEntity(String mobile, String usrName) {
        this.mobile = mobile;
        this.usrName = usrName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }
}
