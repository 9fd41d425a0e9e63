package com.selviro.mmkpad.net.dto;

/**
 * Adding or reordering constants shifts the ordinal() of those after them.
 */
public enum ResourceBusiness {

	AVATAR, // 头像
	SYS, // 系统资源
	USER, // 用户
	FEEDBACK, // 意见反馈
	ATTACH, // 附件信息

	DOC, PHOTO, ESSAY, ALBUM // 项目资源类型: 文档/图片/随笔/艺术照

}
