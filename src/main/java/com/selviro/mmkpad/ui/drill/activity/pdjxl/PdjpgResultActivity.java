/*
 * Shows the result of a pelvic floor muscle assessment and records it. init sets the title and
 * calls setData. setData reads the AccessBean that SharePreferenceUser stores, fills the text
 * views, grades the average of the two rank numbers and serializes the bean with Gson as the
 * report. The report goes to the local record store when Constant.isSingleVersion is set, and to
 * the server otherwise. When no data has been stored yet, a runnable polls once a second on the
 * handler, and message 1001 reruns setData once data appears.
 */
package com.selviro.mmkpad.ui.drill.activity.pdjxl;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.RecordEntity;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.AccessBean;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.drillutil.SharedUtil;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.ui.game.shared.SharePreferenceUser;
import com.selviro.mmkpad.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdjpgResultActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    //静息压力
    @ViewInject(R.id.resting_pressure)
    private TextView resting_pressure;
    //盆底肌收缩
    @ViewInject(R.id.pd_shrink)
    private TextView pd_shrink;
    @ViewInject(R.id.continue_i_time)
    private TextView continue_i_time;
    @ViewInject(R.id.continue_i_pressure)
    private TextView continue_i_pressure;
    @ViewInject(R.id.continue_ii_time)
    private TextView continue_ii_time;
    @ViewInject(R.id.continue_ii_pressure)
    private TextView continue_ii_pressure;
    @ViewInject(R.id.rank_1_num)
    private TextView rank_1_num;

    @ViewInject(R.id.rank_2_num)
    private TextView rank_2_num;
    /**
     * Five grade bars; setImag turns the first num of them white, counting up from rank_1.
     */
    @ViewInject(R.id.rank_1)
    private TextView rank_1;
    @ViewInject(R.id.rank_2)
    private TextView rank_2;
    @ViewInject(R.id.rank_3)
    private TextView rank_3;
    @ViewInject(R.id.rank_4)
    private TextView rank_4;
    @ViewInject(R.id.rank_5)
    private TextView rank_5;
    @ViewInject(R.id.tv_test_finish_time)
    private TextView tv_test_finish_time;
    @ViewInject(R.id.tv_test_word)
    private TextView tv_test_word;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_assess_result;
    }

    @Override
    protected void init() {
        this.mTitleBar.setTitle(R.string.pelvic_muscle_asset_result_text);
        setData();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending polling runnable and any queued message 1001, so setData is not called
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setData() {
        AccessBean accessBean = SharePreferenceUser.readPDJData(getApplicationContext());
        // The finish time is stamped before the data check, so it shows while polling and is
        // refreshed when setData reruns.
        setTime();
        if (accessBean != null) {
            resting_pressure.setText(accessBean.getResting_pressure() + "");
            pd_shrink.setText(accessBean.getPd_shrink() + "");
            continue_i_time.setText(accessBean.getContinue_i_time() + "");
            continue_i_pressure.setText(accessBean.getContinue_i_pressure() + "");
            continue_ii_time.setText(accessBean.getContinue_ii_time() + "");
            continue_ii_pressure.setText(accessBean.getContinue_ii_pressure() + "");
            rank_1_num.setText(accessBean.getRank_1_num() + "");
            rank_2_num.setText(accessBean.getRank_2_num() + "");
            // Integer division averages the two ranks: ranks 3 and 4 give 7 / 2 = 3, which setImag
            // grades "一般".
            int num = (accessBean.getRank_1_num() + accessBean.getRank_2_num()) / 2;
            // Must run before toGson, because setImag writes the grade word into the bean's
            // result, and that field has to be part of the saved report.
            setImag(num, accessBean);
            LogUtils.e("JSONObject-----" + toGson(accessBean).toString());
            String u = toGson(accessBean);
            // The report is stored in one of two places: the local record store when
            // isSingleVersion is set, otherwise the server.
            if (Constant.isSingleVersion) {
                RecordEntity recordEntity = new RecordEntity();
                // Only the date, time, type "pdjpg", the JSON report and the member and therapist
                // data carry values; the other numeric fields are set to -1 and the model name to
                // null.
                recordEntity.setMaxStrength(-1);
                recordEntity.setStartTimeYMD(getNowTimeYMD());
                // Splitting the "yyyy-MM-dd HH:mm:ss" string on its space keeps only the HH:mm:ss
                // part.
                recordEntity.setStartTimeHS(getNowTime().split(" ")[1]);
                recordEntity.setRecoveryUseTime(-1);
                recordEntity.setDayTimes(-1);
                recordEntity.setModelName(null);
                recordEntity.setUseDay(-1);
                recordEntity.setRecoveryType("pdjpg");
                recordEntity.setReportsData(u);
                // Assumes a PaitentBean was stored under "memberInfo"; its ids tie the record to
                // that member and therapist.
                PaitentBean bean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
                recordEntity.setMemberId(bean.getId());
                recordEntity.setTherapistId(bean.getTherapistId());
                recordEntity.setTherapistName(bean.getTherapistName());
                RecordServiceImp.getInstance().save(recordEntity);
                RecordUpdateUtil.updateRecord();
            } else {
                // The server save passes only the date, time, type "pdjpg" and report. Once it
                // succeeds, flashDate refreshes the cached list of assessment dates.
                getHttp().saveRecord(null, getNowTimeYMD(), getNowTime().split(" ")[1], null, null, null, null, "pdjpg", u,
                        new RequestListener<DataMessageDTO>() {
                            @Override
                            public void onSuccess(DataMessageDTO dto) {
                                flashDate();
                            }
                        });
            }
            // Runs on both paths right after the save was started; on the server path the request
            // may still be pending at this point.
            RecordUpdateUtil.updateRecord();
        } else {
            // No stored data yet: start the polling runnable, which comes back into setData
            // through message 1001.
            handler.post(runnable);
        }
    }

    /**
     * Fetches the pdjpg record history and caches its dates with SharedUtil.saveRecordDate under
     * the same "pdjpg" key.
     */
    private void flashDate() {
        getHttp().getRecordsHome("pdjpg", null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                List<String> timeData = getRequest(dto);
                SharedUtil.saveRecordDate(getApplicationContext(), "pdjpg", timeData);
            }
        });
    }

    /**
     * Turns the comma-separated days string into a list, keeping entries whose part before the
     * first "-" is a year above 2000. An entry in yyyy-MM-dd form is added as it stands. A null
     * dto, or null or empty days, gives an empty list. An entry whose first part is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    private List<String> getRequest(ChestRehabilitationDTO dto) {
        List<String> timeData = new ArrayList<>();
        if (dto != null && dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
            String[] split = dto.getDays().split(",");
            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split("-");
                if (split1[0] != null && split1[0] != "" && Integer.valueOf(split1[0]) > 2000) {
                    if (split1[1].substring(0, 1).equals(0)) {
                        timeData.add(split1[0] + "-" + split1[1].substring(1, 2) + split1[2]);
                    } else {
                        timeData.add(split[i]);
                    }
                }
            }
        }
        return timeData;
    }

    /**
     * Serializes the bean with a default Gson instance and logs the JSON; the returned string is
     * the report that is saved.
     */
    private String toGson(AccessBean accessBean) {
        Gson gson = new Gson();
        String s = gson.toJson(accessBean);
        LogUtils.e("JSONObject--" + s);
        return s;
    }

    private JSONObject createJson(AccessBean accessBean, ArrayList<Integer> quick_list) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("resting_pressure", accessBean.getResting_pressure());
            object.put("pd_shrink", accessBean.getPd_shrink());
            object.put("continue_i_time", accessBean.getContinue_i_time());
            object.put("continue_i_pressure", accessBean.getContinue_i_pressure());
            object.put("continue_ii_time", accessBean.getContinue_ii_time());
            object.put("continue_ii_pressure", accessBean.getContinue_ii_pressure());
            object.put("rank_1_num", accessBean.getRank_1_num());
            object.put("rank_2_num", accessBean.getRank_2_num());
            for (int i = 0; i < quick_list.size(); i++) {
                array.put(quick_list.get(i));
            }
            object.put("list", array);
            LogUtils.e("JSONObject--" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Shows the current device time after the end_time_text label.
     */
    private void setTime() {
        String cure_time = getNowTime();
        tv_test_finish_time.setText(getString(R.string.end_time_text) + cure_time);
    }

    /**
     * Returns the current local time as yyyy-MM-dd HH:mm:ss; getNowTimeYMD returns the date part
     * alone.
     */
    private String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        return date;
    }

    private String getNowTimeYMD() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        return date;
    }

    /**
     * The first switch has no breaks, so it falls through: grade n whitens rank_n down to rank_1.
     * For example, num 3 whitens rank_3, rank_2 and rank_1, and 0 whitens none. The second switch
     * maps 0 to 5 to a grade word, shown in tv_test_word and stored as the bean's result. Any
     * other value changes neither the bars nor the text and leaves the result unset.
     */
    private void setImag(int num, AccessBean accessBean) {
        switch (num) {
            case 5:
                rank_5.setBackgroundColor(getResources().getColor(R.color.white));
            case 4:
                rank_4.setBackgroundColor(getResources().getColor(R.color.white));
            case 3:
                rank_3.setBackgroundColor(getResources().getColor(R.color.white));
            case 2:
                rank_2.setBackgroundColor(getResources().getColor(R.color.white));
            case 1:
                rank_1.setBackgroundColor(getResources().getColor(R.color.white));
        }
        switch (num) {
            case 0:
                tv_test_word.setText("继续努力");
                accessBean.setResult("继续努力");
                break;
            case 1:
                tv_test_word.setText("差");
                accessBean.setResult("差");
                break;
            case 2:
                tv_test_word.setText("较差");
                accessBean.setResult("较差");
                break;
            case 3:
                tv_test_word.setText("一般");
                accessBean.setResult("一般");
                break;
            case 4:
                tv_test_word.setText("良好");
                accessBean.setResult("良好");
                break;
            case 5:
                tv_test_word.setText("优秀");
                accessBean.setResult("优秀");
                break;
            default:
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage and the posted runnable run
     * there; message 1001 is the only one it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                setData();
            }
        }
    };

    /**
     * Re-posts itself every 1000 ms while readPDJData still returns null. Once data exists, it
     * sends message 1001 and does not post again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (SharePreferenceUser.readPDJData(getApplicationContext()) == null) {
                handler.postDelayed(runnable, 1000);
            } else {
                handler.sendEmptyMessage(1001);
            }
        }
    };
}
