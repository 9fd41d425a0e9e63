/*
 * A tab page for one recovery type: it shows that type's current treatment plan and launches the
 * drill screen over Bluetooth once the device allows it. On init it adds an image child fragment
 * and loads the plan, either from the local database (single version) or over HTTP. The plan
 * fields are shared instance state that handler message 1001, setChoiceData, startOpen and
 * onActivityResult all read and write. Starting a drill checks the connection, the device function
 * flags and the lease count, and the lease count may arrive later as a local broadcast. Results
 * from the plan and advanced-setting screens update these fields and are saved locally or sent to
 * the server.
 */
package com.selviro.mmkpad.ui.drill.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.BleUtils;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.liteOrm.entity.ModelEntity;
import com.selviro.mmkpad.liteOrm.entity.RecoverPlanEntity;
import com.selviro.mmkpad.liteOrm.util.ModelServiceImp;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.liteOrm.util.RecoverPlanServiceImp;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.ListModelsMessageDTO;
import com.selviro.mmkpad.net.dto.ModelDTO;
import com.selviro.mmkpad.net.dto.PlanMessageDTO;
import com.selviro.mmkpad.net.dto.RecoveryPlanDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.drillutil.DrillType;
import com.selviro.mmkpad.ui.drill.drillutil.DrillUtil;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateListenter;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.ui.drill.recovery.MuscleExpertSettingActivity;
import com.selviro.mmkpad.ui.drill.recovery.RecoveryTreatmentActivity;
import com.selviro.mmkpad.ui.drill.type.TypeUtil;
import com.selviro.mmkpad.ui.drill.view.DrillActivity;
import com.selviro.mmkpad.ui.fragment.LactationImagesFragment;
import com.selviro.mmkpad.ui.fragment.view.MainTabFragment;
import com.selviro.mmkpad.ui.fragment.view.TabSecondFragment;
import com.selviro.mmkpad.ui.fragment.view.TabThirdFragment;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.mmkpad.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with RecordUpdateUtil in init and removes itself in onDestroyView, so
 * recordUpdate reloads plan data only while the view exists.
 */
public class MusclePFragment extends BaseFragment implements RecordUpdateListenter {

    /**
     * Plan label written only by setChoiceData; startOpen treats non-empty text here as "a plan is
     * chosen", so the label doubles as state.
     */
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;

    @ViewInject(R.id.rl_expert_setting)
    RelativeLayout rl_expert_setting;

    /**
     * Days between sessions; used as the divisor in setChoiceData to turn useDay into a session
     * count.
     */
    private int intervalDay;
    /**
     * -1 marks "not loaded yet"; it is overwritten by getData when a plan exists.
     */
    private int dayTimes = -1;
    private long modelId;
    /**
     * Total plan length in days, -1 until loaded; dataIsOk treats -1 as no plan chosen.
     */
    private int useDay = -1;
    private String setting;
    private String modelName;
    /**
     * Key for this page's recovery type; it selects the plan, models, images, device function flag
     * and advanced-setting flag, and defaults to "p1" until setRecoveryType runs.
     */
    private String recoveryType = "p1";
    private String recoveryName = "p1";
    /**
     * Sub-tab index and main-tab index of this page; the lease broadcast receiver compares them
     * with the host's current selection.
     */
    private int position = 0;
    private int mainTab = 0;
    /**
     * Sessions already done, -1 until loaded; setChoiceData clamps negatives to 0 before display.
     */
    private int recoveryDay = -1;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private static final int SETTING_REQUEST_CODE = 1005;
    private boolean isTreatmented = false;

    @ViewInject(R.id.fl_imgs)
    View fl_imgs;//图片的父布局

