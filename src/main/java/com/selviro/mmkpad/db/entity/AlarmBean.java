/*
 * Holds the alarm status fields b to g as strings, each with its own getter; the fields are
 * public, so callers may also set them directly.
 */
package com.selviro.mmkpad.db.entity;

import java.io.Serializable;

/**
 * 设备报警状态（0241 指令），每项为两位码，默认 "30"：b 空压机电磁阀漏气，c~g 电极 1~5。
 */
public class AlarmBean implements Serializable {

    public String b, c, d, e, f, g;

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getG() {
        return g;
    }
}
