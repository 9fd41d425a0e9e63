/*
 * Holds four boolean flags, each starting true, in one Serializable bean so SharePreferenceGame
 * can store and restore them together as a single preference value.
 */
package com.selviro.mmkpad.ui.game.shared;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is derived from the class shape; adding or renaming
 * fields can stop earlier saved bytes from loading, and readShareMember then returns a fresh
 * all-true bean.
 */
public class GameSettingBean implements Serializable {
    private boolean isFristShark=true;
    private boolean isFristSharkPress=true;
    private boolean isFristBear=true;
    private boolean isFristBearPress=true;

    public boolean isFristShark() {
        return isFristShark;
    }

    public void setFristShark(boolean fristShark) {
        isFristShark = fristShark;
    }

    public boolean isFristSharkPress() {
        return isFristSharkPress;
    }

    public void setFristSharkPress(boolean fristSharkPress) {
        isFristSharkPress = fristSharkPress;
    }

    public boolean isFristBear() {
        return isFristBear;
    }

    public void setFristBear(boolean fristBear) {
        isFristBear = fristBear;
    }

    public boolean isFristBearPress() {
        return isFristBearPress;
    }

    public void setFristBearPress(boolean fristBearPress) {
        isFristBearPress = fristBearPress;
    }
}
