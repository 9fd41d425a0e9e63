/*
 * Routes on launch by the saved selectMode. 1 opens PatientActivity in single mode, 2 opens
 * LoginActivity in networked mode, and anything else, including the unset default of -1, opens
 * SelectModeActivity.
 */
package com.selviro.mmkpad.ui.login;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.patient.PatientActivity;
import com.selviro.mmkpad.util.SPHelper;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        startOpen();
    }

    private void startOpen() {
        switch (SPHelper.get("selectMode", -1).intValue()) {
            case 1:
                Constant.isSingleVersion = true;
                showActivity(PatientActivity.class);
                break;
            case 2:
                Constant.isSingleVersion = false;
                showActivity(LoginActivity.class);
                break;

            default:
                showActivity(SelectModeActivity.class);
                break;
        }
        // Finishing in every branch keeps the welcome screen off the back stack.
        finish();
    }

}
