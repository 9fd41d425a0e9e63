/*
 * Shows how many times each exercise item has been recorded, with one row per item that can be
 * tapped to open that item's records. On init, initNet fills the count fields either from the
 * local database, when Constant.isSingleVersion is set, or from an asynchronous server call whose
 * success callback hands the DTO to getRequest. Both paths sum the counts into group totals and
 * end by calling show(), which writes the six zgfj-group counts into the row text views. Two date
 * fields open pickers that store the chosen day as a formatted string.
 */
package com.selviro.mmkpad.ui.drill.activity.fbkf;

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
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.type.TypeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The count fields below are plain ints that start at zero. They are overwritten as a whole each
 * time a load path runs, so the screen reflects only the latest source.
 */
public class FbkfRecordActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fbkf_record;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.belly_recovery_text_record);
        initNet();
    }

    @ViewInject(R.id.tv_record_times_1)
    TextView tv_record_times_1;
    @ViewInject(R.id.tv_record_times_2)
    TextView tv_record_times_2;
    @ViewInject(R.id.tv_record_times_3)
    TextView tv_record_times_3;
    @ViewInject(R.id.tv_record_times_4)
    TextView tv_record_times_4;
    @ViewInject(R.id.tv_record_times_5)
    TextView tv_record_times_5;
    @ViewInject(R.id.tv_record_times_6)
    TextView tv_record_times_6;

    @ViewInject(R.id.start_time)
    TextView start_time;
    @ViewInject(R.id.end_time)
    TextView end_time;

    /**
     * Six item counts and their total, times_xbkf. Both load paths fill them, but show() does not
     * display them.
     */
    private int chcr = 0, chcr2 = 0, chcr3 = 0, rxgbt = 0, rxzs = 0, rfby = 0;
    private int times_xbkf = 0;

    /**
     * The six counts that show() writes, in order, to tv_record_times_1 through tv_record_times_6.
     * Their sum is kept in times_fbkf.
     */
    private int zgfj = 0, zgfj2 = 0, zgfj3 = 0, fzjkf = 0, chpn = 0, chhf = 0;
    private int times_fbkf = 0;

    /**
     * Thirteen item counts whose sum is kept in times_pdjkf.
     */
    private int p1 = 0, p2 = 0, p3 = 0, p4 = 0, p5 = 0, p6 = 0, p7 = 0, p8 = 0, p9 = 0, p10 = 0, zdy1 = 0, zdy2 = 0, zdy3 = 0;
    private int times_pdjkf = 0;

    private int pdjpg = 0;

    /**
     * No code in this class assigns these two, so they stay at zero and times_pdjpg works out to
     * pdjpg alone.
     */
    private int swfkxl = 0;
    private int kfqxl = 0;
    private int times_pdjpg = 0;

    /**
     * The local branch finishes synchronously. The server branch returns at once, and the fields
     * and text views stay as they were until onSuccess delivers a DTO.
     */
    private void initNet() {
        // Single version reads the counts from the local database instead of the server
        if (Constant.isSingleVersion) {
            // Each lookup is keyed by the item's short name, and the same key strings are passed
            // to showRecordActivity from the row clicks.
            chcr = RecordServiceImp.getInstance().findForEntityNumber("chcr");
            chcr2 = RecordServiceImp.getInstance().findForEntityNumber("chcr2");
            chcr3 = RecordServiceImp.getInstance().findForEntityNumber("chcr3");
            rxgbt = RecordServiceImp.getInstance().findForEntityNumber("rxgbt");
            rxzs = RecordServiceImp.getInstance().findForEntityNumber("rxzs");
            rfby = RecordServiceImp.getInstance().findForEntityNumber("rfby");
            // Worked total: chcr 2, chcr2 1 and the other four 0 gives times_xbkf 3.
            times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

            zgfj = RecordServiceImp.getInstance().findForEntityNumber("zgfj");
            zgfj2 = RecordServiceImp.getInstance().findForEntityNumber("zgfj2");
            zgfj3 = RecordServiceImp.getInstance().findForEntityNumber("zgfj3");
            fzjkf = RecordServiceImp.getInstance().findForEntityNumber("fzjkf");
            chpn = RecordServiceImp.getInstance().findForEntityNumber("chpn");
            chhf = RecordServiceImp.getInstance().findForEntityNumber("chhf");
            times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

            p1 = RecordServiceImp.getInstance().findForEntityNumber("p1");
            p2 = RecordServiceImp.getInstance().findForEntityNumber("p2");
            p3 = RecordServiceImp.getInstance().findForEntityNumber("p3");
            p4 = RecordServiceImp.getInstance().findForEntityNumber("p4");
            p5 = RecordServiceImp.getInstance().findForEntityNumber("p5");
            p6 = RecordServiceImp.getInstance().findForEntityNumber("p6");
            p7 = RecordServiceImp.getInstance().findForEntityNumber("p7");
            p8 = RecordServiceImp.getInstance().findForEntityNumber("p8");
            p9 = RecordServiceImp.getInstance().findForEntityNumber("p9");
            p10 = RecordServiceImp.getInstance().findForEntityNumber("p10");
            zdy1 = RecordServiceImp.getInstance().findForEntityNumber("zdy1");
            zdy2 = RecordServiceImp.getInstance().findForEntityNumber("zdy2");
            zdy3 = RecordServiceImp.getInstance().findForEntityNumber("zdy3");
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;

            tv_record_times_1.setText("" + times_pdjkf);

            pdjpg = RecordServiceImp.getInstance().findForEntityNumber("pdjpg");
            times_pdjpg = pdjpg + swfkxl + kfqxl;

            show();
        } else {
            // Only onSuccess is handled here, so a failed request changes no counts on this
            // screen.
            getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, null, new RequestListener<ChestRehabilitationDTO>() {
                @Override
                public void onSuccess(ChestRehabilitationDTO dto) {
                    getRequest(dto);
                }
            });
        }
    }

    /**
     * Each row shows the count with the times string appended. For example, zgfj 4 produces "4"
     * followed by that resource text.
     */
    private void show() {
        tv_record_times_1.setText(zgfj + getString(R.string.times));

        tv_record_times_2.setText(zgfj2 + getString(R.string.times));
        tv_record_times_3.setText(zgfj3 + getString(R.string.times));
        tv_record_times_4.setText(fzjkf + getString(R.string.times));
        tv_record_times_5.setText(chpn + getString(R.string.times));
        tv_record_times_6.setText(chhf + getString(R.string.times));
    }


    /**
     * Each row id maps to one item key, and that key is passed to showRecordActivity. The two date
     * ids open pickers.
     */
    @OnClick({R.id.rl_check_record_1, R.id.rl_check_record_2,
            R.id.rl_check_record_3, R.id.rl_check_record_4, R.id.tv_search, R.id.start_time, R.id.end_time, R.id.rl_check_record_5, R.id.rl_check_record_6})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record_2:
                showRecordActivity("zgfj2");
                break;
            case R.id.rl_check_record_5:
                showRecordActivity("chpn");
                break;
            case R.id.rl_check_record_6:
                showRecordActivity("chhf");
                break;
            case R.id.rl_check_record_3:
                showRecordActivity("zgfj3");
                break;
            case R.id.rl_check_record_1:
                showRecordActivity("zgfj");
                break;
            case R.id.rl_check_record_4:
                showRecordActivity("fzjkf");
                break;
            case R.id.tv_search:

                break;
            case R.id.start_time:
                // A new formatter is built on every selection and uses the pattern yyyy-MM-dd, so
                // month and day always have two digits and the default locale is used.
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View view) {
                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        start_time.setText(startTime);
                    }
                }).show();
                break;
            case R.id.end_time:
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View view) {
                        endTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        end_time.setText(endTime);
                    }
                }).show();
                break;
        }
    }

    /**
     * Set only by the date picker callbacks, so both stay null until the user picks a day.
     */
    String startTime;
    String endTime;

    /**
     * A null DTO leaves every field and text view unchanged. A non-null DTO always ends in show(),
     * but which values it shows depends on whether days is present.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                ArrayList<String> timesList = new ArrayList<>();
                // Days arrive as one comma-separated string of hyphen-separated parts. An entry
                // whose year part is not numeric makes Integer.valueOf throw
                // NumberFormatException, and an entry with fewer than three parts throws
                // ArrayIndexOutOfBoundsException once its year passes the check.
                String[] days = dto.getDays().split(",");
                for (int i = 0; i < days.length; i++) {
                    String[] d1 = days[i].split("-");
                    // Entries are kept only when the year part is above 2000.
                    if (d1[0] != null && d1[0] != "" && Integer.valueOf(d1[0]) > 2000) {
                        // Only a leading zero in the month is dropped, and the day part is kept as
                        // it arrived. For example, an entry shaped yyyy-0m-dd is stored as
                        // yyyy-m-dd, while a two-digit month such as 11 is kept unchanged.
                        if (d1[1].substring(0, 1).equals("0")) {
                            String timeStr1 = d1[0] + "-" + d1[1].substring(1, 2) + "-" + d1[2];
                            timesList.add(timeStr1);
                        } else {
                            timesList.add(days[i]);
                        }
                    }
                }
                // The counts are copied and the totals recomputed with the same sums as the local
                // branch in initNet.
                chcr = dto.getChcr();
                chcr2 = dto.getChcr2();
                chcr3 = dto.getChcr3();
                rxgbt = dto.getRxgbt();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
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
                tv_record_times_1.setText("" + times_pdjkf);
                pdjpg = dto.getPdjpg();
                times_pdjpg = pdjpg + swfkxl + kfqxl;
                show();
            } else {

                // With no days, every item count is reset to zero, so show() displays zero in all
                // six rows. pdjpg is still read from the DTO.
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

                pdjpg = dto.getPdjpg();
                times_pdjpg = pdjpg + swfkxl + kfqxl;
                show();
            }

        }
    }


}
