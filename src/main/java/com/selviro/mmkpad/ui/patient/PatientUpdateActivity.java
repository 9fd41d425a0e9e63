/*
 * Loads a patient record into editable fields and keeps each edited value in a field of the
 * activity, not in the record, until confirm. Pickers fill those fields: the city and date pickers
 * through callbacks, age and fetus count through a single-choice dialog that reports to handler by
 * message code. Birth mode and stretch-mark level always have exactly one option checked. On
 * confirm, validationRegister gates the loading dialog and Login. Each failure path dismisses the
 * loading dialog and leaves the screen open.
 */
package com.selviro.mmkpad.ui.patient;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.cityChoice.CityChoiceHelper;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.util.PaitentServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.Genders;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.http.MessageDTO;
import com.selviro.mmkpad.net.http.ReturnCodeType;
import com.selviro.mmkpad.util.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Edits the PaitentBean passed in the "value" extra. Confirm validates the input; the single
 * version then saves the local record, the networked one sends two requests in sequence:
 * updateUsrInfo, then updatePatientn. Only if both succeed does it finish with result code 100
 * and no data.
 */
public class PatientUpdateActivity extends BaseActivity {

    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_patient_phone)
    TextView et_patient_phone;
    @ViewInject(R.id.btn_alter_mobile)
    TextView btn_alter_mobile;
    @ViewInject(R.id.et_patient_city)
    TextView et_patient_city;
    @ViewInject(R.id.et_patient_age)
    TextView et_patient_age;
    @ViewInject(R.id.et_patient_number)
    TextView et_patient_number;
    @ViewInject(R.id.et_patient_time)
    TextView et_patient_time;
    @ViewInject(R.id.cb_cesarean_section)
    CheckBox cb_cesarean_section;
    @ViewInject(R.id.ck_spontaneous_labor)
    CheckBox ck_spontaneous_labor;
    @ViewInject(R.id.ck_serious)
    CheckBox ck_serious;
    @ViewInject(R.id.ck_slight)
    CheckBox ck_slight;
    @ViewInject(R.id.ck_noting)
    CheckBox ck_noting;
    /**
     * Working copies of the editable values, filled from bean by initPaitent. Each default below
     * is replaced there, with an empty source field becoming "", and selectBirthChild and
     * selectStriaeGravidarum then set birthMode and gravidarum to a checked label.
     */
    private String city;


    /**
     * Message codes given to the single-choice dialog. handler tells the two pickers apart only by
     * these codes, so they must differ.
     */
    private static final int SELECT_HOW_MANY_CHILD = 201713;
    private static final int SELECT_AGE = 201715;
    /**
     * Option list shared by both dialogs; it is cleared and refilled every time a dialog opens.
     */
    private List<String> itemDatas = new ArrayList<String>();
    private String age = "";
    private String childNumber = null;
    private String patientTime = "";
    private String patientName;
    private String birthMode = "顺产";
    private String phone;
    private String gravidarum = "无";
    /**
     * Created on demand by showLoading and dropped by cancelDialog, so the next confirm after a
     * finished request builds a fresh dialog.
     */
    LoadingDialog mLoadingDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_patient_update;
    }
    PaitentBean bean;

    @Override
    protected void init() {
        // The record to edit must arrive under "value". initPaitent reads it straight away, and
        // getToken, Login and handler keep using the same object.
        bean = (PaitentBean) getIntent().getSerializableExtra("value");

        initPaitent();
    }

    private void initPaitent() {
        patientName = StringUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName();
        phone = StringUtils.isEmpty(bean.getMobile()) ? "" : bean.getMobile();
        city = StringUtils.isEmpty(bean.getCity()) ? "" : bean.getCity();
        // Only an age is held for editing, derived from the stored birthday through
        // DateUtils.getAge. Picking a new age later rewrites the birthday on bean itself.
        age = StringUtils.isEmpty(bean.getBirthday()) ? "" : DateUtils.getAge(bean.getBirthday());
        childNumber = StringUtils.isEmpty(bean.getFetusNum()) ? "" : bean.getFetusNum();
        patientTime = StringUtils.isEmpty(bean.getDueDate()) ? "" : bean.getDueDate();
        birthMode = StringUtils.isEmpty(bean.getBirthType()) ? "" : bean.getBirthType();
        gravidarum = StringUtils.isEmpty(bean.getStretchMark()) ? "" : bean.getStretchMark();

        et_name.setText(patientName);
        // The phone is shown through StringUtils.setPhoneStart and cannot be edited here; neither
        // save path sends it.
        et_patient_phone.setText(StringUtils.setPhoneStart(phone));
        et_patient_city.setText(city);
        et_patient_age.setText(age);
        et_patient_number.setText(childNumber);
        et_patient_time.setText(patientTime);

        // Any birth mode other than the cesarean label, including empty, selects option 1. So one
        // box is always checked and birthMode never stays empty.
        switch (birthMode) {
            case "剖腹产":
                selectBirthChild(0);
                break;
            default:
                selectBirthChild(1);
                break;
        }

        // Likewise, an unknown or empty stretch-mark level selects option 2.
        switch (gravidarum) {
            case "严重":
                selectStriaeGravidarum(0);
                break;
            case "轻微":
                selectStriaeGravidarum(1);
                break;
            default:
                selectStriaeGravidarum(2);
                break;
        }
    }

    /**
     * Does nothing when no dialog exists. Setting the field to null makes showLoading build a new
     * dialog next time.
     */
    private void cancelDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Confirm runs validation first and shows the loading dialog only when it passes; cancel
     * finishes with no result.
     */
    @OnClick({R.id.tv_cancel, R.id.btn_alter_mobile, R.id.tv_confirm})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                if (validationRegister()) {
                    showLoading();

                    Login();
                }
                break;
        }
    }

    /**
     * Unlike the search screen, these clicks never clear a group: tapping an option always selects
     * it, even if it is already checked.
     */
    @OnClick({R.id.ll_ck_cesarean_section, R.id.ll_ck_spontaneous_labor, R.id.ll_ck_serious, R.id.ll_ck_slight, R.id.ll_ck_noting})
    void clickCheck(View view) {
        switch (view.getId()) {
            case R.id.ll_ck_cesarean_section:
                selectBirthChild(0);

                break;
            case R.id.ll_ck_spontaneous_labor:
                selectBirthChild(1);

                break;
            case R.id.ll_ck_serious:
                selectStriaeGravidarum(0);

                break;
            case R.id.ll_ck_slight:
                selectStriaeGravidarum(1);

                break;
            case R.id.ll_ck_noting:
                selectStriaeGravidarum(2);

                break;
        }
    }

    @OnClick({R.id.et_patient_city, R.id.et_patient_age, R.id.et_patient_number, R.id.et_patient_time})
    void clickItem(View view) {
        switch (view.getId()) {
            case R.id.et_patient_city:
                // The picker starts at the current text. The callback only updates the city field
                // of the activity, which reaches the record at confirm.
                CityChoiceHelper.getInstance().showPicker(PatientUpdateActivity.this, et_patient_city.getText().toString().trim());
                CityChoiceHelper.getInstance().setCityPickCallback(new CityChoiceHelper.CityPickCallback() {
                    @Override
                    public void onPick(String province, String city) {

                        et_patient_city.setText("" + city);
                        PatientUpdateActivity.this.city = city;
                    }
                });
                break;
            case R.id.et_patient_age:
                selectAge();
                break;
            case R.id.et_patient_number:
                selectChild();
                break;
            case R.id.et_patient_time:
                // The due date is kept as a dash-separated year-month-day string and goes only
                // into patientTime; the record gets it at confirm.
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View v) {
                        et_patient_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        patientTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    }
                }).show();
                break;
        }
    }


    /**
     * On the local path, the working fields are copied into bean, converted with forPaitentEntity
     * and saved. The birthday was already written to bean by handler when an age was picked. On
     * the network path, bean itself is not changed apart from that birthday.
     */
    private void Login() {
        if (Constant.isSingleVersion) {
            // Single version: update this patient's row in the local database.
            bean.setNickName(patientName);
            bean.setCity(city);
            bean.setFetusNum(childNumber);
            bean.setDueDate(patientTime);
            bean.setBirthType(birthMode);
            bean.setStretchMark(gravidarum);
            PaitentServiceImp.getInstance().save(PaitentServiceImp.getInstance().forPaitentEntity(bean));
            cancelDialog();
            setResult(100);
            finish();
            return;
        }
        updateInfo(bean);
    }

    /** updateUsrInfo changes the member the token belongs to: use the edited patient's token, not the selected patient's. */
    @Override
    public String getToken() {
        return bean.getToken();
    }

    /**
     * First step of the chain: only onSuccess continues to updateCity, with the same record. fail
     * cancels the loading dialog and then defers to the listener's default handling, leaving the
     * activity open for another try.
     */
    private void updateInfo(final PaitentBean userInfo) {
        // Sends the edited name, fetus count, due date and birth mode. The avatar comes unchanged
        // from the passed bean, the birthday from it too unless an age was picked, and gender is
        // always Genders.ALL.
        getHttp().updateUsrInfo(patientName, userInfo.getAvatar(), Genders.ALL, childNumber, patientTime, birthMode, userInfo.getBirthday(),
                new RequestListener<DataMessageDTO>() {

                    @Override
                    public boolean fail(ReturnCodeType returnCodeType, MessageDTO messageDTO) {
                        cancelDialog();
                        return super.fail(returnCodeType, messageDTO);
                    }

                    @Override
                    public void onSuccess(DataMessageDTO result) {
                        updateCity(userInfo);
                    }
                });

    }

    private void updateCity(PaitentBean bean) {
        // Second step: it sends the record id as a string (id 42 becomes "42"), nulls for the next
        // two arguments, and the working city and stretch-mark level. Only this success finishes
        // the activity.
        getHttp().updatePatientn("" + bean.getId(), null, null, city, gravidarum, new RequestListener<BaseDataDTO>() {
            @Override
            public boolean fail(ReturnCodeType returnCodeType, MessageDTO messageDTO) {
                cancelDialog();
                return super.fail(returnCodeType, messageDTO);
            }

            @Override
            public void onSuccess(BaseDataDTO result) {
                cancelDialog();
                Intent intent = new Intent();
                setResult(100);
                finish();
            }
        });
    }

    /**
     * Fetus count options are "1", "2" and "3", from the loop bound i < 4.
     */
    private void selectChild() {
        itemDatas.clear();
        for (int i = 1; i < 4; i++) {
            itemDatas.add(i + "");
        }
        //弹出单选
        DialogUtils.showSingleDialog(this, getString(R.string.input_patient_number_text), SELECT_HOW_MANY_CHILD, handler, itemDatas);
    }


    /**
     * Age options run from 16 through 100 inclusive, 85 items; unlike the search screen, there is
     * no other bound.
     */
    private void selectAge() {
        itemDatas.clear();
        for (int i = 16; i <= 100; i++) {
            itemDatas.add(i + "");
        }
        //弹出单选
        DialogUtils.showSingleDialog(this, getString(R.string.input_patient_age_text), SELECT_AGE, handler, itemDatas);
    }

    /**
     * Dispatches the dialog pick by msg.what. A picked age is turned at once into a birthday on
     * bean via DateUtils.getBirthday, and that is how the age reaches both save paths. The fetus
     * count stays in childNumber until confirm.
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
                    bean.setBirthday(DateUtils.getBirthday(age));
                    break;
            }
        }
    };

    /**
     * Handles only 0 and 1: each checks one box, unchecks the other and sets birthMode to that
     * box's label. Other values change nothing.
     */
    private void selectBirthChild(int i) {
        switch (i) {
            case 0:
                cb_cesarean_section.setChecked(true);
                ck_spontaneous_labor.setChecked(false);
                birthMode = "剖腹产";
                break;
            case 1:
                cb_cesarean_section.setChecked(false);
                ck_spontaneous_labor.setChecked(true);
                birthMode = "顺产";
                break;
        }
    }

    /**
     * All three boxes are cleared first. 0 and 1 check their own box, while 2 and any other value
     * check ck_noting, so exactly one box stays checked.
     */
    private void selectStriaeGravidarum(int i) {
        ck_serious.setChecked(false);
        ck_slight.setChecked(false);
        ck_noting.setChecked(false);
        switch (i) {
            case 0:
                ck_serious.setChecked(true);
                gravidarum = "严重";

                break;
            case 1:
                ck_slight.setChecked(true);
                gravidarum = "轻微";

                break;
            case 2:
                ck_noting.setChecked(true);
                gravidarum = "无";

                break;
            default:
                ck_noting.setChecked(true);
                gravidarum = "无";

                break;
        }
    }

    /**
     * Reads the name from the text field at confirm time, because the pickers keep the other
     * values up to date. The checks run in order and stop at the first empty value: with both name
     * and city empty, only the name toast shows. Birth mode and stretch-mark level are not
     * checked, since a box is always selected.
     */
    private boolean validationRegister() {
        patientName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(patientName)) {
            ToastTool.showNormalShort(this, R.string.input_name_text);
            return false;
        } else if (TextUtils.isEmpty(city)) {
            ToastTool.showNormalShort(this, R.string.input_patient_city_text);
            return false;
        } else if (TextUtils.isEmpty(age)) {
            ToastTool.showNormalShort(this, R.string.input_patient_age_text);
            return false;
        } else if (TextUtils.isEmpty(childNumber)) {
            ToastTool.showNormalShort(this, R.string.input_patient_number_text);
            return false;
        } else if (TextUtils.isEmpty(patientTime)) {
            ToastTool.showNormalShort(this, R.string.input_patient_time_text);

            return false;
        }

        return true;
    }
}
