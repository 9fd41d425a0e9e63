/*
 * Four message sources, in ordinal order SYS 0 to ADMIN 3.
 */
package com.selviro.mmkpad.net.dto;

/** 服务器发出消息来源枚举 */
public enum MsgFrom {
	SYS, MEMBER, MERCHANT, ADMIN
}
