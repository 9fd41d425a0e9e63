/*
 * Holds a patient account record as seventeen text fields: timestamps, contact and login details,
 * birth-related details, and a therapist's name and phone. They are set either all at once through
 * the constructor or setPaitentEntity, or one at a time through the setters.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

public class PaitentEntity extends IEntity {
    /**
     * Dates and times are kept as plain strings, so sorting or comparing them depends on every
     * writer using the same format.
     */
    private String dateCreated;
    private String dateModified;
    private String mobile;
    private String nickName;
    private String password;
    private String avatar;
    private String usrRole;
    private String city;
    private String statu;
    private String lastLogin;
    /**
     * fetusNum is text too, so code that needs a number must parse it and handle null or
     * non-numeric values.
     */
    private String fetusNum;
    private String dueDate;
    private String birthType;
    private String birthday;
    private String stretchMark;
    /**
     * The therapist's name and phone are stored on the patient itself, so changing them means
     * updating each patient record that holds a copy.
     */
    private String therapistName;
    private String therapistMobile;

    /**
     * No no-arg constructor is declared, so an instance needs all seventeen values in this order.
     * Any of them may be null, since every field is a String.
     */
    public PaitentEntity(String dateCreated, String dateModified, String mobile, String nickName, String password, String avatar, String usrRole, String city, String statu, String lastLogin, String fetusNum, String dueDate, String birthType, String birthday, String stretchMark, String therapistName, String therapistMobile) {
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.mobile = mobile;
        this.nickName = nickName;
        this.password = password;
        this.avatar = avatar;
        this.usrRole = usrRole;
        this.city = city;
        this.statu = statu;
        this.lastLogin = lastLogin;
        this.fetusNum = fetusNum;
        this.dueDate = dueDate;
        this.birthType = birthType;
        this.birthday = birthday;
        this.stretchMark = stretchMark;
        this.therapistName = therapistName;
        this.therapistMobile = therapistMobile;
    }

    /**
     * Overwrites all seventeen fields using the constructor's parameter order, so an existing
     * object can be refilled in place. Each argument replaces the old value even when it is null,
     * so passing null clears that field.
     */
    public void setPaitentEntity(String dateCreated, String dateModified, String mobile, String nickName, String password, String avatar, String usrRole, String city, String statu, String lastLogin, String fetusNum, String dueDate, String birthType, String birthday, String stretchMark, String therapistName, String therapistMobile) {
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.mobile = mobile;
        this.nickName = nickName;
        this.password = password;
        this.avatar = avatar;
        this.usrRole = usrRole;
        this.city = city;
        this.statu = statu;
        this.lastLogin = lastLogin;
        this.fetusNum = fetusNum;
        this.dueDate = dueDate;
        this.birthType = birthType;
        this.birthday = birthday;
        this.stretchMark = stretchMark;
        this.therapistName = therapistName;
        this.therapistMobile = therapistMobile;
    }

    /**
     * Each of the seventeen fields has one getter that returns the stored reference and one setter
     * that replaces it. There are no checks, so null is accepted and returned.
     */
    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsrRole() {
        return usrRole;
    }

    public void setUsrRole(String usrRole) {
        this.usrRole = usrRole;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getFetusNum() {
        return fetusNum;
    }

    public void setFetusNum(String fetusNum) {
        this.fetusNum = fetusNum;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getBirthType() {
        return birthType;
    }

    public void setBirthType(String birthType) {
        this.birthType = birthType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getStretchMark() {
        return stretchMark;
    }

    public void setStretchMark(String stretchMark) {
        this.stretchMark = stretchMark;
    }

    public String getTherapistName() {
        return therapistName;
    }

    public void setTherapistName(String therapistName) {
        this.therapistName = therapistName;
    }

    public String getTherapistMobile() {
        return therapistMobile;
    }

    public void setTherapistMobile(String therapistMobile) {
        this.therapistMobile = therapistMobile;
    }
}
