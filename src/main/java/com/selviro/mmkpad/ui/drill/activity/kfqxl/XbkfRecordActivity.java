/*
 * Shows a chest-rehabilitation record screen of six per-exercise counts (chcr, chcr2, chcr3,
 * rxgbt, rxzs, rfby), each followed by a localized "times" suffix. init sets the title and then
 * loads counts in one of two ways. When Constant.isSingleVersion is set, it reads them from the
 * local record store through RecordServiceImp. Otherwise it calls getRecordsHome, whose result
 * goes through getRequest. Both paths fill the same int fields, compute group totals and end in
 * show(), which writes the six rows; clicking a row passes that row's key to showRecordActivity,
 * and the start and end fields open date pickers.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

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
 * <h1>康复记录</h1>
 */
public class XbkfRecordActivity extends BaseActivity {

    /**
     * The counts for the six keys that show() writes; times_xbkf holds their sum. Each load path
     * sets all of them before show() runs.
     */
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int rxzs;
    private int rfby;
    private int times_xbkf;

    /**
     * A second group of six counts, summed into times_fbkf; both load paths set them, but no view
     * in this class shows them.
     */
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;
    private int times_fbkf;

    /**
     * Thirteen counts (p1 to p10 and zdy1 to zdy3) summed into times_pdjkf, the only group total
     * written to a view.
     */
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

    /**
     * times_pdjpg is computed as pdjpg + swfkxl + kfqxl on both load paths.
     */
    private int pdjpg;
    private int times_pdjpg;
    private int swfkxl;
    private int kfqxl;

