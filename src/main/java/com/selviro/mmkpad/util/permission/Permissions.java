package com.selviro.mmkpad.util.permission;

/**
 * Three outcomes of a permission check, one value per state.
 */
enum Permissions {
    GRANTED, //权限允许
    DENIED, //权限禁止
    NOT_FOUND //权限没找到
}
