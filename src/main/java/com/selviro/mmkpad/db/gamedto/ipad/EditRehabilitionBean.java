/*
 * Wraps a single RehabilitationBean under the property name date.
 */
package com.selviro.mmkpad.db.gamedto.ipad;

import java.io.Serializable;

public class EditRehabilitionBean implements Serializable {
    /**
     * Null until setDate is called, and getDate returns it unchanged.
     */
    private RehabilitationBean date;

    public RehabilitationBean getDate() {
        return date;
    }

    public void setDate(RehabilitationBean date) {
        this.date = date;
    }
}
