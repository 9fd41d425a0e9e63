/*
 * Shows a dialog for an activity using the dialog_conenct_ble layout returned from setLayoutId.
 */
package com.selviro.mmkpad.dialog;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

public class BleConnectDialog extends BaseDialog {
    public BleConnectDialog(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_conenct_ble;
    }

    /**
     * Left empty, so no views are wired beyond the layout.
     */
    @Override
    protected void init() {

    }
}
