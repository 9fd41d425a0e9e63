/*
 * Static helpers that build three modal dialogs over a BaseActivity: deleting a bound patient,
 * binding a patient by phone number and verification code, and choosing a therapist for a patient.
 * The delete and bind dialogs report success back to the caller's Handler as a Message whose what
 * is DELETE_WHAT or BANDLE_WHAT. The therapist dialog instead saves the updated patient to
 * SPHelper under "memberInfo" and restarts MainActivity. Constant.isSingleVersion selects between
 * local storage through PaitentServiceImp and server calls through getHttp(). Binding is a
 * two-request chain: an OTP login, then a binding call that uses the user id returned by that
 * login.
 */
package com.selviro.mmkpad.ui.patient;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.enumtype.DeviceType;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationBean;
import com.selviro.mmkpad.liteOrm.util.PaitentServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.LoginUsrInfo;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.mmkpad.util.SPHelper;

import java.util.List;

/**
 * 已绑定患者弹窗
 **/
public class PatientDialog {
    //删除患者msg
    public static final int DELETE_WHAT = 1;
    //绑定患者msg
    public static final int BANDLE_WHAT = 2;

    /**
     * Shows a confirm/cancel dialog for one patient; patientId selects the record to delete and
     * position is only echoed back in the Message so the caller's Handler knows which row was
     * removed.
     */
    public static void creatDialogDelete(BaseActivity mActivity, long patientId, int position, Handler mHandler) {
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_delete_patient, null);
        CardView cardBg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        // Touches outside the card do not close the dialog, so the confirm and cancel buttons
        // decide its outcome.
        dialog.setCanceledOnTouchOutside(false);
        // Replaces the card's layout params with WRAP_CONTENT ones so the card sizes to its
        // content instead of using the sizes from the inflated layout.
        cardBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 确认
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the single-version build the delete happens locally and synchronously;
                // otherwise it goes to the server and everything after it waits for the response.
                if (Constant.isSingleVersion) {
                    PaitentServiceImp.getInstance().deleteForId(patientId);
                    ToastTool.showNormalShort(mActivity, R.string.delete_success_text);
                    // A fresh Message carries the row; for example position 3 arrives at the
                    // Handler as what 1 (DELETE_WHAT) with arg1 3.
                    Message message = new Message();
                    message.what = DELETE_WHAT;
                    message.arg1 = position;
                    mHandler.sendMessage(message);
                    dialog.dismiss();
                } else {
                    // The id is sent as its decimal string, for example 42 becomes "42"; the
                    // toast, Handler message and dismiss run only inside onSuccess, so the dialog
                    // stays open until the server succeeds.
                    mActivity.getHttp().delBindingPatientn(patientId + "", new RequestListener<BaseDataDTO>() {
                        @Override
                        public void onSuccess(BaseDataDTO dto) {
                            ToastTool.showNormalShort(mActivity, R.string.delete_success_text);
                            Message message = new Message();
                            message.what = DELETE_WHAT;
                            message.arg1 = position;
                            mHandler.sendMessage(message);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the bind dialog with a phone field, a code field and a button that requests a code;
     * confirming starts the LoginAndBand1 then LoginAndBand2 chain.
     */
    public static void creatDialogBandle(BaseActivity mActivity, Handler mHandler) {
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bandle_patient, null);
        TextView titleView = view.findViewById(R.id.tv_main_title);
        EditText et_phone = view.findViewById(R.id.et_phone);
        EditText et_code = view.findViewById(R.id.et_code);
        TextView btn_code = view.findViewById(R.id.btn_code);
        CardView cardBg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cardBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Requesting a code only needs a valid phone, so it is checked with validationCode rather
        // than validation.
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                if (validationCode(mActivity, phone)) {
                    getCode(mActivity, phone, btn_code);
                }
            }
        });

        // 确认
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                // Confirm additionally requires a non-empty code; when any check fails a toast has
                // already been shown and nothing is sent.
                if (validation(mActivity, phone, code)) {
                    LoginAndBand1(mActivity, phone, code, dialog, mHandler);
                }
            }
        });

        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选择康复师弹窗
     */
    public static void creatDialogRehabilitation(BaseActivity mActivity, PaitentBean bean,
                                                 List<RehabilitationBean> list, Handler handler) {
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_rehabilitation, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        CardView cardBg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cardBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter keeps the selection state; the list is handed over after the adapter is
        // attached to the RecyclerView.
        RehabilitationSelectAdapter mAdapter = new RehabilitationSelectAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(list);

        // 确认
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A select point of -1 means nothing is chosen; any other value is used as the
                // index into the adapter's list, so the entry passed on is the one currently
                // selected.
                if (mAdapter.getSelectPoint() != -1) {
                    bandleRehabilitaion(mActivity, bean, mAdapter.getList().get(mAdapter.getSelectPoint()), dialog);
                } else {
                    ToastTool.showNormalShort(mActivity, R.string.pls_select_rehabilition_text);
                }
            }
        });

        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 绑定康复师
     */
    private static void bandleRehabilitaion(BaseActivity mActivity, PaitentBean bean, RehabilitationBean rehabilitationBean, Dialog dialog) {
        if (Constant.isSingleVersion) {
            bean.setTherapistMobile(rehabilitationBean.getMobile());
            bean.setTherapistName(rehabilitationBean.getUsrName());
            //更新SP
            SPHelper.getInstance().putBean("memberInfo", bean);
            //返回主页
            dialog.dismiss();
            // showActivity opens MainActivity and finish then closes the current activity, so the
            // user lands on the main screen.
            mActivity.showActivity(MainActivity.class);
            mActivity.finish();
        } else {
            // Sends the patient id and therapist name as strings with null for the last two
            // arguments; bean is changed only in onSuccess, so the saved copy is not updated
            // unless the server accepts the change.
            mActivity.getHttp().updatePatientn(bean.getId() + "", rehabilitationBean.getUsrName() + "",
                    rehabilitationBean.getMobile(), null, null, new RequestListener<BaseDataDTO>() {
                        @Override
                        public void onSuccess(BaseDataDTO dto) {
                            //更新SP
                            bean.setTherapistMobile(rehabilitationBean.getMobile());
                            bean.setTherapistName(rehabilitationBean.getUsrName());
                            // Writes under the same "memberInfo" key as the single-version branch,
                            // overwriting the saved patient with the new therapist fields.
                            SPHelper.getInstance().putBean("memberInfo", bean);

                            //返回主页
                            dialog.dismiss();
                            mActivity.showActivity(MainActivity.class);
                            mActivity.finish();
                        }
                    });
        }

    }


    /**
     * Step one of binding: logs in with the phone and code via otpLogin, passing the device IMEI
     * and DeviceType.APP; when the response has no data the chain stops and the dialog stays open.
     */
    private static void LoginAndBand1(BaseActivity mActivity, String phone, String code, Dialog dialog, Handler mHandler) {
        mActivity.getHttp().otpLogin("mmk", AppUtils.getIMEI(mActivity), phone, code,
                DeviceType.APP, new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO<LoginUsrInfo> dto) {
                        if (dto.getData() != null) {
                            LoginAndBand2(mActivity, dto.getData(), dialog, mHandler);
                        }
                    }
                });
    }

    /**
     * Step two: binds using the user id from the login response, converted to a string, for
     * example usrid 7 becomes "7".
     */
    private static void LoginAndBand2(BaseActivity activity, LoginUsrInfo info, Dialog dialog, Handler mHandler) {
        activity.getHttp().bindingPatientn(info.getUsrid() + "", new RequestListener<BaseDataDTO>() {

            @Override
            public void onSuccess(BaseDataDTO dto) {
                // BANDLE_WHAT carries no arguments; the Handler only learns that a binding
                // succeeded, then the dialog is dismissed.
                Message message = new Message();
                message.what = BANDLE_WHAT;
                mHandler.sendMessage(message);
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to send a verification code to phone; a MyCountTimer is created on the
     * button and started only after the request succeeds.
     */
    private static void getCode(BaseActivity activity, String phone, TextView btn_code) {
        activity.getHttp().loginVcode(phone, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                new MyCountTimer(btn_code).start();
            }
        });
    }

    /**
     * Checks run in order, empty phone, phone format, then empty code; the first failure shows its
     * toast and returns false, so only one message appears at a time.
     */
    private static boolean validation(BaseActivity activity, String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(activity, R.string.failure_phone_null);
            return false;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(activity, R.string.failure_phone_format);
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalShort(activity, R.string.failure_code_null);
            return false;
        }
        return true;
    }


    /**
     * Same first two checks as validation without the code check, since no code exists yet when
     * one is being requested.
     */
    private static boolean validationCode(BaseActivity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(activity, R.string.failure_phone_null);
            return false;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(activity, R.string.failure_phone_format);
            return false;
        }
        return true;
    }


}
