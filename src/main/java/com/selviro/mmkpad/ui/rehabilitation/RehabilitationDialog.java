/*
 * Builds the modal dialogs that add, edit and delete rehabilitation institutions, then reports
 * each success to the caller's Handler as a Message. Add and edit share one form. In
 * single-version mode it writes straight to the local database, refuses a mobile number already
 * used by another record, and sends only the what code. Otherwise it calls the server and also
 * sends the row position and the returned bean. The delete dialog is used only for the server
 * path. It checks the password length before calling the server. The what codes must match the
 * cases handled by the receiving Handler.
 */
package com.selviro.mmkpad.ui.rehabilitation;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.ipad.EditRehabilitionBean;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationBean;
import com.selviro.mmkpad.liteOrm.entity.RehabilitationEntity;
import com.selviro.mmkpad.liteOrm.util.RehabilitationServiceImp;
import com.selviro.mmkpad.net.dto.RequestListener;

import java.util.List;

public class RehabilitationDialog {

    /**
     * Message codes shared with the receiving Handler. The add dialog sends its what argument
     * unchanged, so it should be EDIT_WHAT or ADD_WHAT.
     */
    public static final int DELETE_WHAT = 1;
    public static final int EDIT_WHAT = 2;
    public static final int ADD_WHAT = 3;

    //添加和编辑
    public static void creatDialogAdd(final BaseActivity mActivity, final int what, RehabilitationBean eidtBean, final int postion, final Handler mHandler) {
        // The dialog is styled by R.style.AlertDialogStyle. It can be closed only through confirm
        // or cancel, because outside touches are disabled below.
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        View add_Parentview = LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_rehabilitation, null);
        TextView tv_main_title = add_Parentview.findViewById(R.id.tv_main_title);
        final EditText et_name = add_Parentview.findViewById(R.id.et_name);
        final EditText et_phone = add_Parentview.findViewById(R.id.et_phone);

        // Any code other than ADD_WHAT gets the edit title.
        if (what == ADD_WHAT) {
            tv_main_title.setText(R.string.add_mechanism_text);
        } else {
            tv_main_title.setText(R.string.edit_mechanism_text);

        }
        // Edit mode pre-fills the form. Null name or mobile become StringUtils.getNotNullString's
        // result instead of being set directly.
        if (eidtBean != null) {
            et_name.setText(StringUtils.getNotNullString(eidtBean.getUsrName()));
            et_phone.setText(StringUtils.getNotNullString(eidtBean.getMobile()));
        }


