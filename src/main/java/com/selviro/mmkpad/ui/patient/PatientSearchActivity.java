/*
 * Edits a patient search filter. It reads a SearchCriteriaBean from the "value" extra, shows its
 * fields, and lets the user change city, age range, fetus count, due-date range, birth type and
 * stretch-mark level. Every picker and checkbox writes to the visible field and to bean at the
 * same moment, so bean always holds the current choices. The list pickers report back to handler
 * by message code, while the city and date pickers use callbacks. Confirm returns bean under the
 * same "value" key with result code 200; cancel finishes without setting a result.
 */
package com.selviro.mmkpad.ui.patient;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.cityChoice.CityChoiceHelper;
import com.selviro.mmkpad.util.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatientSearchActivity extends BaseActivity {

    @ViewInject(R.id.et_patient_city)
    TextView et_patient_city;
    @ViewInject(R.id.et_start_age)
    TextView et_start_age;
    @ViewInject(R.id.et_end_age)
    TextView et_end_age;
    @ViewInject(R.id.et_patient_number)
    TextView et_patient_number;
    @ViewInject(R.id.et_start_time)
    TextView et_start_time;
    @ViewInject(R.id.et_end_time)
    TextView et_end_time;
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
     * Filter passed in by the caller and handed back on confirm. Every edit is written here at
     * once, so it must be non-null before any click handler runs; init sets it from the intent.
     */
    SearchCriteriaBean bean;

    /**
     * Message codes given to the single-choice dialog. handler tells the three pickers apart only
     * by these codes, so they must stay distinct from each other.
     */
    private static final int SELECT_HOW_MANY_CHILD = 201713;
    private static final int SELECT_AGE_START = 201715;
    private static final int SELECT_AGE_END = 201716;
    /**
     * Option list shared by every dialog. Each select method clears it before refilling, so
     * options from one dialog never carry into the next.
     */
    private List<String> itemDatas = new ArrayList<String>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_patient_search;
    }

    @Override
    protected void init() {
        // Expects a SearchCriteriaBean under "value", and initPaitent dereferences it straight
        // away.
        bean = (SearchCriteriaBean) getIntent().getSerializableExtra("value");

        initPaitent();
    }

    private void initPaitent() {
        et_patient_city.setText(StringUtils.getNotNullString(bean.getCity()));
        et_start_age.setText(StringUtils.getNotNullString(bean.getAgeStart()));
        et_end_age.setText(StringUtils.getNotNullString(bean.getAgeEnd()));
        et_patient_number.setText(StringUtils.getNotNullString(bean.getFetusNum()));
        et_start_time.setText(StringUtils.getNotNullString(bean.getDueDateStart()));
        et_end_time.setText(StringUtils.getNotNullString(bean.getDueDateEnd()));

        // Matches the stored birth type against the two labels that selectBirthChild writes. Any
        // other value, including empty, falls to -1, which unchecks both boxes and writes "" back
        // to bean.
        switch (StringUtils.getNotNullString(bean.getBirthType())) {
            case "剖腹产":
                selectBirthChild(0);
                break;
            case "顺产":
                selectBirthChild(1);
                break;
            default:
                selectBirthChild(-1);
                break;
        }

        // Uses the same mapping for the three stretch-mark labels that selectStriaeGravidarum
        // writes. An unknown value is reset to "" in bean.
        switch (StringUtils.getNotNullString(bean.getStretchMark())) {
            case "严重":
                selectStriaeGravidarum(0);
                break;
            case "轻微":
                selectStriaeGravidarum(1);
                break;
            case "无":
                selectStriaeGravidarum(2);
                break;
            default:
                selectStriaeGravidarum(-1);
                break;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm,})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            // Returns the whole bean, including untouched fields, so the caller gets the previous
            // criteria plus any edits.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("value", bean);
                // The caller must test for result code 200; cancel sets no result at all.
                setResult(200, intent);
                finish();
                break;
        }
    }

    /**
     * Clicks arrive on the row layouts, not on the checkboxes, and isChecked is read before
     * anything changes. Tapping a checked option clears its whole group (-1); tapping an unchecked
     * one selects it and unchecks its siblings. So each group holds at most one choice, and
     * holding none is allowed.
     */
    @OnClick({R.id.ll_ck_cesarean_section, R.id.ll_ck_spontaneous_labor, R.id.ll_ck_serious, R.id.ll_ck_slight, R.id.ll_ck_noting})
    void clickCheck(View view) {
        switch (view.getId()) {
            case R.id.ll_ck_cesarean_section:
                if (cb_cesarean_section.isChecked()) {
                    selectBirthChild(-1);
                } else {
                    selectBirthChild(0);
                }
                break;
            case R.id.ll_ck_spontaneous_labor:
                if (ck_spontaneous_labor.isChecked()) {
                    selectBirthChild(-1);
                } else {
                    selectBirthChild(1);
                }
                break;
            case R.id.ll_ck_serious:
                if (ck_serious.isChecked()) {
                    selectStriaeGravidarum(-1);
                } else {
                    selectStriaeGravidarum(0);
                }
                break;
            case R.id.ll_ck_slight:
                if (ck_slight.isChecked()) {
                    selectStriaeGravidarum(-1);
                } else {
                    selectStriaeGravidarum(1);

                }
                break;
            case R.id.ll_ck_noting:
                if (ck_noting.isChecked()) {
                    selectStriaeGravidarum(-1);
                } else {
                    selectStriaeGravidarum(2);
                }
                break;
        }
    }

    @OnClick({R.id.et_patient_city, R.id.et_start_age, R.id.et_end_age, R.id.et_patient_number, R.id.et_start_time, R.id.et_end_time})
    void clickItem(View view) {
        switch (view.getId()) {
            case R.id.et_patient_city:
                // The picker opens at the current text. The callback is set on the shared helper
                // instance after showPicker on every click. Only the city is stored; the province
                // argument is ignored.
                CityChoiceHelper.getInstance().showPicker(PatientSearchActivity.this, et_patient_city.getText().toString().trim());
                CityChoiceHelper.getInstance().setCityPickCallback(new CityChoiceHelper.CityPickCallback() {
                    @Override
                    public void onPick(String province, String city) {

                        et_patient_city.setText("" + city);
                        bean.setCity(city);
                    }
                });
                break;
            case R.id.et_start_age:
                selectAgeStart();
                break;
            case R.id.et_end_age:
                selectAgeEnd();
                break;
            case R.id.et_patient_number:
                selectChild();
                break;
            case R.id.et_start_time:
                // Start and end dates are picked independently, with no limit between them. The
                // chosen day is formatted as a four-digit year, month and day joined by dashes,
                // and the same string goes to the view and to bean.
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View v) {
                        et_start_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        bean.setDueDateStart(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                }).show();
                break;
            case R.id.et_end_time:
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View v) {
                        et_end_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        bean.setDueDateEnd(new SimpleDateFormat("yyyy-MM-dd").format(date));

                    }
                }).show();
                break;
        }
    }


    /**
     * Offers fetus counts 1 to 3: the loop runs while i < 4, so itemDatas becomes "1", "2", "3".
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
     * Offers start ages from 16 up to the current end age, or up to 100 if no end age is set.
     * Example: end age "30" adds 16 through 30 and breaks at 31, while end age "12" yields an
     * empty list. The end age must parse as a decimal integer.
     */
    private void selectAgeStart() {
        itemDatas.clear();
        for (int i = 16; i <= 100; i++) {
            if (!TextUtils.isEmpty(bean.getAgeEnd())) {
                if (i > Integer.valueOf(bean.getAgeEnd())) {
                    break;
                } else {
                    itemDatas.add(i + "");
                }
            } else {
                itemDatas.add(i + "");
            }
        }
        //弹出单选
        DialogUtils.showSingleDialog(this, getString(R.string.input_patient_age_text), SELECT_AGE_START, handler, itemDatas);
    }

    /**
     * Offers end ages from the chosen start age (16 if none) up to 100. Example: start "25" gives
     * 76 options, 25 through 100. Together with selectAgeStart, this keeps start ≤ end whichever
     * one is picked first.
     */
    private void selectAgeEnd() {
        itemDatas.clear();
        int startAge;
        if (TextUtils.isEmpty(bean.getAgeStart())) {
            startAge = 16;
        } else {
            startAge = Integer.valueOf(bean.getAgeStart());
        }
        for (int i = startAge; i <= 100; i++) {
            itemDatas.add(i + "");
        }
        //弹出单选
        DialogUtils.showSingleDialog(this, getString(R.string.input_patient_age_text), SELECT_AGE_END, handler, itemDatas);
    }

    /**
     * Matches msg.what against the code each select method handed to showSingleDialog. It stores
     * the string form of msg.obj in both the text field and bean. Codes without a case are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_HOW_MANY_CHILD:
                    bean.setFetusNum(msg.obj.toString());
                    et_patient_number.setText(msg.obj.toString());
                    break;
                case SELECT_AGE_START:
                    et_start_age.setText(msg.obj.toString());
                    bean.setAgeStart(msg.obj.toString());
                    break;
                case SELECT_AGE_END:
                    et_end_age.setText(msg.obj.toString());
                    bean.setAgeEnd(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Sets the birth-type pair. 0 and 1 each check exactly one box and store its label; -1 clears
     * both and stores "". Any other value changes nothing.
     */
    private void selectBirthChild(int i) {
        switch (i) {
            case -1:
                cb_cesarean_section.setChecked(false);
                ck_spontaneous_labor.setChecked(false);
                bean.setBirthType("");
                break;
            case 0:
                cb_cesarean_section.setChecked(true);
                ck_spontaneous_labor.setChecked(false);
                bean.setBirthType("剖腹产");
                break;
            case 1:
                cb_cesarean_section.setChecked(false);
                ck_spontaneous_labor.setChecked(true);
                bean.setBirthType("顺产");
                break;
        }
    }

    /**
     * All three boxes are unchecked first, so each case only has to check its own. -1 leaves all
     * three unchecked and stores "". Values outside -1 to 2 also leave them unchecked but keep the
     * previous label in bean.
     */
    private void selectStriaeGravidarum(int i) {
        ck_serious.setChecked(false);
        ck_slight.setChecked(false);
        ck_noting.setChecked(false);
        switch (i) {
            case -1:
                bean.setStretchMark("");
                break;
            case 0:
                ck_serious.setChecked(true);
                bean.setStretchMark("严重");
                break;
            case 1:
                ck_slight.setChecked(true);
                bean.setStretchMark("轻微");
                break;
            case 2:
                ck_noting.setChecked(true);
                bean.setStretchMark("无");
                break;
        }
    }
}
