/*
 * Holds the patient filter the user entered, every field kept as text, and tests one patient
 * against it in isMeetSearchCriteria. Each criterion that is empty or null is skipped. A set
 * criterion rejects the patient as soon as it fails, so the patient passes only when every set
 * criterion holds. Text criteria match by substring against the patient's field. The age bounds
 * compare whole numbers. The due-date bounds defer to DateUtils. The class is Serializable so a
 * filter can be passed between screens.
 */
package com.selviro.mmkpad.ui.patient;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;

import java.io.Serializable;

/**
 * 搜索条件的类
 */
public class SearchCriteriaBean implements Serializable {
    //搜索的内容
    private String searchContent;
    //所在地
    private String city;
    //年龄-起始
    private String ageStart;
    //年龄-结束
    private String ageEnd;
    //胎儿数
    private String fetusNum;
    //预产期-开始
    private String dueDateStart;
    //预产期-结束
    private String dueDateEnd;
    //生产方式
    private String birthType;
    //妊娠纹
    private String stretchMark;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAgeStart() {
        return ageStart;
    }

    public void setAgeStart(String ageStart) {
        this.ageStart = ageStart;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public String getFetusNum() {
        return fetusNum;
    }

    public void setFetusNum(String fetusNum) {
        this.fetusNum = fetusNum;
    }

    public String getDueDateStart() {
        return dueDateStart;
    }

    public void setDueDateStart(String dueDateStart) {
        this.dueDateStart = dueDateStart;
    }

    public String getDueDateEnd() {
        return dueDateEnd;
    }

    public void setDueDateEnd(String dueDateEnd) {
        this.dueDateEnd = dueDateEnd;
    }

    public String getBirthType() {
        return birthType;
    }

    public void setBirthType(String birthType) {
        this.birthType = birthType;
    }

    public String getStretchMark() {
        return stretchMark;
    }

    public void setStretchMark(String stretchMark) {
        this.stretchMark = stretchMark;
    }


    /**
     * 是否能找到此病人
     */
    public boolean isMeetSearchCriteria(PaitentBean patientBean) {

        //搜索内容不为空
        if (!TextUtils.isEmpty(searchContent)) {
            // Search text matches if it appears in either the nickname or the mobile. The patient
            // is rejected only when both miss. A member bound by SMS may have no nickname yet.
            if (!StringUtils.getNotNullString(patientBean.getNickName()).contains(searchContent)) {
                if (!patientBean.getMobile().contains(searchContent)) {
                    return false;
                }

            }
        }
        // -1 marks an unknown age. When either age bound is set, a patient without a birthday is
        // rejected.
        int age = -1;
        if (!TextUtils.isEmpty(patientBean.getBirthday())) {
            // The age string from DateUtils.getAge is parsed as an integer.
            age = Integer.valueOf(DateUtils.getAge(patientBean.getBirthday()));
        }
        //年龄段搜索
        if (!TextUtils.isEmpty(ageStart)) {
            // The lower bound is inclusive and must hold a decimal integer, or Integer.valueOf
            // throws. With ageStart "25", a patient aged 25 passes and one aged 24 is rejected.
            if (age == -1 || Integer.valueOf(ageStart) > age) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(ageEnd)) {
            // The upper bound is inclusive. With ageEnd "40", age 40 passes and age 41 is
            // rejected.
            if (age == -1 || Integer.valueOf(ageEnd) < age) {
                return false;
            }
        }
        // The city matches by substring, so a criterion that is part of the patient's city passes.
        // A patient with no city fails whenever a city is given.
        if (!TextUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(patientBean.getCity()) || !patientBean.getCity().contains(city)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(fetusNum)) {
            if (TextUtils.isEmpty(patientBean.getFetusNum()) || !patientBean.getFetusNum().contains(fetusNum)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(birthType)) {
            if (TextUtils.isEmpty(patientBean.getBirthType()) || !patientBean.getBirthType().contains(birthType)) {
                // Logs the compared values before the patient is rejected on birth type. This does
                // not change the result.
                LogUtils.e(TextUtils.isEmpty(birthType) + "::" + TextUtils.isEmpty(patientBean.getBirthType()) + "::"
                        + (patientBean.getBirthType() != null && patientBean.getBirthType().contains(birthType))
                        + ":;" + patientBean.getBirthType() + "::" + birthType);
                return false;
            }
        }
        if (!TextUtils.isEmpty(stretchMark)) {
            if (TextUtils.isEmpty(patientBean.getStretchMark()) || !patientBean.getStretchMark().contains(stretchMark)) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(dueDateStart)) {
            // The patient passes only when DateUtils.isBeforeNow returns true for the start bound
            // and the patient's due date. A patient with no due date is rejected.
            if (TextUtils.isEmpty(patientBean.getDueDate()) || !DateUtils.isBeforeNow(dueDateStart, patientBean.getDueDate(), 2)) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(dueDateEnd)) {
            if (TextUtils.isEmpty(patientBean.getDueDate()) || !DateUtils.isafterNow(dueDateEnd, patientBean.getDueDate(), 2)) {
                return false;
            }
        }
        // Reached only when every set criterion held. A filter with all fields empty accepts every
        // patient.
        return true;
    }
}
