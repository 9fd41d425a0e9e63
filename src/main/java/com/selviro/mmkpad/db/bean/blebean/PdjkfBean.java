/*
 * Holds two boolean flags, both false unless given through the two-argument constructor or set on
 * the public fields.
 */
package com.selviro.mmkpad.db.bean.blebean;

import java.io.Serializable;

public class PdjkfBean implements Serializable {
    public boolean p = false;
    public boolean custom = false;

    public PdjkfBean(boolean p, boolean custom) {
        this.p = p;
        this.custom = custom;
    }

    public PdjkfBean() {
    }
}
