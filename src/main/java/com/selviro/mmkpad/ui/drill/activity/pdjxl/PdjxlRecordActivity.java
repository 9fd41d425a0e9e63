/*
 * Shows how many pelvic floor records exist for three kinds: biofeedback training (type PDJ),
 * assessment (pdjpg) and device training (INITIATIVE), and opens a record list for each. In the
 * single version, the counts come from the local record and schedule stores and are shown at once.
 * Otherwise, three asynchronous requests each fill their own count and call show, so the screen is
 * redrawn as each reply arrives, in any order. Counts not yet received show as 0. Two text views
 * open date pickers.
 */
package com.selviro.mmkpad.ui.drill.activity.pdjxl;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.StageRecordActivity;
import com.selviro.mmkpad.ui.drill.record.PDJPGRecordActivity;
import com.selviro.mmkpad.ui.drill.type.TypeUtil;
import com.selviro.mmkpad.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PdjxlRecordActivity extends BaseActivity {


    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_record_times_1)
    TextView tv_record_times_1;
    @ViewInject(R.id.tv_record_times_2)
    TextView tv_record_times_2;
    @ViewInject(R.id.tv_record_times_3)
    TextView tv_record_times_3;

    @ViewInject(R.id.start_time)  //开始时间
    TextView start_time;
    @ViewInject(R.id.end_time)
    TextView end_time;

    /**
     * Per-mode counts copied from the history reply in getRequest. Each group is summed into its
     * times_* field, and all of them are zeroed when the reply has no days.
     */
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int rxzs;
    private int rfby;
    private int times_xbkf;

    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;
    private int times_fbkf;

    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int p7;
    private int p8;
    private int p9;
    private int p10;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int times_pdjkf;
    private int kfqxl;  //康复器训练
    private int pdjpg;  //盆底肌评估
    private int swfkxl;  //生物反馈训练
    /**
     * Sum of the three counts that show displays; recomputed in each reply handler that changes
     * one of them.
     */
    private int times_pdjpg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdjxl_record;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.pelvic_muscle_training_record_text);
        initNet();
    }

    private void initNet() {
        if (Constant.isSingleVersion) {
            // Counts locally saved records of type "pdjpg", the recovery type PdjpgResultActivity
            // writes.
            pdjpg = RecordServiceImp.getInstance().findForEntityNumber("pdjpg");
            PaitentBean bean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            // Without stored member info, the biofeedback and device training counts stay 0.
            if (bean != null) {
                swfkxl = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberId(bean.getId(), "PDJ");
                kfqxl = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberId(bean.getId(), "INITIATIVE");
            }
            // Returns early, so the single version makes no network request.
            show();
            return;
        }
        //获取历史记录
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, null, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });

        // PDJ reply: when its days value is not null, that value becomes the biofeedback training
        // count.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getDays() != null) {
                    swfkxl = dto.getDays();
                    times_pdjpg = pdjpg + swfkxl + kfqxl;
                    show();
                }
            }
        });

        // INITIATIVE reply: when its days value is not null, its nums value becomes the device
        // training count.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getDays() != null) {
                    kfqxl = dto.getNums();
                    times_pdjpg = pdjpg + swfkxl + kfqxl;
                    show();
                }
            }
        });


    }

    /**
     * Each view lines up with a record row: view 1 and row 1 are type PDJ, view 2 and row 2 are
     * pdjpg, view 3 and row 3 are INITIATIVE. Each count gets the localized times suffix.
     */
    private void show() {
        tv_record_times_1.setText(swfkxl + getString(R.string.times));//生物反馈训练
        tv_record_times_2.setText(pdjpg + getString(R.string.times));//盆底肌评估
        tv_record_times_3.setText(kfqxl + getString(R.string.times));//康复器训练
    }

    /**
     * Dates chosen in the two pickers, held as yyyy-MM-dd strings.
     */
    String startTime;
    String endTime;

    /**
     * Record rows start a list activity with a title and a type extra. The type strings are the
     * same ones used for the count requests above.
     */
    @OnClick({R.id.rl_check_record_1, R.id.rl_check_record_2, R.id.rl_check_record_3,
            R.id.start_time,
            R.id.end_time, 2131231390})
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.start_time:
                // The picked date is formatted as yyyy-MM-dd and shown in the clicked text view.
                new UnLimitDatePicker(PdjxlRecordActivity.this, null, new OnPickerTimeClickListener() {

                    @Override
                    public void onSelect(Date date, View v) {
                        endTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        start_time.setText(endTime);
                    }
                }).show();
                break;
            case R.id.end_time:
                new UnLimitDatePicker(PdjxlRecordActivity.this, null, new OnPickerTimeClickListener() {

                    @Override
                    public void onSelect(Date date, View v) {
                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        end_time.setText(startTime);
                    }
                }).show();
                break;
            case R.id.rl_check_record_1:
                intent = new Intent(this, StageRecordActivity.class);
                intent.putExtra("title", "生物反馈训练记录");
                intent.putExtra("type", "PDJ");
                startActivity(intent);
                break;


            // The assessment row opens PDJPGRecordActivity, while both training rows share
            // StageRecordActivity and differ only in their extras.
            case R.id.rl_check_record_2:
                intent = new Intent(this, PDJPGRecordActivity.class);
                intent.putExtra("title", "盆底肌评估记录");
                intent.putExtra("type", "pdjpg");
                startActivity(intent);
                break;

            case R.id.rl_check_record_3:
                intent = new Intent(this, StageRecordActivity.class);
                intent.putExtra("title", "康复器训练记录");
                intent.putExtra("type", "INITIATIVE");
                startActivity(intent);
                break;
        }
    }

    /**
     * A null dto leaves every count as it was. With a non-empty days string, it rebuilds the date
     * list and copies each per-mode count and the assessment count. With null or empty days, it
     * zeros the per-mode counts but still reads pdjpg from the reply.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                ArrayList<String> timeData = new ArrayList<>();
                String[] split = dto.getDays().split(",");
                for (int i = 0; i < split.length; i++) {
                    String[] split1 = split[i].split("-");
                    // Keeps entries whose first part is a year above 2000; a non-numeric first
                    // part makes Integer.valueOf throw NumberFormatException.
                    if (split1[0] != null && split1[0] != "" && Integer.valueOf(split1[0]) > 2000) {
                        // Drops a leading zero from the month. An entry with month "05" becomes
                        // the year, "-5-" and the day, while an entry with month "11" is kept
                        // unchanged.
                        if (split1[1].substring(0, 1).equals("0")) {
                            timeData.add(split1[0] + "-" + split1[1].substring(1, 2) + "-" + split1[2]);
                        } else {
                            timeData.add(split[i]);
                        }
                    }
                }

                chcr = dto.getChcr();
                chcr2 = dto.getChcr2();
                chcr3 = dto.getChcr3();
                rxgbt = dto.getRxgbt();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                // Each group total is the plain sum of its counts; times_pdjkf below adds the ten
                // p values and the three zdy values.
                times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

                zgfj = dto.getZgfj();
                zgfj2 = dto.getZgfj2();
                zgfj3 = dto.getZgfj3();
                fzjkf = dto.getFzjkf();
                chpn = dto.getChpn();
                chhf = dto.getChhf();
                times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

                p1 = dto.getP1();
                p2 = dto.getP2();
                p3 = dto.getP3();
                p4 = dto.getP4();
                p5 = dto.getP5();
                p6 = dto.getP6();
                p7 = dto.getP7();
                p8 = dto.getP8();
                p9 = dto.getP9();
                p10 = dto.getP10();
                zdy1 = dto.getZdy1();
                zdy2 = dto.getZdy2();
                zdy3 = dto.getZdy3();
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
                tv_record_times_1.setText(times_pdjkf + "");

                pdjpg = dto.getPdjpg();  //盆底肌评估
                // Uses whatever swfkxl and kfqxl hold at this moment, which may still be 0 if
                // their replies have not arrived.
                times_pdjpg = pdjpg + swfkxl + kfqxl;
                show();



            } else {
                chcr = 0;
                chcr2 = 0;
                chcr3 = 0;
                rxgbt = 0;
                rxzs = 0;
                rfby = 0;
                times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

                zgfj = 0;
                zgfj2 = 0;
                zgfj3 = 0;
                fzjkf = 0;
                chpn = 0;
                chhf = 0;
                times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

                p1 = 0;
                p2 = 0;
                p3 = 0;
                p4 = 0;
                p5 = 0;
                p6 = 0;
                p7 = 0;
                p8 = 0;
                p9 = 0;
                p10 = 0;
                zdy1 = 0;
                zdy2 = 0;
                zdy3 = 0;
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;

                // Reached with null or empty days, yet the assessment count is still taken from
                // the reply.
                pdjpg = dto.getPdjpg();  //盆底肌评估
                times_pdjpg = pdjpg + swfkxl + kfqxl;
                show();
            }

        }
    }


}
