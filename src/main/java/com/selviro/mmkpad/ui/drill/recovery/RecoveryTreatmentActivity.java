/*
 * Lists the treatment plan models for the recovery type passed in and hands the chosen plan back
 * to the caller. getModelsData loads the models from the local database in the standalone build or
 * from the server otherwise; each path gives every model a description, pre-checks one, and posts
 * the list to the handler, which appends it to the adapter's list. Tapping an item's check stores
 * that plan as the activity result and leaves only that item checked. The result is set but the
 * screen is not closed, so the caller receives the last plan chosen once the user leaves.
 */
package com.selviro.mmkpad.ui.drill.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.RecoveryTreatmentAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.liteOrm.entity.ModelEntity;
import com.selviro.mmkpad.liteOrm.util.ModelServiceImp;
import com.selviro.mmkpad.net.dto.ListModelsMessageDTO;
import com.selviro.mmkpad.net.dto.ModelDTO;
import com.selviro.mmkpad.net.dto.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 康复理疗模型选择
 */
public class RecoveryTreatmentActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;

    /**
     * The adapter is given this exact list in init, so rows appear only when the handler appends
     * to the list and then calls notifyDataSetChanged.
     */
    RecoveryTreatmentAdapter mAdaper;
    private List<ModelDTO> datas;
    /**
     * The value arrives as the "recoveryType" extra, together with the previously chosen modelName
     * and modelId; these last two decide which row starts checked.
     */
    private String recoveryType;//康复类别
    private String modelName;
    private long modelId;
    /**
     * 获取康复疗法模型
     */
    private static final int MODELMESSAGE_CODE = 0x3e8;
    int recoveredDay;//康复天数
    /**
     * Created when the field is initialised, on the activity's thread, so list changes always run
     * there, including those posted from the server callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MODELMESSAGE_CODE:
                    // Results are appended, not swapped in, so the list grows by whatever each
                    // message carries.
                    datas.addAll((List<ModelDTO>) msg.obj);
                    mAdaper.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recovery_treatment;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.recovery_treatment_text);
        recoveryType = getIntent().getStringExtra("recoveryType");
        modelName = getIntent().getStringExtra("modelName");
        // The -1 default matches no model id in the local pre-check below, so in that case no row
        // starts checked.
        modelId = getIntent().getLongExtra("modelId",-1);
        LogUtils.e("测试---type---" + recoveryType);

        datas = new ArrayList<>();
        mAdaper = new RecoveryTreatmentAdapter(this);
        mAdaper.setList(datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdaper);
        getModelsData(recoveryType);
        mAdaper.setOnItemClick(new RecoveryTreatmentAdapter.onItemClick() {
            @Override
            public void checkItem(View view, Object o, int position) {
                //把选择的治疗方案返回
                setData(position);
                // setData has already run by this point, so tapping the row that is already
                // checked still refreshes the result; only the redraw is skipped.
                if (datas.get(position).isCheck()) {
                    return;
                }
                // Single selection: the tapped row becomes checked and every other row is cleared.
                for (int i = 0; i < datas.size(); i++) {
                    if (position == i) {
                        datas.get(i).setCheck(true);
                    } else {
                        datas.get(i).setCheck(false);
                    }
                }
                mAdaper.notifyDataSetChanged();
            }

            @Override
            public void itemClick(View view, Object o, int position) {
                ModelDTO dto = (ModelDTO)o;
                Log.d("hhhh", "checkItem: "+dto.getPlanDesc());
                Log.d("hhhh", "checkItem: "+dto.getName());

            }
        });
    }

    /**
     * Packs the plan's name, total days, description, id and interval into a "TreatmentPlay"
     * bundle and sets it as the OK result.
     */
    private void setData(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("getPlanName", datas.get(position).getName());
        bundle.putInt("getPlanDays", datas.get(position).getUseDay());
        bundle.putString("getPlanDesc", datas.get(position).getPlanDesc());
        bundle.putLong("getPlanId", datas.get(position).getId());
        bundle.putInt("getIntervalDay", datas.get(position).getIntervalDay());


        intent.putExtra("TreatmentPlay", bundle);
        setResult(RESULT_OK, intent);
    }

    private void getModelsData(String type) {
        if (Constant.isSingleVersion){//单机版本
            // The query uses the recoveryType field rather than the type parameter; init passes
            // that same value, so the two agree here.
            List<ModelEntity> models = ModelServiceImp.getInstance().findForEntity("recoveryType",new String[]{recoveryType});
            if (models == null || models.size() == 0){
                // When nothing is stored yet, default models are created and saved for the type,
                // and the method calls itself again 500 ms later to read them back. An empty type,
                // or one of the three listed codes, gets no defaults, and the list stays empty.
                if (!TextUtils.isEmpty(type)&&!type.equals("cglhfl")&&!type.equals("hjtt")&&!type.equals("chsx")){
                    //告诉service去创建
                    List<ModelEntity> list = ModelServiceImp.getInstance().creatType(type);
                    ModelServiceImp.getInstance().saveOrUpdate(list);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getModelsData(type);
                        }
                    }, 500);
                }
                return;
            }
            // This local list shadows the field, so the loaded models reach the adapter only
            // through the handler message.
            List<ModelDTO> datas = ModelServiceImp.getInstance().forModelBeanList(models);
            for (int i = 0; i < datas.size(); i++) {
                // The description gives the interval, the number of sessions (total days divided
                // by the interval, in integer division) and the total days. For example, interval
                // 2 and 15 days gives "2天1次,整个疗程7次,用时15天".
                datas.get(i).setPlanDesc(datas.get(i).getIntervalDay() + "天1次" + ",整个疗程" + datas.get(i).getUseDay() / datas.get(i).getIntervalDay() + "次,用时" + datas.get(i).getUseDay() + "天");
                if (datas.get(i).getId() == modelId){
                    datas.get(i).setCheck(true);
                }
            }
            Message message = Message.obtain();
            message.obj = datas;
            message.what = MODELMESSAGE_CODE;
            handler.sendMessage(message);
        }else {//客户端版本
            getHttp().getModels(type, new RequestListener<ListModelsMessageDTO<ModelDTO>>(false) {
                @Override
                public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                    // An empty model list from the server posts nothing, so the list stays empty.
                    if (dto.getModels().size() != 0) {
                        List<ModelDTO> datas = new ArrayList<>();
                        for (int i = 0; i < dto.getModels().size(); i++) {
                            LogUtils.e("测试---size---" + dto.getModels().size());
                            ModelDTO modelDTO = dto.getModels().get(i);
                            int useDay = modelDTO.getUseDay();//使用天数
                            modelDTO.setPlanDesc(modelDTO.getIntervalDay() + "天1次" + ",整个疗程" + modelDTO.getUseDay() / modelDTO.getIntervalDay() + "次,用时" + useDay + "天");
                            // A model name passed in decides the checked row; without one, the
                            // plan named "常规康复" is checked and also returned at once. That bundle
                            // carries no "getPlanId", unlike the one setData builds.
                            if (!StringUtils.isEmpty(modelName)) {
                                if (modelName.equals(modelDTO.getName())) {
                                    modelDTO.setCheck(true);
                                } else {
                                    modelDTO.setCheck(false);
                                }
                            } else {
                                if ("常规康复".equals((modelDTO.getName()))) {
                                    modelDTO.setCheck(true);
                                    //把选择的治疗方案返回
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("getPlanName", modelDTO.getName());
                                    bundle.putInt("getPlanDays", modelDTO.getUseDay());
                                    bundle.putString("getPlanDesc", modelDTO.getPlanDesc());
                                    bundle.putInt("getIntervalDay", modelDTO.getIntervalDay());
                                    intent.putExtra("TreatmentPlay", bundle);
                                    setResult(RESULT_OK, intent);
                                } else {
                                    modelDTO.setCheck(false);
                                }
                            }
                            datas.add(modelDTO);
                        }
                        Message message = Message.obtain();
                        message.obj = datas;
                        message.what = MODELMESSAGE_CODE;
                        handler.sendMessage(message);

                    }
                }
            });
        }

    }
}
