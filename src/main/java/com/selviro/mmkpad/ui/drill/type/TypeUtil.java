/*
 * Maps record-type codes to the Chinese titles shown for training records, and maps custom-program
 * codes to a slot number. RECORD_TYPE lists the codes as one comma-separated string. recordTitle
 * and flag each decide by a switch on a single code, so a code added to the list also needs its
 * own case here to get its own title.
 */
package com.selviro.mmkpad.ui.drill.type;

import android.content.Context;

public class TypeUtil {

    // 设置多个类型
   public static String RECORD_TYPE = "chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf3,chhf4,chsx,hjtt,cglhfl,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,p7,p8,p9,p10,pdjpg";

    /**
     * Matches the code exactly and case-sensitively. type must not be null, because a switch on a
     * null String throws NullPointerException. Any code without a case, such as pdjpg from
     * RECORD_TYPE, falls through to the default title.
     */
    public static String recordTitle(Context context, String type){
        String title;

        switch (type){
            case "chcr":
                title = "产后催乳记录";
                break;
            case "chcr2":
                title = "产后催乳2记录";
                break;
            case "chcr3":
                title = "产后催乳3记录";
                break;
            case "rxgbt":
                title = "乳腺管不通记录";
                break;
            case "rfby":
                title = "乳房保养记录";
                break;
            case "rxzs":
                title = "乳腺增生记录";
                break;
            case "zgfj":
                title = "子宫复旧记录";
                break;
            case "zgfj2":
                title = "子宫复旧2记录";
                break;
            case "zgfj3":
                title = "子宫复旧3记录";
                break;
            case "fzjkf":
                title = "腹直肌康复记录";
                break;
            case "chhf":
                title = "产后恢复记录";
                break;
            case "chpn":
                title = "产后排尿记录";
                break;
            case "chhf3":
                title = "产后腰背镇痛记录";
                break;
            case "chhf4":
                title = "经期镇痛记录";
                break;
            case "chsx":
                title = "产后塑形记录";
                break;
            case "hjtt":
                title = "缓解疼痛记录";
                break;
            case "cglhfl":
                title = "耻骨联合分离记录";
                break;
            case "p1":
                title = "P1(缓解疼痛)记录";
                break;
            case "p2":
                title = "P2(压力性)记录";
                break;
            case "p3":
                title = "P3(压力性)记录";
                break;
            case "p4":
                title = "P4(急迫性)记录";
                break;
            case "p5":
                title = "P5(频率/急迫性)记录";
                break;
            case "p6":
                title = "P6(疲劳)记录";
                break;
            case "p7":
                title = "P7(养宫)记录";
                break;
            case "p8":
                title = "P8(盆底)记录";
                break;
            case "p9":
                title = "P9(收缩)记录";
                break;
            case "p10":
                title = "P10(提肛)记录";
                break;
            case "zdy1":
                title = "自定义1记录";
                break;
            case "zdy2":
                title = "自定义2记录";
                break;
            case "zdy3":
                title = "自定义3记录";
                break;
            // Unknown codes are not rejected. They get this generic P1 title, which differs from
            // the title of the p1 case.
            default:
                title = "P1记录";
                break;
        }
        return title;
    }

    /**
     * Returns 1 to 3 for zdy1 to zdy3 and -1 for every other code, so a result above zero marks a
     * custom type. type must be non-null for the same reason as in recordTitle.
     */
    public static int flag(String type) {
        switch (type) {
            case "zdy1":
                return 1;
            case "zdy2":
                return 2;
            case "zdy3":
                return 3;
            default:
                return -1;
        }
    }
}
