/*
 * Holds the preference key under which accepting the user agreement is stored.
 */
package com.selviro.mmkpad.ui.my;

public class Constans {
    public static final String SPHELPER_APP_PRIVACY_POLICY = "SPHELPER_APP_PRIVACY_POLICY_TEMP";
}
