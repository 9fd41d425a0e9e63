/*
 * Turns raw bytes from the device into parsed readings and app broadcasts. dealData(byte[])
 * appends each byte as hex text to a buffer kept between calls and, on each 0x03 byte, passes the
 * collected text to dealData(String). That overload logs the frame, then tests it against a fixed
 * series of hex markers in order. Each match slices digits at fixed offsets and broadcasts through
 * the given BaseReconnectActivity, except the "025036" frame, which updates the record held by
 * SharePreferenceUser. Branches share the local value, which several cut to start at their own
 * marker, and the short-frame checks that return end the whole method.
 */
package com.selviro.mmkpad.ble.service;

import com.ys.module.utils.FileUtils;
import com.selviro.blue.utils.FileWriteUtils;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseReconnectActivity;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.net.dto.AccessBean;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.util.FunctionUtils;
import com.selviro.mmkpad.util.StringToHex;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.autosize.utils.LogUtils;

public class BleDeal {
        /**
         * Holds the hex text of the current partial frame, two uppercase characters per byte with
         * no separators. It is replaced by a fresh buffer after each frame is handed on.
         */
        StringBuffer stringBuffer=new StringBuffer();
        public BleDeal(){}

/**
 * Example: a packet of bytes 0x02 0x4C 0x35 0x03 produces the frame text "024C3503". If a packet
 * ends without 0x03, its hex waits in stringBuffer and is joined to the front of the next packet.
 */
public void dealData(byte[]datas,BaseReconnectActivity background){
        StringBuffer buffer=new StringBuffer();

        for (int i = 0; i < datas.length; i++) {
        // For a byte argument, %02X prints the unsigned value, so (byte)0xFF becomes "FF"; trim
        // removes the trailing space from the format.
        String hex = String.format("%02X ", datas[i]);
        buffer.append(hex.toString().trim());
        }

        // Frames end with 0x03; pending bytes are kept in the field across calls
        for (int i = 0; i < datas.length; i++) {
        String hex=String.format("%02X ", datas[i]).toString().trim();
        stringBuffer.append( hex);
        // The test is made per byte, so any 0x03 byte closes the frame wherever it occurs in the
        // packet.
        if (hex.equals("03")){
        // The text passed on holds everything since the previous frame ended, including this
        // closing "03".
        dealData(stringBuffer.toString(), background);
        stringBuffer=new StringBuffer();
        }
        }
        }

/**
 * Gives the current local time as yyyy-MM-dd HH:mm:ss; it is used only to stamp the file log lines
 * written by this class.
 */
private String getNowTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
        }
        /**
         * 处理数据
         */
        public void dealData(String value,BaseReconnectActivity background){
                // Holds the single digit sliced from a "0247" frame; no other branch reads it.
                String lowPower="";
                FileUtils.initData(getNowTime()+" 接收:"+value);
                LogUtils.d("接收到数据 、value :"+value);

                // Digit offsets here count from the start of value, not from the marker. For digit
                // bytes 0x30–0x39 the low hex digit is the digit itself, so "02563132333403"
                // yields 1, 2, 3, 4 and the version text "1.2,3.4".
                if (value.contains("0256")){
                        try {
                                int kk1=Integer.valueOf(value.substring(5,6));
                                int kk2=Integer.valueOf(value.substring(7,8));
                                int kk3=Integer.valueOf(value.substring(9,10));
                                int kk4=Integer.valueOf(value.substring(11,12));
                                String k1=kk1+"."+kk2;
                                String k2=kk3+"."+kk4;
                                String versionName=k1+","+k2;

                                LogUtils.d("设备型号"+versionName);
                                // This runs only when all four digits parsed; a failure is caught
                                // silently and nothing is sent.
                                background.brocastUpdate2("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION",versionName);

                        } catch (Exception e) {
                        }
                }

                if (value.contains("0249")){
                        background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
                }

                if (value.contains("0247")){
                        /*
                         * 低电量
                         */
                        try {
                                // The level is the low hex digit of the byte after the marker, so
                                // "024731" gives 1. A frame too short for it sends nothing and
                                // does not return.
                                int posi=value.indexOf("0247");
                                if (value.length()>=posi+6){
                                        lowPower=value.substring(posi+5,posi+6);
                                        background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW",Integer.valueOf(lowPower).intValue());

                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                if (value.contains("025036")){
                        try {
                                // Cuts value to start at the marker. Every later branch then
                                // searches only this tail, so a marker that came before it in the
                                // frame is no longer seen.
                                value=value.substring(value.indexOf("025036"));
                                if (value.length()<20){
                                        // Returning here ends the whole method, so no later marker
                                        // in this frame is handled.
                                        return;
                                }
                                LogUtils.d("盆底肌评估 :"+value);
                                // Fields are hex slices at fixed offsets after the marker: three
                                // bytes (6–12, 12–18, 22–28, 30–36), two bytes (18–22) or one byte
                                // (28–30, 36–38, 38–40). Each slice is passed to
                                // StringToHex.convertHexToString and the result is parsed as a
                                // decimal integer. Slices reach index 40, so a shorter tail throws
                                // and is caught below.
                                Integer restingPressure = Integer.valueOf(StringToHex.convertHexToString(value.substring(6, 12)));
                                Integer pdShrink = Integer.valueOf(StringToHex.convertHexToString(value.substring(12, 18)));
                                Integer continue_i_time = Integer.valueOf(StringToHex.convertHexToString(value.substring(18, 22)));
                                Integer continue_i_pressure = Integer.valueOf(StringToHex.convertHexToString(value.substring(22, 28)));
                                Integer continue_ii_time = Integer.valueOf(StringToHex.convertHexToString(value.substring(28, 30)));
                                Integer continue_ii_pressure = Integer.valueOf(StringToHex.convertHexToString(value.substring(30, 36)));
                                Integer rank_1_num = Integer.valueOf(StringToHex.convertHexToString(value.substring(36, 38)));
                                Integer rank_2_num = Integer.valueOf(StringToHex.convertHexToString(value.substring(38, 40)));
                                // Read-modify-write: the stored record is loaded, these eight
                                // fields are overwritten, and the whole record is saved back
                                // below, so its other fields keep their stored values.
                                AccessBean accessBean = SharePreferenceUser.readPDJData(background.getApplicationContext());
                                accessBean.setResting_pressure(restingPressure);
                                accessBean.setPd_shrink(pdShrink);
                                // Stored as text in tenths, so a parsed 45 becomes "4.5".
                                accessBean.setContinue_i_time(continue_i_time/10.0 + "");
                                accessBean.setContinue_i_pressure(continue_i_pressure);
                                accessBean.setContinue_ii_time(continue_ii_time);
                                accessBean.setContinue_ii_pressure(continue_ii_pressure);
                                accessBean.setRank_1_num(rank_1_num);
                                accessBean.setRank_2_num(rank_2_num);

                                LogUtils.d(value+"bean::" +accessBean.toString());
                                SharePreferenceUser.savePDJData(background.getApplicationContext(), accessBean);
                        } catch (Exception e) {
                                // Any parse or range failure skips the save, leaving the stored
                                // record unchanged.
                                e.printStackTrace();
                        }
                }

                // Unlike the other branches, this one tests the start of value, which an earlier
                // branch may have cut to its own marker. indexOf then returns 0, so the substring
                // below leaves value as it is.
                if (value.startsWith("023")){
                        /**
                         * 力度
                         */
                        try {
                                value=value.substring(value.indexOf("023"));
                                if (value.length()<8){return;}
                                LogUtils.d("value :"+value.substring(2,8));
                                // The three digits are the low hex digits of the three bytes after
                                // "02", so "0231323503" gives 1, 2, 5 and a force of 125.
                                Integer percent=Integer.valueOf(value.substring(3,4));
                                Integer ten=Integer.valueOf(value.substring(5,6));
                                Integer person=Integer.valueOf(value.substring(7,8));
                                LogUtils.d("percent :"+percent);
                                LogUtils.d("ten :"+ten);
                                LogUtils.d("person :"+person);
                                FileWriteUtils.initWrite("BleDEal：收到力度"+(percent*100+ten*10+person));
                                background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME",percent*100+ten*10+person);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                if (value.contains("024331")){
                        /*****
                         * 收缩力度
                         */
                        try {
                                value=value.substring(value.indexOf("024331"));
                                if (value.length()<12){return;}
                                // The digits are the low hex digits of the three bytes after the
                                // marker, so "024331303536" gives 0, 5, 6 and a value of 56. The
                                // short-length return above also ends the whole method.
                                int percent=Integer.valueOf(value.substring(7, 8));
                                int ten=Integer.valueOf(value.substring(9, 10));
                                int person=Integer.valueOf(value.substring(11, 12));
                                LogUtils.d("percent: "+percent);
                                LogUtils.d("ten: "+ten);
                                LogUtils.d("person: "+person);
                                LogUtils.d("强度: "+(percent*100+ten*10+person));
                                background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2",(percent*100+ten*10+person));
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                if (value.contains("024333")){
                        /*****
                         * 放松力度
                         */
                        try {
                                value=value.substring(value.indexOf("024333"));
                                if (value.length()<12){return;}
                                // Uses the same digit layout as the "024331" branch, e.g.
                                // "024333313030" gives 100, but sends it under a different action
                                // and key.
                                int percent=Integer.valueOf(value.substring(7, 8));
                                int ten=Integer.valueOf(value.substring(9, 10));
                                int person=Integer.valueOf(value.substring(11, 12));
                                LogUtils.d("percent: "+percent);
                                LogUtils.d("ten: "+ten);
                                LogUtils.d("person: "+person);
                                LogUtils.d("强度: "+(percent*100+ten*10+person));
                                background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1",(percent*100+ten*10+person));
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                if (value.contains("024334")){
                        /*****
                         * 小b 训练力度
                         */
                        try {
                                value=value.substring(value.indexOf("024334"));
                                if (value.length()<12){return;}
                                // Uses the same digit layout as the "024331" branch, sent under a
                                // third action and key.
                                int percent=Integer.valueOf(value.substring(7, 8));
                                int ten=Integer.valueOf(value.substring(9, 10));
                                int person=Integer.valueOf(value.substring(11, 12));
                                LogUtils.d("percent: "+percent);
                                LogUtils.d("ten: "+ten);
                                LogUtils.d("person: "+person);
                                LogUtils.d("强度: "+(percent*100+ten*10+person));
                                background.broadcastUpdate("com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3",(percent*100+ten*10+person));
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                if (value.contains("02534E")){
                        /*****
                         * 机器型号
                         */
                        try {
                                value=value.substring(value.indexOf("02534E"));
                                if (value.length()<8){return;}
                                LogUtils.d("机器序列号"+value);
                                FileUtils.initData("机器序列号"+value);
                                // split cuts at each marker occurrence, so [1] is the text between
                                // the first and second marker, or to the end. Its first two
                                // characters are the hex of the next byte, e.g. "02534E3503" gives
                                // "35".
                                String type=value.split("02534E")[1].substring(0, 2);
                                LogUtils.d("type :"+type);
                                // The code is mapped by FunctionUtils.functionSelect and stored
                                // through MyApp before the raw type is broadcast.
                                MyApp.setFunctionBean(FunctionUtils.functionSelect(type));
                                background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TYPE",type);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                if (value.contains("0241")){
                        AlarmBean bean=null;
                        // str and value both become the tail from the marker, so later branches
                        // search only from here.
                        String str=value.substring(value.indexOf("0241"));
                        value=value.substring(value.indexOf("0241"));
                        try {
                                LogUtils.d("报警状态"+str);
                                // Each of the six slices is the two hex characters of one byte
                                // after the marker. A slice is taken only when str is longer than
                                // its end index; otherwise "30" is stored.
                                bean=new AlarmBean();
                                // 检测空压机电磁阀是否漏气
                                bean.b=str.length()>6?str.substring(4, 6):"30";
                                bean.c=str.length()>8?str.substring(6, 8):"30";
                                bean.d=str.length()>10?String.valueOf(str.substring(8, 10)):"30";
                                bean.e=str.length()>12?String.valueOf(str.substring(10, 12)):"30";
                                bean.f=str.length()>14?String.valueOf(str.substring(12, 14)):"30";
                                bean.g=str.length()>16?String.valueOf(str.substring(14, 16)):"30";
                                LogUtils.d("报警状态 air"+bean.b);
                                LogUtils.d("报警状态 electric1"+bean.c);
                                LogUtils.d("报警状态 electric2"+bean.d);
                                LogUtils.d("报警状态 electric3"+bean.e);
                                LogUtils.d("报警状态 electric4"+bean.f);
                                LogUtils.d("报警状态 electric5"+bean.g);
                                LogUtils.d("测试指令--漏气-----"+bean.b+"----"+value);
                                background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2",bean);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                /*****
                 * 停止
                 */
                if (value.contains("0245")){
                        // The guard and the state byte both count from the marker; the state byte
                        // sits at indexes 6–8 after it. Earlier branches may already have cut value down
                        // to start at their own marker.
                        if (value.substring(value.indexOf("0245")).length()<8 ){return;}
                        // For "0245303103", str is "31", the second byte after the marker,
                        // broadcast as its two hex characters without conversion.
                        String str=value.substring(value.indexOf("0245")+6, value.indexOf("0245")+8);
                        LogUtils.d("停止指令--"+str);
                        LogUtils.d("停止指令--"+value);
                        LogUtils.d("测试指令--停止指令----" + str + "----" + value);
                        background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP",str);
                }
                if (value.contains("0245")){
                        if (value.substring(value.indexOf("0245")).length()<8 ){return;}
                        String str=value.substring(value.indexOf("0245")+6, value.indexOf("0245")+8);
                        LogUtils.d("停止指令--"+str);
                        LogUtils.d("停止指令--"+value);
                        LogUtils.d("测试指令--停止指令----" + str + "----" + value);
                        background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP",str);
                }
                /*****
                 * 音量
                 */
                if (value.contains("024C")){
                        String volume=value.substring(value.indexOf("024C"));
                        // A marker with no following byte returns here, which also skips the
                        // "024B" branch.
                        if (volume.length()<6){return;}

                        // The byte's two hex characters are read as a decimal number and 30 is
                        // subtracted, so "35" gives 5 and "30" gives 0.
                        int valueVolume=Integer.valueOf(volume.substring(4,6))-30;
                        background.broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME", Constant.VOLUME_VALUE,valueVolume);
                }
                /*
                 * 剩余次数
                 * */
                if (value.contains("024B")){
                        try {
                                String leaseNumberStr=value.substring(value.indexOf("024B"));
                                if (leaseNumberStr.length()<12){return;}
                                // The three bytes at positions 4–10 of value itself are converted
                                // by StringToHex.convertHexToString and parsed as a decimal count;
                                // the guard above measures leaseNumberStr.
                                int leaseNumberValue = Integer.valueOf(StringToHex.convertHexToString(value.substring(4,10)));
                                background.broadcastUpdate("com.selviro.ysframework.ACTION_LEASE_NUMBER",Constant.LEASE_NUMBER,leaseNumberValue);
                        } catch (Exception e) {
                                // A failure is written to the file log with the time and the
                                // frame, and nothing is broadcast.
                                FileUtils.initData(getNowTime()+" 解析剩余次数出现错误问题:"+value);
                        }

                }


        }
}
