/*
 * Carries a mode's sequence, time, day index and total days in private fields that this class
 * exposes through no getter or setter.
 */
package com.selviro.mmkpad.liteOrm.entity;

import com.selviro.mmkpad.liteOrm.base.IEntity;

public class GetModeInfoEntity  extends IEntity {
    private Integer seq;    //训练进度顺序
    private Integer nums;    //训练时间
    private String mode;    //锻炼模式
    private Integer seqDays; //训练第几天
    private Integer days;   //共锻炼多少天
}
