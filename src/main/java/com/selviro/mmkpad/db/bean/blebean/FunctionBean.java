/*
 * Bundles a name, eight boolean switches and one instance of each of four flag beans; isBattery
 * starts true and the other switches false, and the nested beans use their empty constructors, so
 * their flags start false.
 */
package com.selviro.mmkpad.db.bean.blebean;

import java.io.Serializable;

public class FunctionBean implements Serializable {
    public String name = null;
    public boolean isXBKFOpen = false;
    public boolean isFBKFOpen = false;
    public boolean isPDJKFOpen = false;
    public boolean isPDJXLOpen = false;
    public boolean isBattery = true;
    public boolean isVolume = false;
    public boolean isLease = false;
    public boolean isStorage = false;
    public FbkfBean fbkfBean = new FbkfBean();
    public XbkfBean xbkfBean = new XbkfBean();
    public PdjkfBean pdjkfBean = new PdjkfBean();
    public PdjxlBean pdjxlBean = new PdjxlBean();
}
