package com.selviro.mmkpad.db.enumtype;

/** 资源所在的业务功能分类
 */
public enum ResourceBusiness {
	/** 头像 */
	AVATAR, 
	/** 系统资源 */
	SYS, 
	/** 用户资源 */
	USER, 
	/** 反馈资源 */
	FEEDBACK, 
	/** 附件 */
	ATTACH, 
	/** 文档 */
	DOC,
	/** 照片 */
	PHOTO, 
	/** 文章 */
	ESSAY, 
	/**专辑*/
	ALBUM
}
