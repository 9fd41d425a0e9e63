/*
 * Serializable holder for one set of pelvic-floor measurement results: pressures, contraction
 * times and counts, two integer series, a result text and a fatigue value. Each field has a plain
 * getter and setter with no checks, and toString prints every field for logging.
 */
package com.selviro.mmkpad.net.dto;

import java.io.Serializable;
import java.util.List;

public class AccessBean implements Serializable{
    /**
     * The int fields default to 0 when never set, so an absent reading cannot be told apart from a
     * zero one.
     */
    private  int resting_pressure; //静息压，发送第一帧,精确到百位
    private  int pd_shrink;// 盆底肌最大收缩值
    /**
     * Held as a String so one decimal place survives as text, unlike continue_ii_time, which is an
     * int.
     */
    private  String continue_i_time;//1类肌肉持续收缩时间：精确到小数点一位
    private  int continue_i_pressure;// 1类肌肉持续收缩平均张力,精确到百位
    private  int continue_ii_time;// 2类肌肉持续收缩时间,精确到百位
    private  int continue_ii_pressure;// 2类肌肉持续收缩平均张力,精确到百位
    private  int rank_1_num;// 1类快肌肉收缩次数
    private  int rank_2_num;// 2类快肌肉收缩次数
    /**
     * The two series are kept as whatever List the setter receives.
     */
    private  List<Integer> list1;//1类快肌
    private List<Integer> list2;//2类快肌
    private String result;//综合得分评价
    private String cyzt;//盆底肌疲劳状态值



    public String getContinue_i_time() {
        return continue_i_time;
    }

    public void setContinue_i_time(String continue_i_time) {
        this.continue_i_time = continue_i_time;
    }

    public String getCyzt() {
        return cyzt;
    }

    public void setCyzt(String cyzt) {
        this.cyzt = cyzt;
    }

    public List<Integer> getList1() {
        return list1;
    }

    /**
     * Stores the passed reference itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setList1(List<Integer> list1) {
        this.list1 = list1;
    }

    public List<Integer> getList2() {
        return list2;
    }

    public void setList2(List<Integer> list2) {
        this.list2 = list2;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getResting_pressure() {
        return resting_pressure;
    }

    public void setResting_pressure(int resting_pressure) {
        this.resting_pressure = resting_pressure;
    }

    public int getPd_shrink() {
        return pd_shrink;
    }

    public void setPd_shrink(int pd_shrink) {
        this.pd_shrink = pd_shrink;
    }

    public int getContinue_i_pressure() {
        return continue_i_pressure;
    }

    public void setContinue_i_pressure(int continue_i_pressure) {
        this.continue_i_pressure = continue_i_pressure;
    }

    public int getContinue_ii_time() {
        return continue_ii_time;
    }

    public void setContinue_ii_time(int continue_ii_time) {
        this.continue_ii_time = continue_ii_time;
    }

    public int getContinue_ii_pressure() {
        return continue_ii_pressure;
    }

    public void setContinue_ii_pressure(int continue_ii_pressure) {
        this.continue_ii_pressure = continue_ii_pressure;
    }

    public int getRank_1_num() {
        return rank_1_num;
    }

    public void setRank_1_num(int rank_1_num) {
        this.rank_1_num = rank_1_num;
    }

    public int getRank_2_num() {
        return rank_2_num;
    }

    public void setRank_2_num(int rank_2_num) {
        this.rank_2_num = rank_2_num;
    }

    /**
     * String fields are wrapped in single quotes, unset references print as null, and the lists
     * print through List.toString.
     */
    @Override
    public String toString() {
        return "AccessBean{" +
                "resting_pressure=" + resting_pressure +
                ", pd_shrink=" + pd_shrink +
                ", continue_i_time='" + continue_i_time + '\'' +
                ", continue_i_pressure=" + continue_i_pressure +
                ", continue_ii_time=" + continue_ii_time +
                ", continue_ii_pressure=" + continue_ii_pressure +
                ", rank_1_num=" + rank_1_num +
                ", rank_2_num=" + rank_2_num +
                ", list1=" + list1 +
                ", list2=" + list2 +
                ", result='" + result + '\'' +
                ", cyzt='" + cyzt + '\'' +
                '}';
    }
}
