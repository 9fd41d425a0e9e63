/*
 * Shows how many times each of thirteen training items has been recorded, one count per row, and
 * lets the user open the detail record for any row. Counts come from one of two sources: the local
 * record store when Constant.isSingleVersion is set, or a getRecordsHome HTTP request whose result
 * is handled by getRequest. Both paths fill the same int fields, build group totals from them, and
 * end by calling show(), which writes p1 to p10 and zdy1 to zdy3 into the thirteen row TextViews.
 * The two time views open a date picker and display the picked day as yyyy-MM-dd text.
 */
package com.selviro.mmkpad.ui.drill.activity.pdjkf;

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

public class PdjkfRecordActivity extends BaseActivity {

    /**
     * These views are bound by xUtils from the ids in the layout returned by setLayoutId. init
     * dereferences mTitleBar straight away, so binding has to be done before init is called.
     */
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.start_time)
    TextView start_time;
    @ViewInject(R.id.end_time)
    TextView end_time;

    /**
     * The rows are not in key order: rows 1 to 6 show p1 to p6, rows 7 to 9 show zdy1 to zdy3, and
     * rows 10 to 13 show p7 to p10. show() and click() both follow this mapping.
     */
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
    @ViewInject(R.id.tv_record_times_7)
    TextView tv_record_times_7;
    @ViewInject(R.id.tv_record_times_8)
    TextView tv_record_times_8;
    @ViewInject(R.id.tv_record_times_9)
    TextView tv_record_times_9;
    @ViewInject(R.id.tv_record_times_10)
    TextView tv_record_times_10;
    @ViewInject(R.id.tv_record_times_11)
    TextView tv_record_times_11;
    @ViewInject(R.id.tv_record_times_12)
    TextView tv_record_times_12;
    @ViewInject(R.id.tv_record_times_13)
    TextView tv_record_times_13;


    /**
     * Each count uses the same string key that initNet passes to findForEntityNumber, for example
     * the field p3 is read under key "p3". The times_ fields are sums over groups of these counts.
     */
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int rxzs;
    private int rfby;
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;
    private int pdjpg;
    private int swfkxl;
    private int kfqxl;
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private int times_pdjpg;
    /**
     * These hold the last dates chosen in the two pickers, as yyyy-MM-dd strings. Which picker
     * writes which field is set in click().
     */
    String startTime;
    String endTime;
    private int p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3;

    /**
     * Sets the title first, then starts loading the counts. On the network path the rows fill in
     * later, when the request succeeds.
     */
    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.muscle_recovery_record_text);
        initNet();

    }

    private void initNet() {
        // Single-version path: each count is read by key from the local store, and the method
        // returns early, so no HTTP request is made.
        if (Constant.isSingleVersion){
            chcr = RecordServiceImp.getInstance().findForEntityNumber("chcr");
            chcr2 = RecordServiceImp.getInstance().findForEntityNumber("chcr2");
            chcr3 = RecordServiceImp.getInstance().findForEntityNumber("chcr3");
            rxgbt = RecordServiceImp.getInstance().findForEntityNumber("rxgbt");
            rxzs = RecordServiceImp.getInstance().findForEntityNumber("rxzs");
            rfby = RecordServiceImp.getInstance().findForEntityNumber("rfby");
            // Group total. For example, chcr = 2, chcr2 = 1 and the other four at 0 give
            // times_xbkf = 3.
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
            // The total covers all thirteen row keys. For example, p1 = 4, zdy2 = 1 and the rest
            // at 0 give 5.
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
            tv_record_times_1.setText(""+times_pdjkf);
            pdjpg = RecordServiceImp.getInstance().findForEntityNumber("pdjpg");
            times_pdjpg = pdjpg + swfkxl + kfqxl;
            // Called only after every row field has been assigned, so each row shows its value
            // from this load.
            show();
            return;
        }
        // Otherwise the counts are fetched from the server for TypeUtil.RECORD_TYPE. Only
        // onSuccess is overridden here, and it hands the DTO to getRequest, which does every field
        // and view update for this path.
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE,null,new RequestListener<ChestRehabilitationDTO>(){
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });
    }

    /**
     * Each row text is the count followed by the localized R.string.times suffix. For example, p1
     * = 4 gives "4" followed by that suffix.
     */
    private void show(){
        tv_record_times_1.setText(p1+getString(R.string.times));
        tv_record_times_2.setText(p2+getString(R.string.times));
        tv_record_times_3.setText(p3+getString(R.string.times));
        tv_record_times_4.setText(p4+getString(R.string.times));
        tv_record_times_5.setText(p5+getString(R.string.times));
        tv_record_times_6.setText(p6+getString(R.string.times));
        tv_record_times_7.setText(zdy1+getString(R.string.times));
        tv_record_times_8.setText(zdy2+getString(R.string.times));
        tv_record_times_9.setText(zdy3+getString(R.string.times));
        tv_record_times_10.setText(p7+getString(R.string.times));
        tv_record_times_11.setText(p8+getString(R.string.times));
        tv_record_times_12.setText(p9+getString(R.string.times));
        tv_record_times_13.setText(p10+getString(R.string.times));
    }

    /**
     * Each row id is mapped to the key of the count that show() puts in that row, so a tapped row
     * passes the matching key to showRecordActivity. For example, row 10 passes "p7", not "zdy".
     */
    @OnClick({R.id.rl_check_record_1, R.id.rl_check_record_2, R.id.rl_check_record_3,R.id.rl_check_record_4,R.id.rl_check_record_5,
             R.id.rl_check_record_6,R.id.rl_check_record_7,R.id.rl_check_record_8,R.id.rl_check_record_9, R.id.rl_check_record_10
            ,R.id.rl_check_record_11,R.id.rl_check_record_12,R.id.rl_check_record_13, R.id.tv_search, R.id.start_time, R.id.end_time})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record_1:
                showRecordActivity("p1");
                break;
            case R.id.rl_check_record_2:
                showRecordActivity("p2");
                break;
            case R.id.rl_check_record_3:
                showRecordActivity("p3");
                break;
            case R.id.rl_check_record_4:
                showRecordActivity("p4");
                break;
            case R.id.rl_check_record_5:
                showRecordActivity("p5");
                break;
            case R.id.rl_check_record_6:
                showRecordActivity("p6");
                break;
            case R.id.rl_check_record_7:
                showRecordActivity("zdy1");
                break;
            case R.id.rl_check_record_8:
                showRecordActivity("zdy2");
                break;
            case R.id.rl_check_record_9:
                showRecordActivity("zdy3");
                break;
            case R.id.rl_check_record_10:
                showRecordActivity("p7");
                break;
            case R.id.rl_check_record_11:
                showRecordActivity("p8");
                break;
            case R.id.rl_check_record_12:
                showRecordActivity("p9");
                break;
            case R.id.rl_check_record_13:
                showRecordActivity("p10");
                break;
            case R.id.tv_search:
                break;
            case R.id.end_time:
                // Both date cases open an UnLimitDatePicker with a null second argument and a
                // callback. The callback runs when the user picks a date and updates both a String
                // field and one of the time views.
                new UnLimitDatePicker(this,null , new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View view) {
                        // The format gives a four-digit year with a zero-padded month and day. A
                        // new SimpleDateFormat is made on each callback, and since that class is
                        // not thread-safe, no instance is shared.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        startTime = sdf.format(date);
                        PdjkfRecordActivity.this.end_time.setText(startTime);
                    }
                }).show();
                break;
            case R.id.start_time:
                new UnLimitDatePicker(this,null , new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View view) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        endTime = sdf.format(date);
                        PdjkfRecordActivity.this.start_time.setText(endTime);
                    }
                }).show();
                break;
        }

    }

    /**
     * A null DTO is ignored: no field or view changes. A non-null DTO always ends in show(), with
     * either the server counts or zeros.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            // The DTO's counts are copied only when the days string is present and non-empty.
            // Otherwise the else branch zeroes every row count.
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())){
                ArrayList<String> dateList = new ArrayList<>();
                // Days is a comma-separated list of dash-separated dates. An entry is kept only
                // when its first part parses as a number above 2000. A leading zero in the month
                // is removed and the day is left as it is, so a month part of "03" becomes "3".
                // Integer.valueOf throws NumberFormatException when the year part is not numeric.
                String[] strings = dto.getDays().split(",");
                for (int i = 0;i < strings.length;i++){
                    String[] date = strings[i].split("-");
                    if (date[0] != null && date[0] != "" && Integer.valueOf(date[0]) > 2000) {
                        if (date[1].substring(0,1).equals("0")) {
                            dateList.add(date[0] + "-" + date[1].substring(1, 2) + "-" + date[2]);
                        }else {
                            dateList.add(strings[i]);
                        }
                    }
                }
                // Copies every count from the DTO, then rebuilds the same group totals that the
                // single-version path computes from the local store.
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
                tv_record_times_1.setText(""+times_pdjkf);
                pdjpg = dto.getPdjpg();
                times_pdjpg = pdjpg + swfkxl + kfqxl;
                show();
            }else {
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
                // pdjpg is still read from the DTO in this branch, so times_pdjpg can be non-zero
                // even when all row counts are zero.
                pdjpg = dto.getPdjpg();
                times_pdjpg = pdjpg + swfkxl + kfqxl;
                show();
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdjkf_record;
    }
}
