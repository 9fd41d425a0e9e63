/*
 * Holds command frames for the device as byte arrays, grouped by mode into nested classes, plus
 * static builders for frames that carry numbers. Every frame, fixed or built, starts with 0x02 and
 * ends with 0x03. The builders split each number into decimal digits and write each digit as its
 * character byte between a fixed header and the closing 0x03. Nothing here sends or parses data;
 * callers pick or build an array and pass it on.
 */
package com.selviro.mmkpad.ble;

import me.jessyan.autosize.utils.LogUtils;

public class Command {

    /*APP蓝牙控制指令*/
    //断开蓝牙
    public static final byte[] DisBluCommand = new byte[]{ 0x02,0x41,0x39,0x32,0x03 };
    //连接蓝牙
    public static final byte[] BluCommand = new byte[]{ 0x02,0x41,0x39,0x31,0x03 };
    /**
     * This field and the others without final can be reassigned. Any caller can also change the
     * contents of any array here, and that change reaches every later user of the same field.
     */
    public static byte[] XLHCommand = new byte[]{ 0x02,0x41,0x38,0x31,0x03 };
    public static byte[] AWAKENING = new byte[]{ 0x02,0x54,0x03 };
    //设备版本号查询
    public static byte[] DEVICE_VERSION = new byte[]{ 0x02,0x41,0x38,0x30,0x03 };
    //音量-
    public static byte[] VOLUME_REDUCE = new byte[] { 0x02,0x41,0x36,0x30,0x03 };
    //音量+
    public static byte[] VOLUME_ADD = new byte[] { 0x02,0x41,0x36,0x31,0x03 };
    //音量查询
    public static byte[] VOLUME_READ = new byte[] { 0x02,0x41,0x36,0x32,0x03 };
    public static byte[] LEASE_REMAINING_NUMBER = new byte[]{ 0x02,0x41,0x32,0x35,0x03 };//剩余使用次数


    /**
     * This group has only fixed frames, from four to seven bytes long, so code handling them
     * should go by the array length rather than a fixed size.
     */
    public static class  PDJXL{
        //走油系列模式选择
        public static byte[] ZYXLMSCommand = new byte[]{ 0x02,0x41,0x35,0x30,0x03};
        //走油系列停止
        public static byte[] STOPCommand = new byte[]{ 0x02,0x45,0x30,0x30,0x03};
        //改变功率
        public static byte[] GBQFCommand = new byte[]{ 0x02,0x41,0x30,0x31,0x03 };
        //档位切换
        public static byte[] DKQFCommand = new byte[]{ 0x02,0x41,0x30,0x32,0x03 };
        //走油系列启动
        public static byte[] STARTCommand = new byte[]{ 0x02,0x50,0x30,0x30,0x03 };

        //开大气五级
        public static byte[] AIRTOFIVE = new byte[] {0x02,0x47,0x30,0x35,0x30,0x03};
        //五级停止
        public static byte[] STAGESTOP = new byte[] {0x02,0x34,0x35,0x30,0x30,0x03};
        //35档评估
        public static byte[] EVALUATION_35 = new byte[] {0x02,0x50,0x31,0x30,0x33,0x35,0x03};
        //50档评估
        public static byte[] EVALUATION_50 = new byte[] {0x02,0x50,0x31,0x30,0x35,0x30,0x03};

        //收缩档
        public static byte[] SHRINK = new byte[] {0x02,0x50,0x32,0x03};
        //纤悉档Ⅱ
        public static byte[] FIBER_II = new byte[] {0x02,0x50,0x33,0x03};
        //纤悉档Ⅰ
        public static byte[] FIBER_I = new byte[] {0x02,0x50,0x34,0x03};
        //评估到均衡档
        public static byte[] ASSESS_FINNISH = new byte[] {0x02,0x50,0x35,0x03};

    }

    /**
     * The P frames differ only in their last two bytes before 0x03. SelfCommand and the
     * SELFSETTING frames differ only in their last byte before 0x03.
     */
    public static class PDJKF{

