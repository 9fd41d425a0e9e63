/*
 * Lists patients and lets the user filter, register, edit or delete them, or pick one for a
 * rehabilitation dialog. Data comes from the local database when Constant.isSingleVersion is set,
 * otherwise from the server by mechanism id. The full set is kept in beansLocal, and searchContent
 * copies the entries that match searchCriteria into the adapter and updates the count label. Child
 * screens and dialogs report back through request codes 100 and 200 and through mHandler, and each
 * report ends in a reload or a refilter. Leaving the screen goes through a confirmation dialog.
 */
package com.selviro.mmkpad.ui.patient;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentDTO;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationDTO;
import com.selviro.mmkpad.dialog.ConfigDialogUtils;
import com.selviro.mmkpad.liteOrm.entity.PaitentEntity;
import com.selviro.mmkpad.liteOrm.util.PaitentServiceImp;
import com.selviro.mmkpad.liteOrm.util.RehabilitationServiceImp;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.login.LoginActivity;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.mmkpad.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class PatientActivity extends BaseActivity {

    /**
     * Current filter; the clear button and the filter screen's result replace it outright, while
     * the text search edits it in place.
     */
    SearchCriteriaBean searchCriteria = new SearchCriteriaBean();

    /**
     * Unfiltered patient list from the last load; searchContent filters from here, so changing or
     * clearing the filter needs no reload.
     */
    List<PaitentBean> beansLocal = new ArrayList<>();

    @ViewInject(R.id.tv_people_number)
    TextView tv_people_number;
    PatientAdapter mAdapter;

    @ViewInject(R.id.et_search_content)
    EditText et_search_content;

    @ViewInject(R.id.recycler_view)
    RecyclerView recycler_view;

    @ViewInject(R.id.right_bandle)
    TextView right_bandle;

    /**
     * Handler passed to the PatientDialog calls; what 1 drops the row at index arg1 at once, so it
     * disappears even before a server reload returns, and what 2 only reloads. Other codes are
     * ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    mAdapter.getList().remove(msg.arg1);
                    mAdapter.notifyDataSetChanged();

                    initNet();
                    break;
                case 2:
                    initNet();
                    break;
            }


        }
    };

    @Override
    protected void init() {
        // initRV must run before initNet, since initNet writes to mAdapter, which initRV creates.
        initShow();
        initRV();
        initNet();
    }

    private void initShow() {
        if (Constant.isSingleVersion){
            right_bandle.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch sets the adapter to the full list and then calls searchContent, which overwrites
     * it with the filtered subset of beansLocal, so an active filter survives a reload.
     */
    private void initNet() {
        if (Constant.isSingleVersion){
            List<PaitentEntity> liteOrmList = PaitentServiceImp.getInstance().findAll();

            mAdapter.setList(PaitentServiceImp.getInstance().forPaitentBeanList(liteOrmList));
            beansLocal =PaitentServiceImp.getInstance(). forPaitentBeanList(liteOrmList);
            searchContent();
        }else {
            // Only onSuccess is overridden here; the list is refreshed asynchronously once the
            // response arrives.
            getHttp().findPatientn(getMechanismId(), new RequestListener<BaseDataDTO<PaitentDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<PaitentDTO> paitentBaseDataDTO) {
                    mAdapter.setList(paitentBaseDataDTO.getData().getDate());
                    beansLocal = paitentBaseDataDTO.getData().getDate();
                    searchContent();
                }
            });
        }
    }

    private void initRV() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);

        mAdapter= new PatientAdapter(this);

        recycler_view.setAdapter(mAdapter);

        mAdapter.setItemOnClick(new PatientAdapter.itemOnClick() {
            @Override
            public void item(PaitentBean bean, int position) {
                PatientItem(bean);
            }

            @Override
            public void edit(PaitentBean bean, int position) {
                showActivityForResult(PatientUpdateActivity.class,100,bean);
            }

            @Override
            public void delete(PaitentBean bean, int position) {
                PatientDialog.creatDialogDelete(PatientActivity.this,bean.getId(),position,mHandler);
            }
        });
    }


    /**
     * Opens the rehabilitation dialog for the chosen patient; the therapist list comes from the
     * local database in the single version, otherwise from the server, in which case the dialog
     * appears only after the response.
     */
    private void PatientItem(PaitentBean bean) {
        if (Constant.isSingleVersion){
            PatientDialog.creatDialogRehabilitation(this,bean,
                    RehabilitationServiceImp.getInstance()
                            .forRehabilitationBeanList(RehabilitationServiceImp.getInstance().findAll()), mHandler);
        }else {
            getHttp().findTherapist( new RequestListener<BaseDataDTO<RehabilitationDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<RehabilitationDTO> rehabilitationDTOBaseDataDTO) {
                    PatientDialog.creatDialogRehabilitation(PatientActivity.this,bean,rehabilitationDTOBaseDataDTO.getData().getList(),mHandler);
                }

            });

        }
    }

    /**
     * One handler for the title bar, search row and action buttons; register here and edit in
     * initRV both use request code 100 so either triggers a reload, and the filter screen uses
     * 200.
     */
    @OnClick({R.id.ll_screen,R.id.ll_title_left,R.id.tv_clear, R.id.tv_search, R.id.right_register,R.id.right_skip,R.id.right_bandle})
    void click(View view) {
        switch (view.getId()){
            case R.id.ll_screen:
                showActivityForResult(PatientSearchActivity.class,200,searchCriteria);
                break;
            case R.id.ll_title_left:
                finishPatient();
                break;
            case R.id.right_skip:
                SPHelper.getInstance().remove("memberInfo");
                showActivity(MainActivity.class);
                break;
            case R.id.tv_clear:
                //清空输入框
                et_search_content.setText("");
                //清空查询条件
                searchCriteria =new SearchCriteriaBean();
                searchContent();
                break;
            case R.id.tv_search:
                //查询输入内容
                searchCriteria.setSearchContent(et_search_content.getText().toString().trim());
                searchContent();
                break;
            case R.id.right_register:
                showActivityForResult(PatientRegisterActivity.class,100);
                break;
            case R.id.right_bandle:
                PatientDialog.creatDialogBandle(this,mHandler);
                break;
        }
    }


    /**
     * Rebuilds the shown list from beansLocal by keeping each bean that searchCriteria accepts,
     * then shows the size of the result; for example, 5 loaded patients with 2 matches puts 2 into
     * the people count text.
     */
    private void searchContent() {
        List<PaitentBean> mList_=new ArrayList<>();
        for (PaitentBean bean:beansLocal){
            if (searchCriteria.isMeetSearchCriteria(bean)){
                mList_.add(bean);
            }
        }
        mAdapter.setList(mList_);

        tv_people_number.setText(String.format(getString(R.string.people_number_text), mAdapter.getList().size()+""));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Register and edit screens that report result 100 trigger a reload of the full list.
        if (requestCode==100&&resultCode==100){
            initNet();
        }

        if (requestCode==200&&resultCode==200){
            // The filter screen hands back a complete criteria object under "value", which
            // replaces the current one before refiltering.
            searchCriteria= (SearchCriteriaBean) data.getSerializableExtra("value");
            searchContent();
        }
    }

    @Override
    public void onBackPressed() {
        finishPatient();
    }

    private void finishPatient() {
        new ConfigDialogUtils(this).builder()
                .setTitleVis(false)
                .setContent(R.string.exit_mechanism_text)
                .setLeft(R.string.cancel)
                .setRight(R.string.config_text)
                .setRightBack(new ConfigDialogUtils.RightCallBack() {
                    @Override
                    public void rightBtn(int i) {
                        // The single version closes all tracked activities; the other version also
                        // clears the stored "MechanismInfo" bean and returns to the login screen.
                        if (Constant.isSingleVersion){
                            ActivityCollectorUtils.finishAll();
                            finish();
                        }else {
                            SPHelper.getInstance().putBean("MechanismInfo", null);
                            ActivityCollectorUtils.finishAll2();
                            showActivity(LoginActivity.class);
                            finish();
                        }
                    }
                })
                .show();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_patient_manage;
    }
}
