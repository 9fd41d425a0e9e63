/*
 * Null-tolerant string helpers for emptiness, an 11-digit phone pattern, null-to-empty conversion
 * and phone masking.
 */
package com.ys.module.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    // null 或 "" 为空
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    // 11 位手机号，以 1 开头、第二位 3-9
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    // 手机号中间四位打码：138****5678
    public static String setPhoneStart(String phone) {
        if (phone == null) {
            return "";
        }
        // Keeps the first three characters and everything from index 7 on. A 7-character input
        // gives its first three characters plus **** and nothing after, and shorter inputs come
        // back unmasked.
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
