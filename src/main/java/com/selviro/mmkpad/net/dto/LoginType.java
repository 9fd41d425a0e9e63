package com.selviro.mmkpad.net.dto;

/** 登录方式枚举(0:密码登录, 1:动态登录, 2:社交账号登录; */
public enum LoginType {
	/**
	 * Order matches the numbering above. OTP is 1, the dynamic login.
	 */
	PASSWORD, OTP, SOCIAL;
}
