/*
 * Login screen for the networked mode. On start it goes straight to PatientActivity when a
 * mechanism profile is already saved; otherwise it asks for READ_PHONE_STATE and waits for input.
 * A click validates the phone and password into fields and sends a login request with role "0". On
 * success it saves the returned profile and opens PatientActivity; failure code 11001 triggers one
 * retry with role "1".
 */
package com.selviro.mmkpad.ui.login;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.enumtype.DeviceType;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.dto.game.MechanismDto;
import com.selviro.mmkpad.net.http.MessageDTO;
import com.selviro.mmkpad.net.http.ReturnCodeType;
import com.selviro.mmkpad.ui.patient.PatientActivity;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.permission.PermissionsManager;
import com.selviro.mmkpad.util.permission.PermissionsResultAction;

/**
 * 类描述：登录界面
 */
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.et_new_pswd)
    private EditText et_new_pswd;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    /**
     * Filled by validation and read by login, so validation must run before each login call.
     */
    private String phone, pswd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        mTitleBar.gone();
        mTitleBar.setTitle(R.string.mechanism_login_text);
        SPHelper.getInstance();
        // A saved "MechanismInfo" bean is written only after a successful login; finishing then
        // keeps back from returning to this screen.
        MechanismDto info = SPHelper.getBean("MechanismInfo", MechanismDto.class);
        if (info != null){
            showActivity(PatientActivity.class);
            finish();
        }else {
            if(MyApp.isDebug()){//调试版预填账号密码
                etPhone.setText("13800000000");
                et_new_pswd.setText("12345678");
            }

        // Both result callbacks are empty, so the login flow continues the same way whether the
        // permission is granted or denied.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                    }
                    @Override
                    public void onDenied(String permission) {

                    }
                });
        }
    }

    @OnClick({R.id.tv_pswd_login,R.id.btn_login})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (!validation()) {
                    return;
                }
                // Every attempt starts with role "0"; login switches to role "1" itself if needed.
                login("0");
                break;
            case R.id.tv_pswd_login:
                ForgetPswdDialog.creatDialogForForgetPswd(LoginActivity.this, 1);
                break;
        }
    }

    //先以角色"0"登录，返回11001时改用角色"1"重试
    private void login(final String userRole) {
        getHttp().loginMechanism("YOUR_APP_KEY", AppUtils.getIMEI(this), DeviceType.APP, userRole, phone, pswd, new RequestListener<BaseDataDTO<MechanismDto>>() {
            @Override
            public void onSuccess(BaseDataDTO<MechanismDto> dto) {
                SPHelper.getInstance();
                // Navigation happens only when the profile is stored, so init finds it on the next
                // start and skips this screen.
                if (SPHelper.putBean("MechanismInfo", dto.getData())) {
                    showActivity(PatientActivity.class);
                    finish();
                }
            }

            @Override
            public boolean fail(ReturnCodeType returnCodeType, MessageDTO dto) {
                // Retries only from role "0", so a role "1" failure does not loop and there are at
                // most two requests per click. The failure DTO is cast to BaseDataDTO to read its
                // code.
                if (userRole.equals("0")){
                    BaseDataDTO baseDTO = (BaseDataDTO) dto;
                    if (!TextUtils.isEmpty(baseDTO.getCode())) {
                        if (baseDTO.getCode().equals("11001")) {
                            login("1");
                        }
                    }
                }
                return super.fail(returnCodeType, dto);
            }
        });
    }

    /**
     * Reads and trims both fields into phone and pswd, then checks in order: phone non-empty,
     * phone format, password non-empty, password 6 to 16 characters. The first failure shows a
     * toast and returns false. Example: a 5-character password fails the length check.
     */
    private boolean validation() {
        phone = etPhone.getText().toString().trim();
        pswd = et_new_pswd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(LoginActivity.this, R.string.failure_phone_null);
            return false;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(LoginActivity.this, R.string.failure_phone_format);
            return false;
        }
        if (TextUtils.isEmpty(pswd)){
            ToastTool.showNormalShort(LoginActivity.this, R.string.input_new_pswd_text);
            return false;
        }
        if(pswd.length() < 6 || pswd.length() > 16) {
            ToastTool.showNormalShort(LoginActivity.this, R.string.input_vaild_new_pswd_text);
            return false;
        }
        return true;
    }

}