    /**
     * Must be called before the fragment is attached, because init reads recoveryType while
     * building the image fragment and loading the plan; it returns this so creation can be
     * chained.
     */
    public MusclePFragment setRecoveryType(String recoveryType, String recoveryName, int position, int mainTab) {
        this.recoveryType = recoveryType;
        this.recoveryName = recoveryName;
        this.position = position;
        this.mainTab = mainTab;
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    /**
     * Order matters: the child image fragment is added first, then plan and record requests start,
     * then the expert-setting row is shown or hidden by type, and the record listener is
     * registered last.
     */
    @Override
    protected void init() {
        initFragment();
        getData();
        getNumData(null);
        initview();
        RecordUpdateUtil.addRecordUpdateListenter(MusclePFragment.this);
    }

    /**
     * Sizes the image container to the screen width minus a 140px dimension, at a 1080:450 aspect
     * ratio; for example, a width of 940 gives a height of 450*940/1080 = 391 by integer division.
     */
    private void initImage() {
        int width = (int) (((WindowManager) (mActivity.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth() - mActivity.getResources().getDimension(R.dimen.DIMEN_140PX));
        ViewGroup.LayoutParams params = fl_imgs.getLayoutParams();
        params.width = width;
        params.height = 450 * width / 1080;
        fl_imgs.setLayoutParams(params);
    }

    /**
     * The lease broadcast receiver is registered here and unregistered in onDestroyView.
     */
    @Override
    public void initUpdate() {
        super.initUpdate();
        initReceiver();
    }

    /**
     * TypeUtil.flag returns -1 for types without advanced settings; the same flag is passed to
     * MuscleExpertSettingActivity.
     */
    private void initview() {
        if (TypeUtil.flag(recoveryType) == -1)
            rl_expert_setting.setVisibility(View.GONE);
        else
            rl_expert_setting.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters the broadcast receiver and the record listener so that neither calls into a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(recoveryType + "广播注册取消监听");
        localBroadcastManager.unregisterReceiver(myReceiver);
        RecordUpdateUtil.removeRecordUpdateListenter(this);
    }

    private void initReceiver() {
        LogUtils.e(recoveryType + "广播注册监听");
        localBroadcastManager.registerReceiver(myReceiver, new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER"));
    }

    /**
     * Receives the lease-count broadcast that follows a start request whose lease query did not
     * return true at once.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(recoveryType + "广播注册收到监听");
            // 仅当前可见的页面处理租赁次数结果
            if ((getParentFragment() instanceof MainTabFragment && ((MainActivity) mActivity).getMainTabPosition() == mainTab && ((MainTabFragment) getParentFragment()).getSelectPosition() == position)
                || (getParentFragment() instanceof TabSecondFragment && ((MainActivity) mActivity).getMainTabPosition() == mainTab && ((TabSecondFragment) getParentFragment()).getSelectPosition() == position)
                    || (getParentFragment() instanceof TabThirdFragment && ((MainActivity) mActivity).getMainTabPosition() == mainTab && ((TabThirdFragment) getParentFragment()).getSelectPosition() == position)) {
                        // A missing extra defaults to 0, which is treated as no leases remaining.
                        int leaseNumber = intent.getIntExtra(Constant.LEASE_NUMBER, 0);
                        // Cancels the 1.5 s fallback posted in onClick, so the drill is opened at
                        // most once per broadcast path.
                        handler.removeCallbacks(mRunnable);
                        if (leaseNumber == 0) {
                            DialogUtils.creatDialogShowNotSupport(mActivity, null, getString(R.string.lease_number_zero_text));
                        } else {
                            startOpen();
                        }
                    }
        }
    };


    /**
     * Main-thread handler; message 1001 is sent by getData once plan fields are filled, and the
     * interval day must then be looked up before the label can be drawn.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1001: 疗程已加载，获取间隔天数后刷新显示
            if (msg.what == 1001) {
                // Single version: the model row is found by modelId, and the label is left
                // unchanged if the row is absent.
                if (Constant.isSingleVersion) {
                    ModelEntity modelEntity = ModelServiceImp.getInstance().findForId(modelId);
                    if (modelEntity != null) {
                        intervalDay = modelEntity.getIntervalDay();
                        setChoiceData();
                    }
                } else {
                    LogUtils.e("getPlan");
                    // Network version: the models of this type are matched by name, because the
                    // plan from getPlan sets modelName but not modelId.
                    getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> modelBeanDTOMessageDTO) {
                            for (int i = 0; i < modelBeanDTOMessageDTO.getModels().size(); i++) {
                                ModelDTO modelBean = modelBeanDTOMessageDTO.getModels().get(i);
                                if (!StringUtils.isEmpty(modelName) && modelName.equals(modelBean.getName())) {
                                    intervalDay = modelBean.getIntervalDay();
                                    // An interval of 0 would make setChoiceData divide by zero, so
                                    // refresh is skipped in that case.
                                    if (intervalDay != 0)
                                        setChoiceData();
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Fills the plan fields from the first stored plan for the current user and type, or from the
     * server's plan; nothing changes if no plan exists.
     */
    private void getData() {
        if (Constant.isSingleVersion) {
            // Only the first matching row is used; any further rows for the same user and type are
            // ignored here and in onActivityResult.
            List<RecoverPlanEntity> list = RecoverPlanServiceImp.getInstance().findForEntity(mActivity.getUserId_2(), recoveryType);
            if (list != null && list.size() >= 1) {
                modelId = list.get(0).getModelId();
                modelName = list.get(0).getModelName();
                recoveryDay = list.get(0).getRecoveredDay();
                useDay = list.get(0).getUseDay();
                setting = list.get(0).getSetting();
                dayTimes = list.get(0).getDayTimes();
                handler.sendEmptyMessage(1001);
            }
        } else {

            LogUtils.e("getPlan");
            getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
                @Override
                public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> recoveryPlanDTOPlanMessageDTO) {
                    // A missing plan leaves all fields at their current values, so the label keeps
                    // what it showed before.
                    if (recoveryPlanDTOPlanMessageDTO.getPlan() == null)
                        return;
                    if (recoveryPlanDTOPlanMessageDTO.getPlan() != null) {
                        RecoveryPlanDTO recoveryPlanDTO = recoveryPlanDTOPlanMessageDTO.getPlan();
                        // Each field is copied only when the server sent it, so a null keeps the
                        // previous or default value instead of unboxing a null Integer.
                        if (recoveryPlanDTO.getModelName() != null)
                            modelName = recoveryPlanDTO.getModelName();
                        if (recoveryPlanDTO.getRecoveredDay() != null)
                            recoveryDay = recoveryPlanDTO.getRecoveredDay();
                        if (recoveryPlanDTO.getUseDay() != null)
                            useDay = recoveryPlanDTO.getUseDay();
                        if (recoveryPlanDTO.getDayTimes() != null)
                            dayTimes = recoveryPlanDTO.getDayTimes();
                        if (recoveryPlanDTO.getSetting() != null)
                            setting = recoveryPlanDTO.getSetting();
                        handler.sendEmptyMessage(1001);
                    }
                }
            });
        }
    }

    /**
     * Hosts LactationImagesFragment in fl_imgs, with the recovery type passed as argument "type".
     */
    private void initFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();//使用getChildFragmentManager而非getActivity().getFragmentManager()

        {
            LactationImagesFragment akxsFragment = new LactationImagesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", recoveryType);
            akxsFragment.setArguments(bundle);
            ft.add(R.id.fl_imgs, akxsFragment);
        }
        ft.commit();
    }

