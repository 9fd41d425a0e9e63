/*
 * Holds four boolean flags, false by default; the four-argument constructor assigns them in
 * declaration order, and the empty one keeps the defaults.
 */
package com.selviro.mmkpad.db.bean.blebean;

import java.io.Serializable;

public class PdjxlBean implements Serializable {
    public boolean swfkxl = false;
    public boolean pdjpg1 = false;
    public boolean pdjpg2 = false;
    public boolean jdswfkcfxl = false;

    public PdjxlBean(boolean swfkxl, boolean pdjpg1, boolean pdjpg2, boolean jdswfkcfxl) {
        this.swfkxl = swfkxl;
        this.pdjpg1 = pdjpg1;
        this.pdjpg2 = pdjpg2;
        this.jdswfkcfxl = jdswfkcfxl;
    }

    public PdjxlBean() {
    }
}
