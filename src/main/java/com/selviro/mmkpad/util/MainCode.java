/*
 * Holds a shared string constant used as the key for switching tabs.
 */
package com.selviro.mmkpad.util;

public class MainCode {

    public static final String SWITCH_TAB = "switch_tab";//切换tab

}
