/*
 * Collects a patient's registration details from a form, checks them, and then either saves a
 * local patient record or registers the patient through a chain of network calls. Picker dialogs
 * return their choices in three ways: the single-choice lists post to `handler`, the city and date
 * pickers use callbacks, and the checkbox rows set the birth-mode and gravidarum strings. Phone,
 * code and name are read from their text fields only when a button is validated, while the other
 * fields hold whatever the pickers last set. When `Constant.isSingleVersion` is true, the code row
 * is hidden and the record is saved locally. Otherwise the activity runs OTP login, then profile
 * update, then binding, then city update, and each step starts only after the previous one
 * succeeds.
 */
package com.selviro.mmkpad.ui.patient;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.cityChoice.CityChoiceHelper;
import com.selviro.mmkpad.db.enumtype.DeviceType;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.liteOrm.entity.PaitentEntity;
import com.selviro.mmkpad.liteOrm.util.PaitentServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.Genders;
import com.selviro.mmkpad.net.dto.LoginUsrInfo;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.http.MessageDTO;
import com.selviro.mmkpad.net.http.ReturnCodeType;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatientRegisterActivity extends BaseActivity {

    /**
     * Request code passed to `DialogUtils.showSingleDialog` and matched again in `handler`, so it
     * must stay distinct from `SELECT_AGE`.
     */
    private static final int SELECT_HOW_MANY_CHILD = 201713;

    private static final int SELECT_AGE = 201715;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.et_patient_phone)
    EditText et_patient_phone;
    @ViewInject(R.id.et_patient_city)
    TextView et_patient_city;
    @ViewInject(R.id.btn_get_code)
    TextView btn_get_code;


    @ViewInject(R.id.et_patient_number)
    TextView et_patient_number;

    @ViewInject(R.id.et_patient_age)
    TextView et_patient_age;


    @ViewInject(R.id.et_patient_time)
    TextView et_patient_time;

    @ViewInject(R.id.cb_cesarean_section)
    CheckBox cb_cesarean_section;// 剖宫产

    @ViewInject(R.id.ck_spontaneous_labor)
    CheckBox ck_spontaneous_labor;//自然分娩

    @ViewInject(R.id.ck_noting)
    CheckBox ck_noting;//无

    @ViewInject(R.id.ck_slight)
    CheckBox ck_slight;//轻度

    @ViewInject(R.id.ck_serious)
    CheckBox ck_serious;//重度

    @ViewInject(R.id.et_code)
    EditText et_code;

    @ViewInject(R.id.et_name)
    EditText et_name;

    /**
     * Created lazily by `showLoading` and set back to null by `cancelDialog`, so null means no
     * dialog is currently held.
     */
    LoadingDialog mLoadingDialog;

    @ViewInject(R.id.ll_code)
    LinearLayout ll_code;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_patient_register;
    }

    /**
     * Receives the choice made in a single-choice dialog: `msg.what` is the request code given to
     * `showSingleDialog` and `msg.obj` is the chosen item, which is stored in a field and also
     * shown in the matching view. Messages with any other code are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_HOW_MANY_CHILD:
                    childNumber = msg.obj.toString();
                    et_patient_number.setText(childNumber);
                    break;

                case SELECT_AGE:
                    age = msg.obj.toString();
                    et_patient_age.setText(age);
                    break;
            }
        }

    };

    /**
     * One list shared by both single-choice dialogs; it is cleared and refilled before each dialog
     * is shown.
     */
    private List<String> itemDatas = new ArrayList<>();
    private String phone; // 手机号
    private String patientName; // 姓名
    private String city; // 城市
    /**
     * Stays empty until an age is picked, so `validationRegister` blocks registration;
     * `DateUtils.getBirthday` later turns the picked age into a birthday.
     */
    private String age = "";
    /**
     * Starts as null, and `TextUtils.isEmpty` treats null as empty, so registration stops until a
     * child count is picked.
     */
    private String childNumber = null;
    private String patientTime = "";
    /**
     * Starts with the same value that `selectBirthChild` sets for the spontaneous-labor row, so
     * the untouched form sends that mode.
     */
    private String birthMode = "\u987a\u4ea7";
    private String code;
    /**
     * Starts with the same value as the "none" case of `selectStriaeGravidarum`.
     */
    private String gravidarum = "\u65e0";

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.register_text);
        initShow();
    }

    /**
     * Hiding the code row matches `validationRegister`, which skips the code check in
     * single-version mode.
     */
    private void initShow() {
        if (Constant.isSingleVersion) {
            ll_code.setVisibility(View.GONE);
        }
    }

    /**
     * The field is set to null after cancelling, so the next `showLoading` builds a new dialog.
     */
    private void cancelDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    private void showLoading() {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * 点击事件监听
     */
    @OnClick({R.id.btn_get_code, R.id.btn_register_and_bandle})
    void click(View v) {
        // The get-code button checks only the phone number; the register button checks the whole
        // form and then picks the local or network path.
        switch (v.getId()) {
            case R.id.btn_get_code://获取验证码
                if (validationCode()) {
                    showLoading();
                    getCode();
                }
                break;
            case R.id.btn_register_and_bandle:
                if (validationRegister()) {
                    if (Constant.isSingleVersion) {
                        registerSingle();
                    } else {
                        // The loading dialog is shown only on the network path, because
                        // `registerSingle` finishes without waiting.
                        showLoading();
                        Login();
                    }
                }
                break;
        }
    }

    /**
     * 单机版本注册
     */
    private void registerSingle() {
        // Looks up stored patients whose mobile column equals `phone`; any match shows a toast and
        // stops, so a second local record with the same number is not saved.
        List<PaitentEntity> forEntity = PaitentServiceImp.getInstance().findForEntity("mobile", new String[]{phone});
        if (forEntity != null && forEntity.size() > 0) {
            ToastTool.showNormalShort(this, R.string.mobile_existence_text);
            return;
        }
        // Both date arguments come from `DateUtils.getDatetwo`, and the birthday is derived from
        // the picked age string (for example "30") through `DateUtils.getBirthday`.
        PaitentEntity paitentEntity = new PaitentEntity(DateUtils.getDatetwo(), null, phone, patientName, "123456", "", "MEMBER", city, "NORMAL", DateUtils.getDatetwo(), childNumber, patientTime, birthMode, DateUtils.getBirthday(age), gravidarum, null, null);
        PaitentServiceImp.getInstance().save(paitentEntity);
        Intent intent = new Intent();
        // Result code 100 is set on both successful paths; the network path sets it in
        // `updateCity`.
        this.setResult(100);
        finish();
    }

    @OnClick({R.id.ll_ck_cesarean_section, R.id.ll_ck_spontaneous_labor, R.id.ll_ck_noting, R.id.ll_ck_slight, R.id.ll_ck_serious})
    void clickCheck(View v) {
        // Birth-mode rows pass 0 for cesarean and 1 for spontaneous labor. Gravidarum rows pass 0
        // for serious, 1 for slight and 2 for none, matching the cases in
        // `selectStriaeGravidarum`.
        switch (v.getId()) {
            case R.id.ll_ck_cesarean_section:
                selectBirthChild(0);
                break;
            case R.id.ll_ck_spontaneous_labor:
                selectBirthChild(1);
                break;
            case R.id.ll_ck_noting:
                selectStriaeGravidarum(2);
                break;
            case R.id.ll_ck_slight:
                selectStriaeGravidarum(1);
                break;
            case R.id.ll_ck_serious:
                selectStriaeGravidarum(0);
                break;
        }
    }

    /**
     * 点击事件监听
     */
    @OnClick({R.id.et_patient_city, R.id.et_patient_number, R.id.et_patient_time, R.id.et_patient_age})
    void clickItem(View v) {
        switch (v.getId()) {
            case R.id.et_patient_age:
                selectAge();
                break;
            case R.id.et_patient_city:
                // The picker opens with the current city text as its argument. The callback keeps
                // only `cityName` and drops the province, and it stores the city in the `city`
                // field, which is what validation checks.
                CityChoiceHelper.getInstance().showPicker(this, et_patient_city.getText().toString().trim());
                CityChoiceHelper.getInstance().setCityPickCallback(new CityChoiceHelper.CityPickCallback() {
                    @Override
                    public void onPick(String privinceName, String cityName) {
                        et_patient_city.setText("" + cityName);
                        city = cityName;
                    }
                });

                break;
            case R.id.et_patient_number:
                selectChild();
                break;
            case R.id.et_patient_time:
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {

                    @Override
                    public void onSelect(Date date, View view) {
                        // The picked date is formatted as yyyy-MM-dd (for example 2020-03-05)
                        // twice: once for the view and once for `patientTime`, which is sent on
                        // registration.
                        et_patient_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        patientTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    }

                }).show();
                break;
        }
    }

    /**
     * First network step: OTP login with the validated phone and code. If the result has data, the
     * converted member info is saved under "memberInfo" and `updateInfo` runs. If the data is
     * null, only the dialog is closed, so the chain stops without setting a result.
     */
    private void Login() {
        getHttp().otpLogin("mmk", AppUtils.getIMEI(this), phone, code, DeviceType.APP, new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
            @Override
            public void onSuccess(DataMessageDTO<LoginUsrInfo> dto) {
                if (dto.getData() != null) {
                    SPHelper.getInstance().putBean("memberInfo", LoginUsrInfo.replacePaitentBean(dto.getData()));
                    updateInfo(dto.getData());
                } else {
                    cancelDialog();
                }
            }

            @Override
            public boolean fail(ReturnCodeType type, MessageDTO dto) {
                cancelDialog();
                // The dialog is closed first, and the base listener then decides how the failure
                // is handled.
                return super.fail(type, dto);
            }
        });

    }

    /**
     * Second step: sends the form's profile fields together with the avatar from the login result.
     * On success it continues to binding; on failure only the dialog is closed.
     */
    private void updateInfo(final LoginUsrInfo userInfo) {

        // The avatar is passed back from the login result; the birthday comes from the picked age.
        getHttp().updateUsrInfo(patientName, userInfo.getAvatar(), Genders.ALL, childNumber, patientTime, birthMode, DateUtils.getBirthday(age), new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                updatePatientn(userInfo);
            }

            @Override
            public boolean fail(ReturnCodeType type, MessageDTO dto) {
                cancelDialog();
                return super.fail(type, dto);
            }
        });
    }

    /**
     * Third step: binds the patient by the user id, turned into a string by adding "". Success
     * moves on to `updateCity`.
     */
    private void updatePatientn(final LoginUsrInfo userInfo) {
        getHttp().bindingPatientn(userInfo.getUsrid() + "", new RequestListener<BaseDataDTO>() {
            @Override
            public void onSuccess(BaseDataDTO dto) {
                updateCity(userInfo);
            }

            @Override
            public boolean fail(ReturnCodeType type, MessageDTO dto) {
                cancelDialog();
                return super.fail(type, dto);
            }
        });
    }

    /**
     * Last step: sends the city and gravidarum, with null for the two other fields. On success it
     * closes the dialog, sets result 100 and finishes the activity.
     */
    private void updateCity(LoginUsrInfo info) {
        getHttp().updatePatientn(info.getUsrid() + "", null, null, city, gravidarum, new RequestListener<BaseDataDTO>() {
            @Override
            public void onSuccess(BaseDataDTO dto) {
                cancelDialog();
                Intent intent = new Intent();
                PatientRegisterActivity.this.setResult(100);
                finish();
            }

            @Override
            public boolean fail(ReturnCodeType type, MessageDTO dto) {
                cancelDialog();
                return super.fail(type, dto);
            }
        });
    }

    /**
     * Offers child counts 1, 2 and 3, because the loop stops before 4.
     */
    private void selectChild() {
        itemDatas.clear();
        for (int i = 1; i < 4; i++) {
            itemDatas.add(i + "");
        }
        DialogUtils.showSingleDialog(this, getString(R.string.input_patient_number_text), SELECT_HOW_MANY_CHILD, handler, itemDatas);
    }

    /**
     * Offers ages 16 to 100 inclusive, which is 85 entries.
     */
    private void selectAge() {
        itemDatas.clear();
        for (int i = 16; i <= 100; i++) {
            itemDatas.add(i + "");
        }
        DialogUtils.showSingleDialog(this, getString(R.string.input_patient_age_text), SELECT_AGE, handler, itemDatas);
    }

    /**
     * Any value other than 0 counts as spontaneous labor. The two boxes are always set opposite to
     * each other, so exactly one stays checked.
     */
    private void selectBirthChild(int which) {
        if (which == 0) {
            cb_cesarean_section.setChecked(true);
            ck_spontaneous_labor.setChecked(false);
            birthMode = "\u5256\u8179\u4ea7";
        } else {
            cb_cesarean_section.setChecked(false);
            ck_spontaneous_labor.setChecked(true);
            birthMode = "\u987a\u4ea7";
        }
    }

    /**
     * All three boxes are unchecked first, so only the chosen one ends up checked. Values outside
     * 0 to 2 fall back to "none", the same as 2.
     */
    private void selectStriaeGravidarum(int which) {
        ck_serious.setChecked(false);
        ck_slight.setChecked(false);
        ck_noting.setChecked(false);
        switch (which) {
            case 0:
                ck_serious.setChecked(true);
                gravidarum = "\u4e25\u91cd";
                break;
            case 1:
                ck_slight.setChecked(true);
                gravidarum = "\u8f7b\u5fae";
                break;
            case 2:
                ck_noting.setChecked(true);
                gravidarum = "\u65e0";
                break;
            default:
                ck_noting.setChecked(true);
                gravidarum = "\u65e0";
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {
        // On success, a `MyCountTimer` countdown starts on the get-code button. The loading dialog
        // is closed in `complete()` rather than in success or failure handlers.
        getHttp().loginVcode(phone, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                MyCountTimer myCountTimer = new MyCountTimer(btn_get_code);
                myCountTimer.start();
            }

            @Override
            public void complete() {
                super.complete();
                cancelDialog();
            }
        });
    }

    /**
     * 验证手机号是否有效
     */
    private boolean validationCode() {
        // The phone number is stored in the field because `getCode` reads `phone` rather than the
        // text view.
        phone = et_patient_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.failure_phone_null);
            return false;
        }

        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.failure_phone_format);
            return false;
        }
        return true;
    }

    /**
     * Reads phone, code and name into the shared fields used by the save and network steps; city,
     * age, child count and time come from the pickers. Checks run in order, and the first failing
     * check shows its toast and returns false.
     */
    private boolean validationRegister() {
        phone = et_patient_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        patientName = et_name.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_patient_phone_text);
            return false;
        }

        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.failure_phone_format);
            return false;
        }

        // The code is required only when not in single-version mode, because the local path never
        // sends it.
        if (TextUtils.isEmpty(code) && !Constant.isSingleVersion) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_code_text);
            return false;
        }

        if (TextUtils.isEmpty(patientName)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_name_text);
            return false;
        }

        // Checks the `city` field set by the picker callback, not the text shown in
        // `et_patient_city`.
        if (TextUtils.isEmpty(city)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_patient_city_text);
            return false;
        }

        if (TextUtils.isEmpty(age)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_patient_age_text);
            return false;
        }

        if (TextUtils.isEmpty(childNumber)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_patient_number_text);
            return false;
        }

        if (TextUtils.isEmpty(patientTime)) {
            ToastTool.showNormalShort(PatientRegisterActivity.this, R.string.input_patient_time_text);
            return false;
        }
        return true;
    }
}
