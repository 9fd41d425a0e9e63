/*
 * Carries one patient record as nineteen String fields on top of whatever BaseBean supplies, and
 * is the element type of PaitentDTO lists. Every getter returns its field as stored and every
 * setter assigns the given value with no check, trim or parse. Dates, counts and status codes
 * therefore stay as text, so callers must parse and validate them themselves. Every field is null
 * until its setter runs.
 */
package com.selviro.mmkpad.db.gamedto.ipad;

import com.selviro.mmkpad.db.gamebean.BaseBean;

public class PaitentBean extends BaseBean {
    /**
     * Free text: nothing here limits birthType, usrRole or statu to a fixed set of values.
     */
    private String birthType;
    private String usrRole;
    private String avatar;
    /**
     * Held as a String with no format enforced, like dueDate, dateCreated, dateModified and
     * lastLogin.
     */
    private String birthday;
    private String nickName;
    private String mobile;
    private String city;
    private String dueDate;
    /**
     * Stored exactly as given, as is password; the class never derives or clears either value.
     */
    private String token;
    private String dateModified;
    /**
     * A count kept as text, so a value such as "2" must be parsed before any arithmetic.
     */
    private String fetusNum;
    private String lastLogin;
    private String statu;
    /**
     * Nothing ties therapistId, therapistName and therapistMobile together, so switching therapist
     * means setting all three to keep them consistent.
     */
    private String therapistId;
    private String therapistName;
    private String stretchMark;
    private String password;
    private String dateCreated;
    private String therapistMobile;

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

    /**
     * Assigns the value as given, so any hashing or masking has to happen before this call.
     */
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

    public String getTherapistId() {
        return therapistId;
    }

    /**
     * Setting only the id leaves the old therapist name and mobile in place.
     */
    public void setTherapistId(String therapistId) {
        this.therapistId = therapistId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces the token as given; null is accepted and stored.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