        public static final byte[] PDJKFCommand = new byte[]{ 0x02,0x41,0x35,0x33,0x03};
        public static final byte[] SelfCommand = new byte[]{ 0x02,0x46,0x34,0x31,0x30,0x30,0x03};
        public static final byte[] SELFSETTING1 = new byte[]{ 0x02,0x46,0x34,0x31,0x30,0x31,0x03};
        public static final byte[] SELFSETTING2 = new byte[]{ 0x02,0x46,0x34,0x31,0x30,0x32,0x03};
        public static final byte[] SELFSETTING3 = new byte[]{ 0x02,0x46,0x34,0x31,0x30,0x33,0x03};
        public static final byte[] P1Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x31,0x03};
        public static final byte[] P2Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x32,0x03};;
        public static final byte[] P3Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x33,0x03};
        public static final byte[] P4Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x34,0x03};
        public static final byte[] P5Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x35,0x03};
        public static final byte[] P6Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x36    ,0x03};
        public static final byte[] P7Command = new byte[]{ 0x02, 0x46,0x34,0x30,0x30,0x37    ,0x03};
        public static final byte[] P8Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x38    ,0x03};
        public static final byte[] P9Command = new byte[]{ 0x02,0x46,0x34,0x30,0x30,0x39    ,0x03};
        public static final byte[] P10Command = new byte[]{ 0x02,0x46,0x34,0x30,0x31,0x30   ,0x03};

        /**
         * These four frames share one shape: 0x02, a command byte, this group's 0x34 byte, 0x31 or
         * 0x30, then 0x03.
         */
        public static byte[] ADDPOWER = new byte[] { 0x02 ,0x43,0x34,0x31 ,0x03};
        public static byte[] REDUCEPOWER = new byte[] {0x02 ,0x43,0x34,0x30 ,0x03};
        public static byte[] START = new byte[] {0x02 ,0x45,0x34,0x31 ,0x03};
        public static byte[] STOP = new byte[] {0x02 ,0x45,0x34,0x30 ,0x03};

        /**
         * Builds a six-byte timer frame: 0x02, 0x44, 0x34, the tens digit, the ones digit, then
         * 0x03. For timedx 25 it carries the character bytes for '2' and '5'.
         */
        public static byte[] setTime(int timedx){
            int gTime = timedx /10;
            int dTime = timedx % 10;
            // Only the first byte of each digit string is kept, so timedx must be in 0 to 99 to
            // arrive whole. 123 gives gTime 12 and sends '1' then '3'. -5 gives gTime 0 and dTime
            // -5, so it sends '0' then '-'.
            byte[] dxTime = new byte[] {0x02 ,0x44,0x34,String.valueOf(gTime).getBytes()[0],String.valueOf(dTime).getBytes()[0] ,0x03};
            return dxTime;
        }

        /**
         * Builds a 16-byte frame with a four-byte header ending in slot byte 0x31, then eleven
         * digit characters, then 0x03. The digits are power hundreds, tens and ones; frequency
         * hundreds and tens; duty cycle ones and tenths; stop time tens and ones; and heat
         * intensity tens and ones. For example, (250, 150, 3.5f, 12, 7) sends 2 5 0 1 5 3 5 1 2 0
         * 7.
         */
        public static byte[] setGreatSetting1(int setPower, int setFrequency,float setDutyCycle,int stopTime,int heatIntensity){
            // The values are joined with no separator, so the example above logs
            // setGreatSetting1--2501503.5127.
            LogUtils.e("setGreatSetting1--"+setPower+setFrequency+setDutyCycle+stopTime+heatIntensity+"");
            // Power must be in 0 to 999. At 1000, pHunderd becomes 10 and only its first character
            // '1' is sent, so the digits no longer match the value.
            int pHunderd = setPower/100;
            int pTen = setPower%100/10;
            int pOne = setPower%10;

            // Only the hundreds and tens of the frequency are sent, so 150 and 155 give the same
            // bytes.
            int fHunderd = setFrequency/100;
            int fTen = setFrequency%100/10;

            // Scaling by 10 keeps one decimal place, and the int casts truncate. So 3.57f becomes
            // 35.7, which sends 3 and 5.
            float fDutyCycleTrue = setDutyCycle*10;
            int fDutyCycleTen = (int) (fDutyCycleTrue/10);
            int fDutyCycleOne = (int) (fDutyCycleTrue%10);

            // Stop time and heat intensity must each be in 0 to 99 for both of their digits to
            // arrive whole.
            int sTimeTen = stopTime / 10;
            int sTimeOne = stopTime % 10;

            int hiTen = heatIntensity/10;
            int hiOne = heatIntensity%10;

            // This fourth header byte is the only fixed byte that differs among the three
            // setGreatSetting builders.
            byte[] greatSetting1 = new byte[] {0x02,0x53,0x30,0x31,
                    String.valueOf(pHunderd).getBytes()[0],
                    String.valueOf(pTen).getBytes()[0],
                    String.valueOf(pOne).getBytes()[0],
                    String.valueOf(fHunderd).getBytes()[0],
                    String.valueOf(fTen).getBytes()[0],
                    String.valueOf(fDutyCycleTen).getBytes()[0],
                    String.valueOf(fDutyCycleOne).getBytes()[0],
                    String.valueOf(sTimeTen).getBytes()[0],
                    String.valueOf(sTimeOne).getBytes()[0],
                    String.valueOf(hiTen).getBytes()[0],
                    String.valueOf(hiOne).getBytes()[0],
                    0x03};
            return greatSetting1;
        }
        /**
         * Uses the same digit layout and limits as setGreatSetting1, with slot byte 0x32 and no
         * log call.
         */
        public static byte[] setGreatSetting2(int setPower, int setFrequency,float setDutyCycle,int stopTime,int heatIntensity){
            int pHunderd = setPower/100;
            int pTen = setPower%100/10;
            int pOne = setPower%10;

            int fHunderd = setFrequency/100;
            int fTen = setFrequency%100/10;

            float fDutyCycleTrue = setDutyCycle * 10;
            int fDutyCycleTen = (int) (fDutyCycleTrue/10);
            int fDutyCycleOne = (int) (fDutyCycleTrue%10);
            int sTimeTen = stopTime / 10;
            int sTimeOne = stopTime % 10;

            int hiTen = heatIntensity/10;
            int hiOne = heatIntensity%10;

            byte[] greatSetting1 = new byte[] {0x02,0x53,0x30,0x32,
                    String.valueOf(pHunderd).getBytes()[0],
                    String.valueOf(pTen).getBytes()[0],
                    String.valueOf(pOne).getBytes()[0],
                    String.valueOf(fHunderd).getBytes()[0],
                    String.valueOf(fTen).getBytes()[0],
                    String.valueOf(fDutyCycleTen).getBytes()[0],
                    String.valueOf(fDutyCycleOne).getBytes()[0],
                    String.valueOf(sTimeTen).getBytes()[0],
                    String.valueOf(sTimeOne).getBytes()[0],
                    String.valueOf(hiTen).getBytes()[0],
                    String.valueOf(hiOne).getBytes()[0],
                    0x03};
            return greatSetting1;
        }
        /**
         * Same as setGreatSetting2, except the slot byte is 0x33.
         */
        public static byte[] setGreatSetting3(int setPower, int setFrequency,float setDutyCycle,int stopTime,int heatIntensity){
            int pHunderd = setPower/100;
            int pTen = setPower%100/10;
            int pOne = setPower%10;

            int fHunderd = setFrequency/100;
            int fTen = setFrequency%100/10;

            float fDutyCycleTrue = setDutyCycle * 10;
            int fDutyCycleTen = (int) (fDutyCycleTrue/10);
            int fDutyCycleOne = (int) (fDutyCycleTrue%10);

            int sTimeTen = stopTime / 10;
            int sTimeOne = stopTime % 10;

            int hiTen = heatIntensity/10;
            int hiOne = heatIntensity%10;

            byte[] greatSetting1 = new byte[] {0x02,0x53,0x30,0x33,
                    String.valueOf(pHunderd).getBytes()[0],
                    String.valueOf(pTen).getBytes()[0],
                    String.valueOf(pOne).getBytes()[0],
                    String.valueOf(fHunderd).getBytes()[0],
                    String.valueOf(fTen).getBytes()[0],
                    String.valueOf(fDutyCycleTen).getBytes()[0],
                    String.valueOf(fDutyCycleOne).getBytes()[0],
                    String.valueOf(sTimeTen).getBytes()[0],
                    String.valueOf(sTimeOne).getBytes()[0],
                    String.valueOf(hiTen).getBytes()[0],
                    String.valueOf(hiOne).getBytes()[0],
                    0x03};
            return greatSetting1;
        }
    }

    /**
     * Follows the PDJKF pattern, with 0x33 as the group byte in the adjust, start, stop and timer
     * frames. The seven-byte frames share 0x46, 0x33, 0x30 and differ in their last two bytes
     * before 0x03.
     */
    public static class FBKF{
        public static final byte[] FBKFCommand = new byte[]{ 0x02,0x41,0x35,0x32,0x03};

        public static final byte[] ZGFJCommand = new byte[]{0x02,0x46,0x33,0x30,0x30,0x34,0x03};
        public static final byte[] CHPNCommand = new byte[]{0x02,0x46,0x33,0x30,0x30,0x35,0x03};
        public static final byte[] CHHFCommand = new byte[]{ 0x02,0x46,0x33,0x30,0x30,0x36,0x03 };
        public static final byte[] ZGFJ2Command = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x31,0x03 };
        public static final byte[] ZGFJ3Command = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x32,0x03 };
        public static final byte[] FZJKFCommand = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x30,0x03 };
        public static final byte[] CHHF3Command = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x36,0x03 };
        public static final byte[] CHHF4Command = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x37,0x03 };
        public static final byte[] CHSXCommand = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x33,0x03 };
        public static final byte[] HJTTCommand = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x34,0x03 };
        public static final byte[] CGLHFLCommand = new byte[]{ 0x02,0x46,0x33,0x30,0x32,0x35,0x03 };

        public static byte[] ADDPOWER = new byte[] { 0x02 ,0x43,0x33,0x31 ,0x03};
        public static  byte[] REDUCEPOWER = new byte[] {0x02 ,0x43,0x33,0x30 ,0x03};
        public static byte[] START = new byte[] {0x02 ,0x45,0x33,0x31 ,0x03};
        public static byte[] STOP = new byte[] {0x02 ,0x45,0x33,0x30 ,0x03};

        /**
         * Same timer layout and 0 to 99 limit as PDJKF.setTime, with 0x33 as the third byte.
         */
        public static byte[] setTime(int timedx){
            int gTime = timedx /10;
            int dTime = timedx % 10;
            byte[] dxTime = new byte[] {0x02 ,0x44,0x33,String.valueOf(gTime).getBytes()[0],String.valueOf(dTime).getBytes()[0] ,0x03};
            return dxTime;
        }

    }
    public static class XBKF{

        public static final byte[] XBKFCommand = new byte[]{ 0x02,0x41,0x35,0x31,0x03};

        public static final byte[] CHCRCommand = new byte[]{0x02,0x46,0x31,0x30,0x30,0x32,0x03};
        public static final byte[] RXZSCommand = new byte[]{ 0x02,0x46,0x31,0x30,0x30,0x31,0x03};
        public static final byte[] RFBYCommand = new byte[]{ 0x02,0x46,0x31,0x30,0x30,0x33,0x03};
        public static final byte[] CHCR2Command = new byte[]{ 0x02,0x46,0x31,0x30,0x31,0x31,0x03};
        public static final byte[] CHCR3Command = new byte[]{ 0x02,0x46,0x31,0x30,0x31,0x32,0x03};
        public static final byte[] RXGBTCommand = new byte[]{ 0x02,0x46,0x31,0x30,0x31,0x33,0x03};

        public static byte[] ADDPOWER = new byte[] { 0x02 ,0x43,0x31,0x31 ,0x03};
        public static  byte[] REDUCEPOWER = new byte[] {0x02 ,0x43,0x31,0x30 ,0x03};
        /**
         * START and STOP use 0x32 as their third byte, matching setTime2. ADDPOWER and REDUCEPOWER
         * use 0x31, matching setTime1.
         */
        public static byte[] START = new byte[] {0x02 ,0x45,0x32,0x31 ,0x03};
        public static byte[] STOP = new byte[] {0x02 ,0x45,0x32,0x30 ,0x03};

        /**
         * Timer frame with third byte 0x31. The digits split as in the other timer builders, so 7
         * sends '0' then '7'.
         */
        public static byte[] setTime1(int timedx){
            int gTime = timedx /10;
            int dTime = timedx % 10;
            byte[] dxTime = new byte[] {0x02 ,0x44,0x31,String.valueOf(gTime).getBytes()[0],String.valueOf(dTime).getBytes()[0] ,0x03};
            return dxTime;
        }
        /**
         * Identical to setTime1 except for the 0x32 third byte.
         */
        public static byte[] setTime2(int timedx){
            int gTime = timedx /10;
            int dTime = timedx % 10;
            byte[] dxTime = new byte[] {0x02 ,0x44,0x32,String.valueOf(gTime).getBytes()[0],String.valueOf(dTime).getBytes()[0] ,0x03};
            return dxTime;
        }
    }


}
