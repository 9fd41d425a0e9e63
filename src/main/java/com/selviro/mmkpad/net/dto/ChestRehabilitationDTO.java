/*
 * Response carrying training days and per-mode counts: days is one comma-separated string of
 * dates, and each int field counts one mode, with a read-only getter each. A count missing from
 * the response stays 0, so an untrained mode and an omitted one look the same.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 首页训练记录汇总（/recovery/getRecordsHome）：days 为训练过的日期（yyyy-MM-dd，逗号分隔），
 * 其余为各模式的训练次数，字段名与 ble/Command 的模式一致。
 */
public class ChestRehabilitationDTO extends MessageDTO {

    /**
     * Callers split this on commas to get single yyyy-MM-dd dates; it is null, not empty, when
     * absent.
     */
    private String days;
    /**
     * Twenty-six counters in one declaration; adding a mode means adding a field whose name
     * matches the JSON key, plus its getter.
     */
    private int chcr, chcr2, chcr3, rxgbt, rxzs, rfby, zgfj, zgfj2, zgfj3, fzjkf, chpn, chhf, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, zdy1, zdy2, zdy3, pdjpg;

    public String getDays() {
        return days;
    }

    public int getChcr() {
        return chcr;
    }

    public int getChcr2() {
        return chcr2;
    }

    public int getChcr3() {
        return chcr3;
    }

    public int getRxgbt() {
        return rxgbt;
    }

    public int getRxzs() {
        return rxzs;
    }

    public int getRfby() {
        return rfby;
    }

    public int getZgfj() {
        return zgfj;
    }

    public int getZgfj2() {
        return zgfj2;
    }

    public int getZgfj3() {
        return zgfj3;
    }

    public int getFzjkf() {
        return fzjkf;
    }

    public int getChpn() {
        return chpn;
    }

    public int getChhf() {
        return chhf;
    }

    public int getP1() {
        return p1;
    }

    public int getP2() {
        return p2;
    }

    public int getP3() {
        return p3;
    }

    public int getP4() {
        return p4;
    }

    public int getP5() {
        return p5;
    }

    public int getP6() {
        return p6;
    }

    public int getP7() {
        return p7;
    }

    public int getP8() {
        return p8;
    }

    public int getP9() {
        return p9;
    }

    public int getP10() {
        return p10;
    }

    public int getZdy1() {
        return zdy1;
    }

    public int getZdy2() {
        return zdy2;
    }

    public int getZdy3() {
        return zdy3;
    }

    public int getPdjpg() {
        return pdjpg;
    }
}
