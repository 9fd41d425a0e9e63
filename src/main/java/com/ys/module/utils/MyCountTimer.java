/*
 * Counts down 60 seconds in one-second ticks on a TextView, disabling it and showing the seconds
 * left. onFinish re-enables the view and restores the text read at construction.
 */
package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时：计时中不可点击，结束后恢复原来的文字
 */
public class MyCountTimer extends CountDownTimer {
    private TextView button;
    // 倒计时前的文字，结束时恢复
    private CharSequence text;

    public MyCountTimer(TextView button) {
        super(60 * 1000, 1000);
        this.button = button;
        // The text is captured here, so the timer must be created while the button still shows its
        // normal text.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Adding 999 rounds up: 59,500 ms left shows 60, and the final 500 ms shows 1, not 0.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
