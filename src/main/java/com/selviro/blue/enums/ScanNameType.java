/*
 * BleScannerDriver applies the prefix check only when the type is START; a null type lets every
 * named device through.
 */
package com.selviro.blue.enums;

/**
 * 按名称过滤扫描结果的方式。START：广播名以给定名称开头。
 */
public enum ScanNameType {
    START
}