        CardView cardView = add_Parentview.findViewById(R.id.lLayout_bg);
        dialog.setContentView(add_Parentview);
        dialog.setCanceledOnTouchOutside(false);
        // Sets the card's layout params after setContentView, so the card sizes to its content
        // inside the dialog's frame.
        cardView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        add_Parentview.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Nothing is saved or sent unless vaild passes. vaild has already shown the reason
                // for a failure.
                if (vaild(mActivity, name, phone)) {
                    if (Constant.isSingleVersion) {
                        if (what == ADD_WHAT) {

                            // When adding, the mobile must not exist in any stored record. On a
                            // duplicate the dialog stays open with a toast.
                            List<RehabilitationEntity> rehabilitationEntityList = RehabilitationServiceImp.getInstance().findForEntity("mobile", new String[]{phone});
                            if (rehabilitationEntityList == null || rehabilitationEntityList.size() == 0) {
                                RehabilitationServiceImp.getInstance().save(new RehabilitationEntity(phone, name));
                            } else {
                                ToastTool.showNormalShort(mActivity, R.string.mobile_exist_text);
                                return;
                            }


                        } else {
                            List<RehabilitationEntity> rehabilitationEntityList = RehabilitationServiceImp.getInstance().findForEntity("mobile", new String[]{phone});
                            // When editing, a duplicate is allowed only if the first record found
                            // with that mobile is the one being edited. Keeping the same number
                            // therefore succeeds. This path reads eidtBean's id, so edit mode
                            // needs a non-null bean.
                            if (rehabilitationEntityList == null || rehabilitationEntityList.size() == 0 || rehabilitationEntityList.get(0).getId() == eidtBean.getId()) {
                                // Loads the stored entity by id and overwrites its name and mobile
                                // before saving it.
                                RehabilitationEntity rehabilitationEntity = RehabilitationServiceImp.getInstance().findForId(eidtBean.getId());
                                rehabilitationEntity.setUsrName(name);
                                rehabilitationEntity.setMobile(phone);
                                RehabilitationServiceImp.getInstance().update(rehabilitationEntity);

                            } else {
                                ToastTool.showNormalShort(mActivity, R.string.mobile_exist_text);
                                return;
                            }
                        }
                        // Only the what code is sent, because the receiving activity reloads the
                        // whole list from the database in single-version mode.
                        Message message = new Message();
                        message.what = what;
                        mHandler.sendMessage(message);
                        dialog.dismiss();
                        // Returning here keeps the single-version path from also running the
                        // server requests below.
                        return;
                    }




                    if (what == ADD_WHAT) {
                        // Binds a new institution to the current user, identified by getUserId_2,
                        // on the server.
                        mActivity.getHttp().bindingTherapist(mActivity.getUserId_2(), name, phone, new RequestListener<BaseDataDTO<EditRehabilitionBean>>() {
                            @Override
                            public void onSuccess(BaseDataDTO<EditRehabilitionBean> get) {
                                if (what == ADD_WHAT) {
                                    ToastTool.showNormalShort(mActivity, R.string.add_success_text);

                                } else {
                                    ToastTool.showNormalShort(mActivity, R.string.alter_success_text);
                                }
                                Message message = new Message();
                                message.what = what;
                                message.arg1 = postion;
                                // The bean returned by getDate() goes in obj. The activity casts
                                // obj to RehabilitationBean and appends it for an add, or stores
                                // it at arg1 for an edit.
                                message.obj = get.getData().getDate();
                                mHandler.sendMessage(message);
                                dialog.dismiss();
                            }

                        });
                    } else {
                        // Without an edit bean the id is sent as null.
                        mActivity.getHttp().reviseTherapist(eidtBean != null ? eidtBean.getId() + "" : null, name, phone, new RequestListener<BaseDataDTO<EditRehabilitionBean>>() {
                            @Override
                            public void onSuccess(BaseDataDTO<EditRehabilitionBean> get) {
                                if (what == ADD_WHAT) {
                                    ToastTool.showNormalShort(mActivity, R.string.add_success_text);

                                } else {
                                    ToastTool.showNormalShort(mActivity, R.string.alter_success_text);
                                }
                                Message message = new Message();
                                message.what = what;
                                message.arg1 = postion;
                                message.obj = get.getData().getDate();
                                mHandler.sendMessage(message);
                                dialog.dismiss();
                            }

                        });
                    }

                }
            }
        });

        // Cancelling only closes the dialog. No message is sent, so the list stays as it was.
        add_Parentview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //删除
    public static void creatDialogDelete(final BaseActivity mActivity, final String rehabilitationId, final int postion, final Handler mHandler) {
        // Only the server path opens this dialog. It asks for the password, then deletes the
        // record with the given id.
        final Dialog dialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        View add_Parentview = LayoutInflater.from(mActivity).inflate(R.layout.dialog_delete_rehabilitation, null);
        final EditText et_mechanism_pswd = add_Parentview.findViewById(R.id.et_mechanism_pswd);

        CardView cardView = add_Parentview.findViewById(R.id.lLayout_bg);
        dialog.setContentView(add_Parentview);
        dialog.setCanceledOnTouchOutside(false);
        cardView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        add_Parentview.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_mechanism_pswd.getText().toString().trim();
                // The password must be 8 to 20 characters after trimming. For example, 7 is
                // refused with a toast, 8 and 20 are accepted, and 21 is refused.
                if (StringUtils.isEmpty(password)) {
                    ToastTool.showNormalShort(mActivity, R.string.input_mechanism_pswd_text);
                } else if (password.length() < 8 || password.length() > 20) {
                    ToastTool.showNormalShort(mActivity, R.string.input_vaild_new_pswd_text);
                } else {
                    // After the server deletes the record, DELETE_WHAT is sent with the row
                    // position in arg1, so the activity can drop that row. The dialog is dismissed
                    // only in this success path.
                    mActivity.getHttp().delTherapist(rehabilitationId, password, new RequestListener<BaseDataDTO>() {
                        @Override
                        public void onSuccess(BaseDataDTO get) {
                            ToastTool.showNormalShort(mActivity, R.string.delete_success_text);
                            Message message = new Message();
                            message.what = DELETE_WHAT;
                            message.arg1 = postion;
                            mHandler.sendMessage(message);
                            dialog.dismiss();
                        }

                    });
                }
            }
        });

        add_Parentview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //校验
    public static boolean vaild(Context mContext, String name, String phone) {
        // Checks that the name is non-empty and that the phone is non-empty and passes
        // StringUtils.isPhone. Each failure shows its own toast, and the first failure returns
        // false.
        if (StringUtils.isEmpty(name)) {
            ToastTool.showNormalShort(mContext, R.string.input_rehabilitation_name_text);
            return false;
        } else if (StringUtils.isEmpty(phone) || !StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(mContext, R.string.input_rehabilitation_phone_text);
            return false;
        }
        return true;
    }
}
