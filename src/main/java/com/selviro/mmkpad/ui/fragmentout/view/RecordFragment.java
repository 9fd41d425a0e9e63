/*
 * Shows four training totals, each the sum of several per-item counts. The counts are read from
 * local storage when Constant.isSingleVersion is set, or from three HTTP requests otherwise. The
 * counts live in fields so that callbacks arriving at different times can rebuild the totals from
 * whatever has loaded, and each path ends in show, which writes all four labels. init loads once
 * and registers with RecordUpdateUtil, recordUpdate reloads on each notice, and onDestroy
 * unregisters. Tapping one of the four rows opens the matching record activity, and the two date
 * views open date pickers.
 */
package com.selviro.mmkpad.ui.fragmentout.view;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.util.ExerciseScheduleServiceImp;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.activity.fbkf.FbkfRecordActivity;
import com.selviro.mmkpad.ui.drill.activity.kfqxl.XbkfRecordActivity;
import com.selviro.mmkpad.ui.drill.activity.pdjkf.PdjkfRecordActivity;
import com.selviro.mmkpad.ui.drill.activity.pdjxl.PdjxlRecordActivity;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateListenter;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.ui.drill.type.TypeUtil;
import com.selviro.mmkpad.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordFragment extends BaseFragment implements RecordUpdateListenter {


    @ViewInject(R.id.tv_record_times_1)
    TextView tv_record_times_1;
    @ViewInject(R.id.tv_record_times_2)
    TextView tv_record_times_2;
    @ViewInject(R.id.tv_record_times_3)
    TextView tv_record_times_3;
    @ViewInject(R.id.tv_record_times_4)
    TextView tv_record_times_4;
    /**
     * These feed the rows through show: times_xbkf goes to row 1, times_fbkf to row 2, times_pdjkf
     * to row 3, and times_pdjpg below to row 4.
     */
    private int times_pdjkf;
    private int times_xbkf;
    private int times_fbkf;
    /**
     * Per-item counts are kept between calls so each total can be summed from the latest values.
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
    private int fzjkf;
    private int zgfj;
    private int pdjpg;
    private int chhf;
    private int chpn;
    private int rxzs;
    private int rxgbt;
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int zgfj2;
    private int zgfj3;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int rfby;
    /**
     * Both stay 0 until a saved member is found locally or a mode-info response arrives, so the
     * fourth total can first be shown without them.
     */
    private int swfkxl;
    private int kfqxl;
    private int times_pdjpg;
    @ViewInject(R.id.start_time)
    TextView start_time;
    @ViewInject(R.id.end_time)
    TextView end_time;
    /**
     * Hold the last date text chosen in the two pickers.
     */
    String startTime;
    String endTime;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void init() {
        // Loads first and then registers, so later record updates trigger reloads.
        initNet();
        RecordUpdateUtil.addRecordUpdateListenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so record updates after destruction no longer call initNet on this fragment.
        RecordUpdateUtil.removeRecordUpdateListenter(this);
    }

    @Override
    public void recordUpdate() {
        // Any record change re-runs the full load, whether local or remote.
        initNet();
    }

    private void initNet() {
        // The single version reads counts synchronously from local services and shows them at
        // once; otherwise the requests below fill the fields as responses come in.
        if(Constant.isSingleVersion){
            chcr = RecordServiceImp.getInstance().findForEntityNumber("chcr");
            chcr2 = RecordServiceImp.getInstance().findForEntityNumber("chcr2");
            chcr3 = RecordServiceImp.getInstance().findForEntityNumber("chcr3");
            rxgbt = RecordServiceImp.getInstance().findForEntityNumber("rxgbt");
            rxzs = RecordServiceImp.getInstance().findForEntityNumber("rxzs");
            rfby = RecordServiceImp.getInstance().findForEntityNumber("rfby");
            // For example, counts 1, 0, 2, 0, 0, 3 for the six items give times_xbkf 6.
            times_xbkf = chcr+chcr2+chcr3+rxgbt+rxzs+rfby;

            zgfj = RecordServiceImp.getInstance().findForEntityNumber("zgfj");
            zgfj2 = RecordServiceImp.getInstance().findForEntityNumber("zgfj2");
            zgfj3 = RecordServiceImp.getInstance().findForEntityNumber("zgfj3");
            fzjkf = RecordServiceImp.getInstance().findForEntityNumber("fzjkf");
            chpn = RecordServiceImp.getInstance().findForEntityNumber("chpn");
            chhf = RecordServiceImp.getInstance().findForEntityNumber("chhf");
            times_fbkf = zgfj+zgfj2+zgfj3+fzjkf+chpn+chhf;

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
            times_pdjkf = p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+zdy1+zdy2+zdy3;
            tv_record_times_1.setText(""+times_pdjkf);

            pdjpg = RecordServiceImp.getInstance().findForEntityNumber("pdjpg");

            SPHelper.getInstance();
            // The member saved under memberInfo decides whose schedule counts are read; with no
            // saved member, swfkxl and kfqxl keep their current values.
            PaitentBean bean = SPHelper.getBean("memberInfo", PaitentBean.class);
            if(bean!=null){
                swfkxl = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberId(bean.getId(),"PDJ");
                kfqxl = ExerciseScheduleServiceImp.getInstance().findForEntityAndMemberId(bean.getId(),"INITIATIVE");
            }
            // For example, pdjpg 2, swfkxl 5 and kfqxl 3 give 10 for row 4.
            times_pdjpg = pdjpg + swfkxl +kfqxl;
            show(times_xbkf,times_fbkf,times_pdjkf,times_pdjpg);
        }else {
            // The three requests are independent and may finish in any order, so each callback
            // recomputes what it can and calls show again; the labels are complete only after all
            // three have answered.
            getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, null, new RequestListener<ChestRehabilitationDTO>() {

                @Override
                public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                    getRequest(chestRehabilitationDTO);
                }
            });
            getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {

                @Override
                public void onSuccess(GetModeInfoDTO dto) {
                    // A response whose days is null changes nothing and skips the redraw.
                    if(dto.getDays()!=null){
                        swfkxl = dto.getDays();
                        times_pdjpg = pdjpg + swfkxl +kfqxl;
                        show(times_xbkf,times_fbkf,times_pdjkf,times_pdjpg);
                    }

                }
            });
            getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {

                @Override
                public void onSuccess(GetModeInfoDTO dto) {
                    if(dto.getDays()!=null){
                        // kfqxl is set from the response's nums count once days is non-null.
                        kfqxl = dto.getNums();
                        times_pdjpg = pdjpg + swfkxl +kfqxl;
                        show(times_xbkf,times_fbkf,times_pdjkf,times_pdjpg);

                    }
                }
            });
        }
    }

    /**
     * Each count is followed by the R.string.times text. The argument order sets which total lands
     * in which row, matching the record activities that rows 1 to 4 open in click.
     */
    private void show(int times_xbkf, int times_fbkf, int times_pdjkf, int times_pdjpg) {
        tv_record_times_1.setText(times_xbkf+""+getString(R.string.times));
        tv_record_times_2.setText(times_fbkf+""+getString(R.string.times));
        tv_record_times_3.setText(times_pdjkf+""+getString(R.string.times));
        tv_record_times_4.setText(times_pdjpg+""+getString(R.string.times));
    }

    @OnClick({R.id.rl_check_record_1, R.id.rl_check_record_2, R.id.rl_check_record_3, R.id.rl_check_record_4, R.id.start_time, R.id.end_time})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record_1:
                showActivity(XbkfRecordActivity.class);
                break;
            case R.id.rl_check_record_2:
                showActivity(FbkfRecordActivity.class);
                break;
            case R.id.rl_check_record_3:
                showActivity(PdjkfRecordActivity.class);
                break;
            case R.id.rl_check_record_4:
                showActivity(PdjxlRecordActivity.class);
                break;
            case R.id.start_time:
                // Both pickers format the chosen date as yyyy-MM-dd, so month and day are
                // zero-padded, and show it on the tapped view.
                new UnLimitDatePicker(mActivity, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date,View root) {
                        endTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        start_time.setText(endTime);
                    }
                }).show();
                break;
            case R.id.end_time:
                new UnLimitDatePicker(mActivity, null, new OnPickerTimeClickListener() {
                    @Override
                    public void onSelect(Date date,  View root) {
                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        end_time.setText(startTime);
                    }
                }).show();
                break;
        }

    }

    /**
     * A null response is ignored. With no days text, only the row-4 total is rebuilt from the
     * pdjpg, swfkxl and kfqxl already held, and the other rows keep their values.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        if(chestRehabilitationDTO!=null){
            if(chestRehabilitationDTO.getDays()==null||StringUtils.isEmpty(chestRehabilitationDTO.getDays())){
                times_pdjpg = pdjpg + swfkxl +kfqxl;
                show(times_xbkf,times_fbkf,times_pdjkf,times_pdjpg);
                return;
            }
            List<String> dates = new ArrayList<>();
            // Each comma-separated entry must split on '-' into at least two parts with a numeric
            // first part, plus a third part when the month starts with 0, or Integer.valueOf or
            // the array access throws. Entries whose year is 2000 or less are dropped.
            String[] ds = chestRehabilitationDTO.getDays().split(",");
            for (int i = 0; i<ds.length;i++){
                String ds2 = ds[i];
                String[] ds3 = ds2.split("-");
                if(ds3[0]!=null&&ds3[0]!=""&&Integer.valueOf(ds3[0])>2000){
                    // A leading zero in the month is removed, so an entry with month 04 and day 15
                    // is stored with month 4 and the same day; other entries are kept as given.
                    if(ds3[1].substring(0,1).equals("0")){
                        dates.add(ds3[0]+"-"+ds3[1].substring(1,2)+"-"+ds3[2]);
                    }else{
                        dates.add(ds[i]);
                    }
                }
            }
            chcr = chestRehabilitationDTO.getChcr();
            chcr2 = chestRehabilitationDTO.getChcr2();
            chcr3 = chestRehabilitationDTO.getChcr3();
            rxgbt = chestRehabilitationDTO.getRxgbt();
            rxzs = chestRehabilitationDTO.getRxzs();
            rfby = chestRehabilitationDTO.getRfby();
            // Server counts replace the local fields and are summed the same way as in the
            // single-version branch.
            times_xbkf = chcr+chcr2+chcr3+rxgbt+rxzs+rfby;

            zgfj = chestRehabilitationDTO.getZgfj();
            zgfj2 = chestRehabilitationDTO.getZgfj2();
            zgfj3 = chestRehabilitationDTO.getZgfj3();
            fzjkf = chestRehabilitationDTO.getFzjkf();
            chpn = chestRehabilitationDTO.getChpn();
            chhf = chestRehabilitationDTO.getChhf();
            times_fbkf = zgfj+zgfj2+zgfj3+fzjkf+chpn+chhf;

            p1 = chestRehabilitationDTO.getP1();
            p2 = chestRehabilitationDTO.getP2();
            p3 = chestRehabilitationDTO.getP3();
            p4 = chestRehabilitationDTO.getP4();
            p5 = chestRehabilitationDTO.getP5();
            p6 = chestRehabilitationDTO.getP6();
            p7 = chestRehabilitationDTO.getP7();
            p8 = chestRehabilitationDTO.getP8();
            p9 = chestRehabilitationDTO.getP9();
            p10 = chestRehabilitationDTO.getP10();
            zdy1 = chestRehabilitationDTO.getZdy1();
            zdy2 = chestRehabilitationDTO.getZdy2();
            zdy3 = chestRehabilitationDTO.getZdy3();
            times_pdjkf = p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+zdy1+zdy2+zdy3;
            tv_record_times_1.setText(""+times_pdjkf);

            // swfkxl and kfqxl here hold whatever the mode-info callbacks have set so far, which
            // may still be 0.
            pdjpg = chestRehabilitationDTO.getPdjpg();
            times_pdjpg = pdjpg + swfkxl +kfqxl;
            show(times_xbkf,times_fbkf,times_pdjkf,times_pdjpg);

        }
    }
}
