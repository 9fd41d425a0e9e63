package com.selviro.mmkpad.db.enumtype;

/** 资源类型
 */
public enum ResourceType {
    /** 图片 */
    IMAGE,
    /** 音频 */
    VOICE,
    /** 视频 */
    VIDEO,
    /** 网页 */
    HTML,
    /** 其他类型 */
    FILE,
}
