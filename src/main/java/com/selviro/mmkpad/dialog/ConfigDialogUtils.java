/*
 * Builds a two-button confirmation dialog from the dialog_config layout. builder() must run first:
 * it inflates the views, creates the Dialog and wires both buttons, and every setter and show()
 * use those fields, so calling them earlier throws a NullPointerException. The left button only
 * dismisses; the right one dismisses and then passes its view id to the registered RightCallBack.
 */
package com.selviro.mmkpad.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;

/**
 * 确认对话框：标题、内容、左（取消）右（确定）两个按钮；左键只关闭，右键关闭后回调。
 * 用法：new ConfigDialogUtils(activity).builder().setContent(..).setRightBack(..).show()
 */
public class ConfigDialogUtils {

    private BaseActivity activity;
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private RightCallBack rightCallBack;

    public ConfigDialogUtils(BaseActivity activity) {
        this.activity = activity;
    }

    public ConfigDialogUtils builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_config, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so the user must pick a button; this call
        // does not change how the back key behaves.
        dialog.setCanceledOnTouchOutside(false);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs; with no callback registered, the right
                // button behaves just like the left.
                dialog.dismiss();
                if (rightCallBack != null) {
                    rightCallBack.rightBtn(v.getId());
                }
            }
        });
        return this;
    }

    public ConfigDialogUtils setTitle(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public ConfigDialogUtils setTitleVis(boolean visible) {
        tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfigDialogUtils setContent(int resId) {
        tv_content.setText(resId);
        return this;
    }

    public ConfigDialogUtils setLeft(int resId) {
        tv_cancel.setText(resId);
        return this;
    }

    public ConfigDialogUtils setRight(int resId) {
        tv_confirm.setText(resId);
        return this;
    }

    /**
     * Can be called after builder() and before or after show(), since the click handler reads the
     * field only at click time.
     */
    public ConfigDialogUtils setRightBack(RightCallBack rightCallBack) {
        this.rightCallBack = rightCallBack;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface RightCallBack {
        void rightBtn(int id);
    }
}
