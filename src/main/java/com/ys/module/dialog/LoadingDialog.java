/*
 * A modal loading dialog that inflates a layout holding one progress text view and shows a message
 * there, tied to the Activity it was created with.
 */
package com.ys.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ys.module.R;
import com.ys.module.utils.StringUtils;

public class LoadingDialog extends Dialog {
    private TextView mProgressText;

    Activity mContext;

    public LoadingDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    public LoadingDialog(Activity context) {
        super(context, R.style.MyAlertDialog);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading);
        mProgressText = (TextView) findViewById(R.id.progress_text);
    }

    public void show(String message) {
        StringUtils.isEmpty(message);
        mProgressText.setText(message);
        // The text is set before these checks, so calling show on a visible dialog only updates
        // its message; a finishing Activity is skipped because showing a dialog on it can fail.
        if (mContext.isFinishing()) {
            return;
        }

        if (isShowing()) {
            return;
        }

        show();
    }
}
