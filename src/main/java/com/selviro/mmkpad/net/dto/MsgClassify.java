package com.selviro.mmkpad.net.dto;

/** 消息分类枚举  (0:普通 1:活动 2:优惠券 3:提醒 4:验证码 5:申请 6:订单*/
public enum MsgClassify {
	/**
	 * Declaration order gives the numbers 0 to 6 listed above. Reordering shifts them.
	 */
	NORMAL, ACTIVITY, PROMOTION, REMIND, VCODE, APPLY,ORDER;
}
