package com.selviro.mmkpad.net.dto;

/**
 * 反馈意见类型枚举
 *
 */
public enum Ftypes {
    /**
     * Declaration order fixes ordinal(). Add new types at the end so existing values keep their
     * numbers.
     */
    ADVICE, // 建议
    OPINON, // 意见
    COMPLANINT; // 投诉

}// end enum
