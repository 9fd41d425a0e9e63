/*
 * Maps a version code string to a FunctionBean that says which feature groups a device offers,
 * plus four sub-beans for the finer options inside each group. functionSelect first builds default
 * instances of all four sub-beans. The matching case then sets flags or swaps in fully built
 * sub-beans. All four are attached to the result at the end, so callers always get non-null
 * sub-beans. For three of the codes it also sends the current time over Bluetooth, so a lookup has
 * side effects for those versions.
 */
package com.selviro.mmkpad.util;

import com.selviro.mmkpad.ble.service.BleUtils;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.db.bean.blebean.FbkfBean;
import com.selviro.mmkpad.db.bean.blebean.FunctionBean;
import com.selviro.mmkpad.db.bean.blebean.PdjkfBean;
import com.selviro.mmkpad.db.bean.blebean.PdjxlBean;
import com.selviro.mmkpad.db.bean.blebean.XbkfBean;

/**
 * Has no state; functionSelect is static and is called without an instance.
 */
public class FunctionUtils {


    //=====================获取对应固件功能=================================
    public static FunctionBean functionSelect(String firmwareVer) {
        // These defaults stay in place for any group a case does not touch, so a sub-bean for a
        // disabled group is still an object with its constructor defaults rather than null.
        XbkfBean xbkfBean = new XbkfBean();
        FbkfBean fbkfBean = new FbkfBean();
        PdjkfBean pdjkfBean = new PdjkfBean();
        PdjxlBean pdjxlBean = new PdjxlBean();

        // Fields not set by the matching case keep FunctionBean's own defaults; an unmatched code
        // falls through the switch and returns a bean whose name and flags are all left at those
        // defaults.
        FunctionBean functionBean = new FunctionBean();
        // Switching on a String needs a non-null argument: a null code throws NullPointerException
        // before any case is tried. Matching is exact, so "30" matches but " 30" or "030" does
        // not.
        switch (firmwareVer) {
            // Cases differ only in which groups are enabled and which options inside them are set;
            // some produce identical flags apart from the name, for example "40" and "31", or "34"
            // and "35".
            case "30":
                functionBean.name = "MMK218i";
                functionBean.isBattery = true;//是否有电池
                functionBean.isXBKFOpen = false;//是否有小病快方
                functionBean.isFBKFOpen = false;//是否有大病快方
                functionBean.isPDJKFOpen = true;//是否有频段快方
                functionBean.isPDJXLOpen = false;
                functionBean.isVolume = false;//是否有分段音量
                functionBean.isStorage = false;//是否有存储功能
                functionBean.isLease = false;
                // Only the p and custom options are set here; anything else on pdjkfBean keeps its
                // constructor default.
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                break;
            case "40":
                functionBean.name = "MMK230i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isStorage = false;
                functionBean.isLease = false;
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                break;
            case "31":
                functionBean.name = "MMK220i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isStorage = false;
                functionBean.isLease = false;
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                break;
            case "39":
                functionBean.name = "MMK228i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                // This code turns the pdjkf group off, so pdjkfBean is left exactly as
                // constructed, while the pdjxl options are still set.
                functionBean.isPDJKFOpen = false;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                break;
            case "33"://有小病快方 大病快方
                functionBean.name = "MMK320i";
                functionBean.isBattery = false;
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = false;
                functionBean.isPDJXLOpen = false;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = false;
                // The default instances are replaced by beans built with all-argument
                // constructors; every built XbkfBean has all six options true, and the last three
                // FbkfBean arguments are false everywhere except "41".
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                fbkfBean = new FbkfBean(true, true, true, true, true, true, false, false, false);
                break;
            case "41":
                functionBean.name = "MMK750i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isStorage = false;
                functionBean.isLease = false;
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                // The only case enabling all four groups, and the only one that sets pdjpg2 and
                // jdswfkcfxl and all nine FbkfBean options.
                fbkfBean = new FbkfBean(true, true, true, true, true, true, true, true, true);
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                pdjxlBean.pdjpg2 = true;
                pdjxlBean.jdswfkcfxl = true;
                break;
            case "34"://有小病快方 大病快方 频段快方
                functionBean.name = "MMK520x";
                functionBean.isBattery = false;
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = false;
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                fbkfBean = new FbkfBean(true, true, true, true, true, true, false, false, false);
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                break;
            case "35"://有小病快方 大病快方 频段快方
                functionBean.name = "MMK520i";
                functionBean.isBattery = false;
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = false;
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                fbkfBean = new FbkfBean(true, true, true, true, true, true, false, false, false);
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                break;
            case "38"://有大病快方 频段快方 存储
                functionBean.name = "MMK430i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isStorage = true;
                functionBean.isLease = true;
                fbkfBean = new FbkfBean(true, true, true, true, true, true, false, false, false);
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                // Sends the current time to the device from inside the lookup, so it happens
                // before the bean is returned whether or not the caller uses it; the write's
                // boolean result is ignored.
                WriteOrNotify.writeData(BleUtils.getTimeBytes());//写入当前时间
                break;
            case "37"://有大病快方 存储，无小病快方 频段快方
                functionBean.name = "MMK425i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = false;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isStorage = true;
                functionBean.isLease = true;
                fbkfBean = new FbkfBean(true, true, true, true, true, true, false, false, false);
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                // Same time write as in "38"; only the three codes with isStorage true do this.
                WriteOrNotify.writeData(BleUtils.getTimeBytes());//写入当前时间
                break;
            case "36"://有频段快方 存储
                functionBean.name = "MMK420i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isStorage = true;
                functionBean.isLease = true;
                pdjkfBean.p = true;
                pdjkfBean.custom = true;
                pdjxlBean.swfkxl = true;
                pdjxlBean.pdjpg1 = true;
                // Same time write as in "38", the last of the three storage-enabled codes.
                WriteOrNotify.writeData(BleUtils.getTimeBytes());//写入当前时间
                break;
        }
        // Sub-beans are attached after the switch, so a case only mutates or replaces the local
        // variables; anything a case assigned to these four fields directly would be overwritten
        // here.
        functionBean.xbkfBean = xbkfBean;
        functionBean.fbkfBean = fbkfBean;
        functionBean.pdjkfBean = pdjkfBean;
        functionBean.pdjxlBean = pdjxlBean;
        return functionBean;
    }


}
