package com.selviro.mmkpad.ui.drill.drillutil;

public enum DrillType {

    XBKF,
    FBKF,//腹壁康复
    PDJKF,//盆底肌康复
    pDJXL,//盆底肌训练
    /**
     * Returned by DrillUtil.getBigType for a null key or any unlisted key.
     */
    UNKNOW,
}
