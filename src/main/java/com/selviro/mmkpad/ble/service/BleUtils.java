/*
 * Builds outgoing device commands: a clock frame stamped with the current local time, and a
 * lease-count request sent only for certain models.
 */
package com.selviro.mmkpad.ble.service;

import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.ble.Command;

import java.util.Calendar;

public class BleUtils {
    /**
     *发送时间
     */
    public static byte[] getTimeBytes(){
        // Layout: 0x02, then 'M' and twelve ASCII digits (two each for year since 2000, month,
        // day, hour, minute, second), then 0x03 at index 14, filling all 15 bytes.
        byte[] data=new byte[15];
        data[0]=0x02;
        Calendar calendar=Calendar.getInstance();
        // Each part is zero-padded to two digits, so hour 9 becomes "09". Calendar.MONTH is
        // zero-based, hence the +1.
        byte[] time=new StringBuffer().append("M")
                .append(((calendar.get(Calendar.YEAR)-2000)>=10)?((calendar.get(Calendar.YEAR)-2000)):("0"+(calendar.get(Calendar.YEAR)-2000)))
                .append(((calendar.get(Calendar.MONTH)+1)>=10)?(calendar.get(Calendar.MONTH)+1):"0"+(calendar.get(Calendar.MONTH)+1))
                .append(((calendar.get(Calendar.DATE))>=10)?(calendar.get(Calendar.DATE)):"0"+(calendar.get(Calendar.DATE)))
                .append(((calendar.get(Calendar.HOUR_OF_DAY))>=10)?(calendar.get(Calendar.HOUR_OF_DAY)):"0"+(calendar.get(Calendar.HOUR_OF_DAY)))
                .append(((calendar.get(Calendar.MINUTE))>=10)?(calendar.get(Calendar.MINUTE)):"0"+(calendar.get(Calendar.MINUTE)))
                .append(((calendar.get(Calendar.SECOND))>=10)?(calendar.get(Calendar.SECOND)):"0"+(calendar.get(Calendar.SECOND))).toString().getBytes();
        System.arraycopy(time,0,data,1,time.length);
        data[14]=0x03;
        return data;
    }

    /**
     * 剩余次数
     */

    public static boolean getLeaseRemainingNumber(){
        // 判断是什么型号的机器 发送获取剩余次数
        if (MyApp.getFunctionBean() == null || MyApp.getFunctionBean().name == null){
            // True means no request was sent: either no model is known yet, or the model is not
            // one of the six listed below. False means the request was written.
            return true;
        }

        switch (MyApp.getFunctionBean().name) {
            case "MMK320i":
                break;
            case "MMK420i":
                break;
            case "MMK425i":
                break;
            case "MMK430i":
                break;
            case "MMK520i":
                break;
            case "MMK520x":
                break;
            default:
                return true;
        }

        WriteOrNotify.writeData(Command.LEASE_REMAINING_NUMBER);
        return false;
    }

}