    /**
     * The six row labels, in the order chcr, chcr2, chcr3, rxgbt, rxzs, rfby; the first one
     * briefly holds times_pdjkf before show() writes chcr over it.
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

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    /**
     * The last dates picked, as yyyy-MM-dd text; they stay null until the user picks a date.
     */
    String startTime;
    String endTime;
    @ViewInject(R.id.start_time)
    TextView start_time;
    @ViewInject(R.id.end_time)
    TextView end_time;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_xbkf_record;
    }

    @Override
    protected void init() {
    mTitleBar.setTitle(R.string.chest_recovery_record_text);
        initNet();
    }

    /**
     * <h3>网络请求</h3>
     */
    private void initNet() {
        // Single-version builds read every count synchronously from the local store and return
        // early, so no request is made; other builds get their counts later in getRequest.
        if (Constant.isSingleVersion) {
            this.chcr = RecordServiceImp.getInstance().findForEntityNumber("chcr");
            this.chcr2 = RecordServiceImp.getInstance().findForEntityNumber("chcr2");
            this.chcr3 = RecordServiceImp.getInstance().findForEntityNumber("chcr3");
            this.rxgbt = RecordServiceImp.getInstance().findForEntityNumber("rxgbt");
            this.rxzs = RecordServiceImp.getInstance().findForEntityNumber("rxzs");
            this.rfby = RecordServiceImp.getInstance().findForEntityNumber("rfby");
            // The sum of the six displayed counts, e.g. 2+1+0+3+0+1 gives 7.
            this.times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

            this.zgfj = RecordServiceImp.getInstance().findForEntityNumber("zgfj");
            this.zgfj2 = RecordServiceImp.getInstance().findForEntityNumber("zgfj2");
            this.zgfj3 = RecordServiceImp.getInstance().findForEntityNumber("zgfj3");
            this.fzjkf = RecordServiceImp.getInstance().findForEntityNumber("fzjkf");
            this.chpn = RecordServiceImp.getInstance().findForEntityNumber("chpn");
            this.chhf = RecordServiceImp.getInstance().findForEntityNumber("chhf");
            this.times_fbkf =  zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

            this.p1 = RecordServiceImp.getInstance().findForEntityNumber("p1");
            this.p2 = RecordServiceImp.getInstance().findForEntityNumber("p2");
            this.p3 = RecordServiceImp.getInstance().findForEntityNumber("p3");
            this.p4 = RecordServiceImp.getInstance().findForEntityNumber("p4");
            this.p5 = RecordServiceImp.getInstance().findForEntityNumber("p5");
            this.p6 = RecordServiceImp.getInstance().findForEntityNumber("p6");
            this.p7 = RecordServiceImp.getInstance().findForEntityNumber("p7");
            this.p8 = RecordServiceImp.getInstance().findForEntityNumber("p8");
            this.p9 = RecordServiceImp.getInstance().findForEntityNumber("p9");
            this.p10= RecordServiceImp.getInstance().findForEntityNumber("p10");
            this.zdy1 = RecordServiceImp.getInstance().findForEntityNumber("zdy1");
            this.zdy2 = RecordServiceImp.getInstance().findForEntityNumber("zdy2");
            this.zdy3 = RecordServiceImp.getInstance().findForEntityNumber("zdy3");

            this.times_pdjkf =  p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+zdy1+zdy2+zdy3;
            // Writes the thirteen-count total with no unit; show() below writes tv_record_times_1
            // again with chcr, so this text does not remain.
            tv_record_times_1.setText("" +times_pdjkf);
            this.pdjpg = RecordServiceImp.getInstance().findForEntityNumber("pdjpg");
            this.times_pdjpg = pdjpg+swfkxl+kfqxl;
            show();
            return;
        }
        // The request is asynchronous: the rows keep their layout text until onSuccess passes the
        // DTO to getRequest, which fills the fields and calls show().
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE,null, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO result) {
                getRequest(result);

            }
        });
    }

    /**
     * Builds each row from the count plus the localized times string, e.g. chcr 3 gives "3"
     * followed by that string. It reads only the fields, so it must run after a load path has set
     * them.
     */
    private void show() {
        tv_record_times_1.setText(chcr + getString(R.string.times));
        tv_record_times_2.setText(chcr2 + getString(R.string.times));
        tv_record_times_3.setText(chcr3 + getString(R.string.times));
        tv_record_times_4.setText(rxgbt + getString(R.string.times));
        tv_record_times_5.setText(rxzs + getString(R.string.times));
        tv_record_times_6.setText(rfby + getString(R.string.times));
    }

    /**
     * One handler serves every bound view id and dispatches on getId(); the row ids reuse the same
     * keys that name the counts.
     */
    @OnClick({R.id.tv_search, R.id.rl_check_record_1, R.id.rl_check_record_2, R.id.rl_check_record_3, R.id.start_time, R.id.end_time, R.id.rl_check_record_4, R.id.rl_check_record_5, R.id.rl_check_record_6})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                break;
            // Each click creates a new picker; on selection the date is formatted with a
            // four-digit year and a zero-padded month and day, stored in startTime and mirrored in
            // its label.
            case R.id.start_time:
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View view) {
                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        start_time.setText(startTime);
                    }
                }).show();
                break;
            // Same flow as the start picker, but it writes endTime and the end label, leaving
            // startTime unchanged.
            case R.id.end_time:
                new UnLimitDatePicker(this, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date, View view) {
                        endTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        end_time.setText(endTime);
                    }
                }).show();
                break;
            // Each row id passes the key of the count shown in that row, so rl_check_record_1
            // hands "chcr" to showRecordActivity.
            case R.id.rl_check_record_1:
                showRecordActivity("chcr");
                break;
            case R.id.rl_check_record_2:
                showRecordActivity("chcr2");
                break;
            case R.id.rl_check_record_3:
                showRecordActivity("chcr3");
                break;
            case R.id.rl_check_record_4:
                showRecordActivity("rxgbt");
                break;
            case R.id.rl_check_record_5:
                showRecordActivity("rxzs");
                break;
            case R.id.rl_check_record_6:
                showRecordActivity("rfby");
                break;
            default:
                break;
        }
    }

    /**
     * A null dto changes nothing, and the rows keep whatever text they had before.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            //康复日
            if (dto.getDays() == null || StringUtils.isEmpty(dto.getDays())) {
                this.chcr = 0;
                this.chcr2 = 0;
                this.chcr3 = 0;
                this.rxgbt = 0;
                this.rxzs = 0;
                this.rfby = 0;
                this.times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

                this.zgfj = 0;
                this.zgfj2 = 0;
                this.zgfj3 = 0;
                this.fzjkf = 0;
                this.chpn = 0;
                this.chhf = 0;
                this.times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

                this.p1 = 0;
                this.p2 = 0;
                this.p3 = 0;
                this.p4 = 0;
                this.p5 = 0;
                this.p6 = 0;
                this.p7 = 0;
                this.p8 = 0;
                this.p9 = 0;
                this.p10 = 0;
                this.zdy1 = 0;
                this.zdy2 = 0;
                this.zdy3 = 0;
                this.times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9+ p10 + zdy1 + zdy2 + zdy3;

                this.pdjpg = dto.getPdjpg();
                this.times_pdjpg =pdjpg+swfkxl+kfqxl;
                show();
                return;
            }
            // Each comma-separated entry in days is split on "-" and must have year, month and day
            // parts. Entries whose year is 2000 or lower are skipped, a non-numeric year makes
            // Integer.valueOf throw, and an entry without a month part throws on dates[1].
            ArrayList<String> saveStringKF = new ArrayList<String>();
            String[] date = dto.getDays().split(",");
            for (int i = 0; i < date.length; i++) {
                String[] dates = date[i].split("-");

                if (dates[0] != null && dates[0] != "") {
                    if (Integer.valueOf(dates[0]) > 2000) {
                        // Only a leading zero in the month is removed, so a month part of 03
                        // becomes 3, while the day part, such as 07, keeps its zero. A month that
                        // does not start with 0 keeps the entry exactly as received.
                        if (dates[1].substring(0, 1).equals("0")) {
                            String yearTime = dates[0] + "-" + dates[1].substring(1, 2) + "-" + dates[2];
                            saveStringKF.add(yearTime);
                        } else {
                            saveStringKF.add(date[i]);
                        }
                    }
                }
            }
            // When days is present, every count is copied directly from the DTO getters, replacing
            // any earlier values.
            this.chcr= dto.getChcr();
            this.chcr2 = dto.getChcr2();
            this.chcr3 = dto.getChcr3();
            this.rxgbt = dto.getRxgbt();
            this.rxzs = dto.getRxzs();
            this.rfby = dto.getRfby();
            this.times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

            this.zgfj = dto.getZgfj();
            this.zgfj2 = dto.getZgfj2();
            this.zgfj3 = dto.getZgfj3();
            this.fzjkf = dto.getFzjkf();
            this.chpn = dto.getChpn();
            this.chhf = dto.getChhf();
            this.times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

            this.p1 = dto.getP1();
            this.p2 = dto.getP2();
            this.p3 = dto.getP3();
            this.p4 = dto.getP4();
            this.p5 = dto.getP5();
            this.p6 = dto.getP6();
            this.p7 = dto.getP7();
            this.p8 = dto.getP8();
            this.p9 = dto.getP9();
            this.p10 = dto.getP10();
            this.zdy1 = dto.getZdy1();
            this.zdy2 = dto.getZdy2();
            this.zdy3 = dto.getZdy3();
            this.times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9+ p10 + zdy1 + zdy2 + zdy3;
            // Like the local path, this writes the thirteen-count total, and show() immediately
            // replaces it with the chcr row text.
            tv_record_times_1.setText((times_pdjkf)+"");
            this.pdjpg = dto.getPdjpg();
            this.times_pdjpg =pdjpg+swfkxl+kfqxl;

            // Renders the six counts just copied from the DTO.
            show();
        }
    }
}
