/*
 * Builds a dialog with one text field and hands the trimmed, non-empty text to a callback when the
 * user confirms. builder must be called first, because it inflates the layout and creates the
 * Dialog and views that setTitle, setContent, setHintContent and show all use; calling them
 * earlier throws NullPointerException. The setters return this so calls can be chained before
 * show.
 */
package com.selviro.mmkpad.util.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;

/**
 * 输入对话框：标题、输入框（初始内容和提示）、取消/确定；确定时把输入的文字回调给调用方。
 */
public class EditDialogUtils {

    private BaseActivity activity;
    private Dialog dialog;
    private TextView tv_title;
    private EditText et_content;
    /**
     * Optional; without it, confirm still closes the dialog.
     */
    private RightCallBack rightCallBack;

    public EditDialogUtils(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Inflates without a parent because the view becomes the Dialog's content; outside taps are
     * turned off so that only the buttons or Back close it.
     */
    public EditDialogUtils builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
        tv_title = view.findViewById(R.id.tv_title);
        et_content = view.findViewById(R.id.et_content);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty.
                String content = et_content.getText().toString().trim();
                // 空内容时不关闭，等用户输入
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Dismisses before the callback, so the callback runs with the dialog already
                // closed; the code passed is the confirm button's view id.
                dialog.dismiss();
                if (rightCallBack != null) {
                    rightCallBack.rightBtn(v.getId(), content);
                }
            }
        });
        return this;
    }

    public EditDialogUtils setTitle(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public EditDialogUtils setContent(String content) {
        et_content.setText(content);
        // Moves the cursor to the end of the preset text; a null content skips this.
        if (content != null) {
            et_content.setSelection(content.length());
        }
        return this;
    }

    public EditDialogUtils setHintContent(int resId) {
        et_content.setHint(resId);
        return this;
    }

    public EditDialogUtils setRightBack(RightCallBack rightCallBack) {
        this.rightCallBack = rightCallBack;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface RightCallBack {
        void rightBtn(int code, String content);
    }
}
