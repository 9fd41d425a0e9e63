/*
 * Builds and shows a modal dialog for resetting the password by phone. The user requests a
 * verification code, then submits the code with a new password entered twice. Input is checked by
 * vaild before the update request is sent, and the dialog closes only when the request succeeds or
 * the user cancels. The caller's BaseActivity supplies the HTTP client used for both requests.
 */
package com.selviro.mmkpad.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;

/**
 * create dialog for forgetting or revising the password
 */
public class ForgetPswdDialog {

    /**
     * type 2 selects the revise-password title; any other value shows the forgot-password title,
     * and the rest of the dialog is the same for both.
     */
    public static void creatDialogForForgetPswd(final BaseActivity activity, final int type) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_forget_pswd, null);

        TextView tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        if(type == 2) {
            tv_main_title.setText(R.string.revise_pwd);
        } else {
            tv_main_title.setText(R.string.forget_pswd_text);
        }

        final EditText et_phone = (EditText) view.findViewById(R.id.et_phone);
        final EditText et_code = (EditText) view.findViewById(R.id.et_code);
        final EditText et_new_pswd = (EditText) view.findViewById(R.id.et_new_pswd);
        final EditText et_config_pswd = (EditText) view.findViewById(R.id.et_config_pswd);

        final TextView btn_code = (TextView) view.findViewById(R.id.btn_code);
        CardView mBg = (CardView) view.findViewById(R.id.lLayout_bg);

        dialog.setContentView(view);
        // Touching outside does not close the dialog, so only cancel or a successful update
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        // Sets the card to wrap its content inside the dialog's FrameLayout.
        mBg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = et_phone.getText().toString().trim();

                // The code request goes out only for a non-empty, phone-shaped number; otherwise a
                // toast asks for the phone and nothing is sent.
                if (!StringUtils.isEmpty(phone) && StringUtils.isPhone(phone)) {
                    activity.getHttp().restPwdMobileVcode(phone, new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO backDto) {
                                    // The timer on the code button starts only after the server
                                    // accepts the request, so a failed request starts no timer.
                                    MyCountTimer timer = new MyCountTimer(btn_code);
                                    timer.start();
                                }
                            });
                } else {
                    ToastTool.showNormalShort(activity, R.string.input_mechanism_phone_text);
                }
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = et_phone.getText().toString().trim();
                final String code = et_code.getText().toString().trim();
                final String pswd =et_new_pswd.getText().toString().trim();
                final String secondNewPwd = et_config_pswd.getText().toString().trim();

                // Nothing is sent unless every field passes vaild, which already shows the toast
                // for the first problem found.
                if (vaild(activity, phone, code, pswd, secondNewPwd)) {

                    activity.getHttp().updatePassword(phone, code, pswd, new RequestListener<BaseDataDTO>() {
                        @Override
                        public void onSuccess(BaseDataDTO backDto) {
                            ToastTool.showNormalShort(activity, R.string.alter_success_text);
                            // The dialog is dismissed only here, so it stays open after a failed
                            // update and the user can correct the input and retry.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. The order is: phone present and valid, code present, new password present,
     * both passwords 8 to 20 characters, then both equal. Example: "abcd1234" entered twice
     * passes; "abc123" fails the length check at 6 characters.
     */
    public static boolean vaild(Context context,String phone,String code,String pswd,String secondNewPwd){

        if (StringUtils.isEmpty(phone) || !StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(context, R.string.input_mechanism_phone_text);
            return false;
        }

        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(context, R.string.input_code_text);
            return false;
        }

        if (StringUtils.isEmpty(pswd)) {
            ToastTool.showNormalShort(context, R.string.input_new_pswd_text);
            return false;
        }

        if(pswd.length() < 8 || pswd.length() > 20) {
            ToastTool.showNormalShort(context, R.string.input_vaild_new_pswd_text);
            return false;
        }

        // The confirmation is not checked for emptiness separately; an empty one has length 0 and
        // fails here with the length toast.
        if(secondNewPwd.length() < 8 || secondNewPwd.length() > 20) {
            ToastTool.showNormalShort(context, R.string.input_vaild_new_pswd_text);
            return false;
        }

        if(!pswd.equals(secondNewPwd)){
            ToastTool.showNormalShort(context, R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }


}