    /**
     * Parses the comma-separated "days" string from the records response into the local list
     * strings, where each entry is a dash-separated year-month-day.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        if (chestRehabilitationDTO != null && chestRehabilitationDTO.getDays() != null && !StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
            List<String> strings = new ArrayList<>();
            Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());
            // Example: a segment "YYYY-0M-DD" with a year above 2000 is stored as "YYYY-M-DD"; a
            // segment whose month has no leading zero is kept as is, and a segment with a year of
            // 2000 or below is skipped.
            String[] s = chestRehabilitationDTO.getDays().split(",");
            for (int i = 0; i < s.length; i++) {
                String[] split = s[i].split("-");
                Log.d("hhhh", "getRequest: " + s[i]);
                if (split[0] != null && split[0] != "") {

                    // Integer.valueOf throws NumberFormatException on a non-numeric first field,
                    // and split[1] or split[2] throws if a segment has fewer than three parts;
                    // nothing here catches either.
                    if (Integer.valueOf(split[0]) > 2000) {
                        if (split[1].substring(0, 1).equals("0")) {
                            strings.add(split[0] + "-" + split[1].substring(1, 2) + "-" + split[2]);
                        } else
                            strings.add(s[i]);
                    }
                }
                Log.d("hhhh", "strings: " + s[i]);
            }
        }
    }

    /**
     * Network-only request for home record data; in the single version nothing is fetched.
     */
    private void getNumData(String type) {
        if (!Constant.isSingleVersion) {
            getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, type, new RequestListener<ChestRehabilitationDTO>() {
                        @Override
                        public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                            getRequest(chestRehabilitationDTO);
                        }
                    }
            );
        }
    }

    /**
     * The xUtils OnClick binding routes all seven rows here; the pause, sound and remote-control
     * rows have no action in this switch.
     */
    @OnClick({R.id.rl_expert_setting, R.id.ll_btn_start, R.id.rl_recovery_treatment, R.id.rl_pause_reminder, R.id.rl_sound_vibrate, R.id.rl_remote_control, R.id.rl_check_record})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_check_record:
                mActivity.showRecordActivity(recoveryType);
                break;
            case R.id.rl_pause_reminder:
                break;
            case R.id.rl_sound_vibrate:
                break;
            case R.id.rl_remote_control:
                break;
            case R.id.rl_expert_setting://高级设置
                // The current setting string is passed so the settings screen can open on it, and
                // the reply comes back through onActivityResult under SETTING_REQUEST_CODE.
                Intent intent = new Intent(getContext(), MuscleExpertSettingActivity.class);
                intent.putExtra("flag", TypeUtil.flag(recoveryType));
                intent.putExtra("setting", setting);
                startActivityForResult(intent, SETTING_REQUEST_CODE);
                break;
            case R.id.ll_btn_start://康复训练开始
                if (mActivity.isConnected()) {
                    // With no function info from the device yet, XLHCommand is written to the
                    // device and the user sees the not-supported dialog; the drill is not started.
                    if (MyApp.getFunctionBean() == null) {
                        WriteOrNotify.writeData(Command.XLHCommand);
                        showNotSupport();
                        return;
                    }
                    // The function flag is chosen by the type's group; a type outside the three
                    // listed cases keeps isOpen true.
                    DrillType type = DrillUtil.getBigType(recoveryType);
                    boolean isOpen = true;
                    switch (type) {
                        case XBKF:
                            isOpen = MyApp.getFunctionBean().isXBKFOpen;
                            break;
                        case FBKF:
                            isOpen = MyApp.getFunctionBean().isFBKFOpen;
                            break;
                        case PDJKF:
                            isOpen = MyApp.getFunctionBean().isPDJKFOpen;
                            break;
                    }
                    if (!isOpen) {
                        WriteOrNotify.writeData(Command.XLHCommand);
                        showNotSupport();
                        return;
                    }
                    // If the lease query returns true the drill opens at once; otherwise mRunnable
                    // opens it after 1500 ms, unless the lease broadcast arrives first and cancels
                    // it.
                    if (BleUtils.getLeaseRemainingNumber()) {
                        startOpen();
                    } else
                        handler.postDelayed(mRunnable, 1500);
                } else
                    DialogUtils.creatDialog(mActivity, null, null);
                break;
            case R.id.rl_recovery_treatment://康复疗程
                // The current model name and id are passed so the treatment screen can mark the
                // chosen plan; the reply is handled under TREAMENT_REQUEST_CODE.
                Intent recoveryTreatmentintent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                recoveryTreatmentintent.putExtra("recoveryType", recoveryType);
                recoveryTreatmentintent.putExtra("modelName", modelName);
                recoveryTreatmentintent.putExtra("modelId", modelId);
                startActivityForResult(recoveryTreatmentintent, TREAMENT_REQUEST_CODE);
                break;
        }
    }

    /**
     * Delayed fallback that opens the drill when no lease broadcast cancels it first.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startOpen();
        }
    };

    private void showNotSupport() {
        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
    }

    /**
     * With a plan label shown, DrillActivity receives the full plan in a Bundle under "bundle";
     * otherwise it gets only isChecked=false, the type and modelId, so it runs without a plan.
     */
    private void startOpen() {
        if (!StringUtils.isEmpty(tv_treatment.getText())) {
            isTreatmented = true;
        } else {
            isTreatmented = false;
        }
        if (isTreatmented) {
            Intent intent = new Intent(mActivity, DrillActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("useDay", useDay);
            bundle.putInt("recoveryDay", recoveryDay);
            // The key here is "modeName", not "modelName"; the drill screen must read it under
            // this exact key.
            bundle.putString("modeName", modelName);
            bundle.putLong("modelId", modelId);
            bundle.putString("recoveryType", recoveryType);
            bundle.putBoolean("isChecked", isTreatmented);
            bundle.putString("setting", setting);
            bundle.putInt("dayTimes", dayTimes);
            intent.putExtra("bundle", bundle);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, DrillActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChecked", isTreatmented);
            bundle.putString("recoveryType", recoveryType);
            bundle.putLong("modelId", modelId);
            intent.putExtra("bundle", bundle);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Only RESULT_OK is handled; cancelled results leave every field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case TREAMENT_REQUEST_CODE:
                        // getBundleExtra throws NullPointerException if the result intent or the
                        // "TreatmentPlay" bundle is absent, so the treatment screen must always
                        // send both with RESULT_OK.
                        Bundle bundle = data.getBundleExtra("TreatmentPlay");
                        intervalDay = bundle.getInt("getIntervalDay");
                        useDay = bundle.getInt("getPlanDays");
                        modelName = bundle.getString("getPlanName");
                        // modelId is kept from before when the result has no plan id.
                        if (bundle.containsKey("getPlanId")) {
                            modelId = bundle.getLong("getPlanId");
                        }
                        // Choosing a new plan clears the advanced setting, and the cleared value
                        // is what gets saved.
                        setting = "";
                        LogUtils.e("useDay:" + useDay + "modelName:" + modelName + "setting:" + "recoveryType:" + recoveryType + "recoveryDay:" + recoveryDay + "recoveryName:" + recoveryName);
                        if (Constant.isSingleVersion) {
                            // Updates the first stored plan for this user and type, or saves a new
                            // row with the member id when none exists, so each user and type ends
                            // up with a row.
                            List<RecoverPlanEntity> list = RecoverPlanServiceImp.getInstance().findForEntity(mActivity.getUserId_2(), recoveryType);
                            if (list != null && list.size() >= 1) {
                                RecoverPlanEntity recoverPlanEntity = list.get(0);
                                recoverPlanEntity.setUseDay(useDay);
                                recoverPlanEntity.setModelName(modelName);
                                recoverPlanEntity.setModelId(modelId);
                                recoverPlanEntity.setSetting(setting);
                                recoverPlanEntity.setRecoveryType(recoveryType);
                                recoverPlanEntity.setRecoveredDay(recoveryDay);
                                recoverPlanEntity.setRecoveryName(recoveryName);
                                RecoverPlanServiceImp.getInstance().update(recoverPlanEntity);
                            } else {
                                RecoverPlanEntity recoverPlanEntity = new RecoverPlanEntity();
                                recoverPlanEntity.setMemberId(mActivity.getUserId_2());
                                recoverPlanEntity.setUseDay(useDay);
                                recoverPlanEntity.setModelName(modelName);
                                recoverPlanEntity.setModelId(modelId);
                                recoverPlanEntity.setSetting(setting);
                                recoverPlanEntity.setRecoveryType(recoveryType);
                                recoverPlanEntity.setRecoveredDay(recoveryDay);
                                recoverPlanEntity.setRecoveryName(recoveryName);
                                RecoverPlanServiceImp.getInstance().save(recoverPlanEntity);
                            }
                            setChoiceData();
                        } else {
                            // The server returns the recovered-day count for the new plan, and the
                            // label is redrawn from it only after that reply.
                            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                                @Override
                                public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                                    recoveryDay = recoveryPlanDTO.getRecoveredDay();
                                    setChoiceData();
                                }
                            });
                        }
                        break;
                    case SETTING_REQUEST_CODE:
                        String newSetting = data.getStringExtra("setting");
                        // An empty setting is refused with a toast, and the previous setting stays
                        // in place and is not saved.
                        if (StringUtils.isEmpty(newSetting)) {
                            ToastTool.showNormalLong(getContext(), "请选择高级设置");
                            return;
                        }
                        setting = newSetting;
                        // Saves the whole plan again with the new setting, using the same
                        // update-or-insert path as the treatment result, but leaves the label as
                        // it was.
                        if (Constant.isSingleVersion) {
                            List<RecoverPlanEntity> list = RecoverPlanServiceImp.getInstance().findForEntity(mActivity.getUserId_2(), recoveryType);
                            if (list != null && list.size() >= 1) {
                                RecoverPlanEntity recoverPlanEntity = list.get(0);
                                recoverPlanEntity.setUseDay(useDay);
                                recoverPlanEntity.setModelId(modelId);
                                recoverPlanEntity.setModelName(modelName);
                                recoverPlanEntity.setSetting(setting);
                                recoverPlanEntity.setRecoveryType(recoveryType);
                                recoverPlanEntity.setRecoveredDay(recoveryDay);
                                recoverPlanEntity.setRecoveryName(recoveryName);
                                RecoverPlanServiceImp.getInstance().update(recoverPlanEntity);
                            } else {
                                RecoverPlanEntity recoverPlanEntity = new RecoverPlanEntity();
                                recoverPlanEntity.setMemberId(mActivity.getUserId_2());
                                recoverPlanEntity.setUseDay(useDay);
                                recoverPlanEntity.setModelId(modelId);
                                recoverPlanEntity.setModelName(modelName);
                                recoverPlanEntity.setSetting(setting);
                                recoverPlanEntity.setRecoveryType(recoveryType);
                                recoverPlanEntity.setRecoveredDay(recoveryDay);
                                recoverPlanEntity.setRecoveryName(recoveryName);
                                RecoverPlanServiceImp.getInstance().save(recoverPlanEntity);
                            }
                        } else {
                            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                                @Override
                                public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                                }
                            });
                        }
                        break;
                }
        }
    }

    /**
     * Builds "name (done/total次)", where total = useDay / intervalDay by integer division.
     * Example: useDay 30 and intervalDay 3 give a total of 10; recoveryDay 4 gives 4*3=12 <= 30,
     * so "(4/10次)"; recoveryDay 12 gives 36 > 30, so the count wraps to 12 % 10 = 2 and shows
     * "(2/10次)".
     */
    private void setChoiceData() {
        try {
            if (!StringUtils.isEmpty(modelName)) {
                // In the single version the done count is recounted from local records for this
                // type and model, replacing the stored recoveryDay.
                if (Constant.isSingleVersion)
                    recoveryDay = RecordServiceImp.getInstance().findForEntityNumber(recoveryType, modelId);
                if (recoveryDay <= 0) recoveryDay = 0;
                if (recoveryDay == 0) {
                    // If intervalDay is 0, or useDay/intervalDay is 0 in the wrap branch, an
                    // ArithmeticException is thrown and caught below, and the label keeps its
                    // previous text.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次)");
                } else if ((recoveryDay) * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次)");
                } else if ((recoveryDay) * intervalDay > useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + (useDay / intervalDay) + "次)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any required plan field is unset (useDay -1 or an empty name, type,
     * setting or recovery name), showing the same toast for each case; false means all fields are
     * present.
     */
    private boolean dataIsOk() {
        if (-1 == useDay) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if (StringUtils.isEmpty(modelName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if (StringUtils.isEmpty(recoveryType)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if (StringUtils.isEmpty(setting)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }

    /**
     * Called through RecordUpdateUtil when records change; it reloads the plan, which redraws the
     * label with the new done count through message 1001.
     */
    @Override
    public void recordUpdate() {
        getData();
        getNumData(null);
    }
}
