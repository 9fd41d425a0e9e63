/*
 * Dialog with the SelfDialog style and the dialog_about_game layout, whose content and back views
 * are filled and wired by AboutGameDialog_ViewBinding.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseDialog;

public class AboutGameDialog extends BaseDialog {

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.back)
    ImageView back;

    public AboutGameDialog(@NonNull Context context) {
        super(context, R.style.SelfDialog);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_about_game;
    }

    /**
     * Taps on the content text are consumed with no effect; only back dismisses the dialog.
     */
    @OnClick({R.id.content, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.content:
                break;
            case R.id.back:
                dismiss();
                break;
        }
    }
}
