/*
 * Member login result with user id, token and profile fields. Only usrid, avatar and birthday have
 * getters; the other fields are read only through replacePaitentBean, which copies all ten into a
 * new PaitentBean.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;

/**
 * 会员登录（/user/otpLogin）返回的 data
 */
public class LoginUsrInfo {

    private long usrid;
    private String token;      //会员 token
    private String mobile;
    private String nickName;
    private String avatar;
    private String birthday;
    private String city;
    private String dueDate;
    private String fetusNum;
    private String birthType;

    public long getUsrid() {
        return usrid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * 转成以 "memberInfo" 保存的当前患者
     */
    public static PaitentBean replacePaitentBean(LoginUsrInfo info) {
        // A null info throws a NullPointerException at the first field read; being in this class,
        // the static method reads the private fields directly.
        PaitentBean bean = new PaitentBean();
        bean.setId(info.usrid);
        bean.setToken(info.token);
        bean.setMobile(info.mobile);
        bean.setNickName(info.nickName);
        bean.setAvatar(info.avatar);
        bean.setBirthday(info.birthday);
        bean.setCity(info.city);
        bean.setDueDate(info.dueDate);
        bean.setFetusNum(info.fetusNum);
        bean.setBirthType(info.birthType);
        return bean;
    }
}
