/*
 * Groups nine boolean flags, all false by default; the full constructor assigns them in
 * declaration order, and the empty constructor keeps the defaults. Being Serializable, it can
 * travel inside FunctionBean, which creates one with the empty constructor.
 */
package com.selviro.mmkpad.db.bean.blebean;

import java.io.Serializable;

public class FbkfBean implements Serializable {
    public boolean chpn = false;
    public boolean zgfj = false;
    public boolean zgfj2 = false;
    public boolean zgfj3 = false;
    public boolean chhf = false;
    public boolean fzjkf = false;
    public boolean chsx = false;
    public boolean hjtt = false;
    public boolean cglhfl = false;

    public FbkfBean(boolean chpn, boolean zgfj, boolean zgfj2,boolean zgfj3, boolean chhf, boolean fzjkf, boolean chsx, boolean hjtt, boolean cglhfl) {
        this.chpn = chpn;
        this.zgfj = zgfj;
        this.zgfj2 = zgfj2;
        this.zgfj3 = zgfj3;
        this.chhf = chhf;
        this.fzjkf = fzjkf;
        this.chsx = chsx;
        this.hjtt = hjtt;
        this.cglhfl = cglhfl;
    }

    public FbkfBean() {
    }
}
