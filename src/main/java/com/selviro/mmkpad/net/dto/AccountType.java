/*
 * Seven account kinds; ordinal() starts at 0, one below the doc comment's numbers.
 */
package com.selviro.mmkpad.net.dto;

/** 1:用户名帐号/2:手机号码/3:邮箱帐号/4:身份证号码 /5QQ/6微信/7微博 */
public enum AccountType {
	USRNAME, MOBILE, EMAIL, IDCARD, QQ, WEIXIN, WEIBO;
}
