/*
 * Serializable therapist record with id, mobile and usrName, each with getter and setter;
 * RehabilitationEntity keeps the same two text fields for local storage.
 */
package com.selviro.mmkpad.db.gamedto.ipad;

import java.io.Serializable;

/**
 * 康复师
 */
public class RehabilitationBean implements Serializable {

    private long id;
    private String mobile;
    private String usrName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
