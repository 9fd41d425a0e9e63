/*
 * Maps a drill key string such as "chcr", "zgfj" or "p1" to its device commands, display title and
 * category, with every method switching over the same keys in three groups. getBigType sorts a key
 * into XBKF, FBKF, PDJKF or UNKNOW, and setTitle gives the text to show for it. sendFlashCommand
 * and sendTimeCommand2 push the key's commands to the device through DrillActivity.writeCommand.
 * The class holds no state, so callers pass the key and the activity on each call. A key added to
 * one switch must also be added to the others, or it can end up with a title but no command, or a
 * category but no time.
 */
package com.selviro.mmkpad.ui.drill.drillutil;

import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ui.drill.view.DrillActivity;
import com.selviro.mmkpad.view.AdjustCountDownView;

public class DrillUtil {
    //设置时间
    public static void sendTimeCommand2(String str, AdjustCountDownView adjustCountDownView, DrillActivity mActivity) {
        // Sets the countdown view to the drill's preset length, then sends that length in minutes
        // to the device. A null key returns at once, because switching on a null String throws
        // NullPointerException.
        if (str == null) {
            return;
        }
        // A key that is not listed falls through the switch untouched: the view keeps its old time
        // and no command is sent.
        switch (str){
            case "chcr":
            case "chcr2":
            case "chcr3":
            case "rxgbt":
            case "rxzs":
            case "rfby":
                // The breast group shares one preset and builds its command with
                // Command.XBKF.setTime1, while the abdominal group below uses
                // Command.FBKF.setTime. Both send 300 as the second writeCommand argument, where
                // sendFlashCommand uses 100.
                adjustCountDownView.setTime(20, 0);
                // The minute count is read back from the view rather than written in directly.
                // getTotalSecond() / 60 is integer division, so a total of 1500 seconds sends 25,
                // and any leftover seconds short of a full minute are dropped.
                mActivity.writeCommand(Command.XBKF.setTime1(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "zgfj":
            case "zgfj2":
            case "zgfj3":
            case "fzjkf":
            case "chpn":
            case "chhf":
            case "chhf3":
            case "chhf4":
            case "chsx":
            case "hjtt":
            case "cglhfl":
                // Same setTime arguments as the breast group, but the command goes through the
                // FBKF builder.
                adjustCountDownView.setTime(20, 0);
                mActivity.writeCommand(Command.FBKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            // Each pelvic floor key has its own case, but all of them use Command.PDJKF.setTime.
            // Only the first setTime argument differs: 35 for p6, 20 for p7 and p10, and 25 for
            // the rest.
            case "p1" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p2" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p3" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p4" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p5" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p6" :
                // p6 is the only key given 35 as the first setTime argument.
                adjustCountDownView.setTime(35, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p7" :
                adjustCountDownView.setTime(20, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p8" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p9" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "p10" :
                adjustCountDownView.setTime(20, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            // The three zdy keys follow the same 25 path as p1 to p5, p8 and p9.
            case "zdy1" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "zdy2" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
            case "zdy3" :
                adjustCountDownView.setTime(25, 0);
                mActivity.writeCommand(Command.PDJKF.setTime(adjustCountDownView.getTotalSecond() / 60), 300);
                break;
        }
    }

    /**
     * Returns the display title for a key. A null or unlisted key gives an empty string, so the
     * result is never null.
     */
    public static String setTitle(String item) {
        String tittle = "";
        if (item == null) {
            return tittle;
        }
        // Keys match case-sensitively, so "P1" gets an empty title while "p1" gets "P1".
        switch (item) {
            case "chcr":
                tittle = "产后催乳";
                break;
            case "chcr2":
                tittle = "产后催乳2";
                break;
            case "chcr3":
                tittle = "产后催乳3";
                break;
            case "rxgbt":
                tittle = "乳腺管不通";
                break;
            case "rxzs":
                tittle = "乳腺增生";
                break;
            case "rfby":
                tittle = "乳房保养";
                break;
            //腹部康复
            case "zgfj":
                tittle = "子宫复旧";
                break;
            case "zgfj2":
                tittle = "子宫复旧2";
                break;
            case "zgfj3":
                tittle = "子宫复旧3";
                break;
            case "fzjkf":
                tittle = "腹直肌康复";
                break;
            case "chpn":
                tittle = "产后排尿";
                break;
            case "chhf":
                tittle = "产后恢复";
                break;
            // chhf3 and chhf4 do not get the chhf title with a number added, as zgfj2 and chcr2
            // do; each has its own separate text.
            case "chhf3":
                tittle = "产后腰背镇痛";
                break;
            case "chhf4":
                tittle = "经期镇痛";
                break;
            case "chsx":
                tittle = "产后塑形";
                break;
            case "hjtt":
                tittle = "缓解疼痛";
                break;
            case "cglhfl":
                tittle = "耻骨联合分离";
                break;
            //盆底肌康复
            case "p1":
                tittle = "P1";
                break;
            case "p2":
                tittle = "P2";
                break;
            case "p3":
                tittle = "P3";
                break;
            case "p4":
                tittle = "P4";
                break;
            case "p5":
                tittle = "P5";
                break;
            case "p6":
                tittle = "P6";
                break;
            case "p7":
                tittle = "P7";
                break;
            case "p8":
                tittle = "P8";
                break;
            case "p9":
                tittle = "P9";
                break;
            case "p10":
                tittle = "P10";
                break;
            case "zdy1":
                tittle = "自定义1";
                break;
            case "zdy2":
                tittle = "自定义2";
                break;
            case "zdy3":
                tittle = "自定义3";
                break;
        }
        return tittle;
    }
    public static void getByte(){
    }
    /**
     * Sorts a key into its drill category, using the same key groups as the two command methods.
     * Null and any unlisted key give UNKNOW, so the result is never null and callers can switch on
     * it directly.
     */
    public static DrillType getBigType(String str){
        if (str == null) {
            return DrillType.UNKNOW;
        }
        switch (str){
            case "chcr":
            case "chcr2":
            case "chcr3":
            case "rxgbt":
            case "rxzs":
            case "rfby":
                return DrillType.XBKF;
            //腹部康复
            case "zgfj":
            case "zgfj2":
            case "zgfj3":
            case "fzjkf":
            case "chpn":
            case "chhf":
            case "chhf3":
            case "chhf4":
            case "chsx":
            case "hjtt":
            case "cglhfl":
                return DrillType.FBKF;
            //盆底肌康复
            case "p1" :
            case "p2" :
            case "p3" :
            case "p4" :
            case "p5" :
            case "p6" :
            case "p7" :
            case "p8" :
            case "p9" :
            case "p10" :
            case "zdy1" :
            case "zdy2" :
            case "zdy3" :
                return DrillType.PDJKF;
            //未知
            default:
                return DrillType.UNKNOW;
        }
    }
    /**
     * Sends the key's fixed preset program command, with 100 as the second writeCommand argument.
     * A null key returns early, and an unlisted key sends nothing.
     */
    public static void sendFlashCommand(String str, DrillActivity mActivity) {
        if (str == null) {
            return;
        }
        // Unlike sendTimeCommand2, each key here picks its own constant from Command. A new key
        // therefore needs a constant there as well as a case here.
        switch (str){
            case "chcr":
                mActivity.writeCommand(Command.XBKF.CHCRCommand,100);
                break;
            case "chcr2":
                mActivity.writeCommand(Command.XBKF.CHCR2Command,100);
                break;
            case "chcr3":
                mActivity.writeCommand(Command.XBKF.CHCR3Command,100);
                break;
            case "rxgbt":
                mActivity.writeCommand(Command.XBKF.RXGBTCommand,100);
                break;
            case "rxzs":
                mActivity.writeCommand(Command.XBKF.RXZSCommand,100);
                break;
            case "rfby":
                mActivity.writeCommand(Command.XBKF.RFBYCommand,100);
                break;
            case "zgfj":
                mActivity.writeCommand(Command.FBKF.ZGFJCommand,100);
                break;
            case "zgfj2":
                mActivity.writeCommand(Command.FBKF.ZGFJ2Command,100);
                break;
            case "zgfj3":
                mActivity.writeCommand(Command.FBKF.ZGFJ3Command,100);
                break;
            case "fzjkf":
                mActivity.writeCommand(Command.FBKF.FZJKFCommand,100);
                break;
            case "chpn":
                mActivity.writeCommand(Command.FBKF.CHPNCommand,100);
                break;
            case "chhf":
                mActivity.writeCommand(Command.FBKF.CHHFCommand,100);
                break;
            //腰背镇痛
            case "chhf3":
                mActivity.writeCommand(Command.FBKF.CHHF3Command,100);
                break;
            //经期镇痛
            case "chhf4":
                mActivity.writeCommand(Command.FBKF.CHHF4Command,100);
                break;
            case "chsx":
                mActivity.writeCommand(Command.FBKF.CHSXCommand,100);
                break;
            case "hjtt":
                mActivity.writeCommand(Command.FBKF.HJTTCommand,100);
                break;
            //耻骨联合分离
            case "cglhfl":
                mActivity.writeCommand(Command.FBKF.CGLHFLCommand,100);
                break;
            case "p1" :
                mActivity.writeCommand(Command.PDJKF.P1Command,100);
                break;
            case "p2" :
                mActivity.writeCommand(Command.PDJKF.P2Command,100);
                break;
            case "p3" :
                mActivity.writeCommand(Command.PDJKF.P3Command,100);
                break;
            case "p4" :
                mActivity.writeCommand(Command.PDJKF.P4Command,100);
                break;
            case "p5" :
                mActivity.writeCommand(Command.PDJKF.P5Command,100);
                break;
            case "p6" :
                mActivity.writeCommand(Command.PDJKF.P6Command,100);
                break;
            case "p7" :
                mActivity.writeCommand(Command.PDJKF.P7Command,100);
                break;
            case "p8" :
                mActivity.writeCommand(Command.PDJKF.P8Command,100);
                break;
            case "p9" :
                mActivity.writeCommand(Command.PDJKF.P9Command,100);
                break;
            case "p10" :
                mActivity.writeCommand(Command.PDJKF.P10Command,100);
                break;
            // The zdy keys use the SELFSETTING constants rather than a name built from the key.
            case "zdy1" :
                mActivity.writeCommand(Command.PDJKF.SELFSETTING1,100);
                break;
            case "zdy2" :
                mActivity.writeCommand(Command.PDJKF.SELFSETTING2,100);
                break;
            case "zdy3" :
                mActivity.writeCommand(Command.PDJKF.SELFSETTING3,100);
                break;
        }
    }

}
