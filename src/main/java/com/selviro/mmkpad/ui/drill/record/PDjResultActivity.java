/*
 * Shows one training report: the entity passed in from a record list. Its reportsData JSON is
 * parsed into an AccessBean, which fills the labels for pressures, times and grades and then the
 * two line charts. The user name comes from the "memberInfo" bean read through SPHelper, showing
 * the nickname and falling back to the mobile number. The title bar's right button draws the whole
 * ScrollView into a bitmap and saves it to the gallery with ImgUtils. Of the bitmap helpers here,
 * getBitmapByView is the one the save button calls.
 */
package com.selviro.mmkpad.ui.drill.record;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.net.dto.AccessBean;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.util.ImgUtils;
import com.selviro.mmkpad.util.LineChartsManager;
import com.selviro.mmkpad.util.SPHelper;

import org.json.JSONObject;

public class PDjResultActivity extends BaseActivity {

    @ViewInject(R.id.tb_bar)
    private TitleBar tb_bar;

    @ViewInject(R.id.sc)
    private ScrollView sc;

    @ViewInject(R.id.right_btn)
    private TextView right_btn;

    @ViewInject(R.id.test_result)
    private TextView test_result;

    @ViewInject(R.id.test_result_one)
    private TextView test_result_one;
    @ViewInject(R.id.test_date)
    private TextView test_date;
    @ViewInject(R.id.tv_cyzt)
    private TextView tv_cyzt;
    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;

    @ViewInject(R.id.line_chart_i)
    private LineChart line_chart_i;
    @ViewInject(R.id.line_chart_ii)
    private LineChart line_chart_ii;
    @ViewInject(R.id.resting_pressure)
    private TextView resting_pressure;
    @ViewInject(R.id.pd_shrink)
    private TextView pd_shrink;
    @ViewInject(R.id.continue_i_time)
    private TextView continue_i_time;
    @ViewInject(R.id.continue_ii_time)
    private TextView continue_ii_time;
    @ViewInject(R.id.continue_i_pressure)
    private TextView continue_i_pressure;
    @ViewInject(R.id.continue_ii_pressure)
    private TextView continue_ii_pressure;
    @ViewInject(R.id.rank_1_num)
    private TextView rank_1_num;
    @ViewInject(R.id.rank_2_num)
    private TextView rank_2_num;


    /**
     * Chart helper for line_chart_i, built with a maximum of 150 and fed from list2.
     */
    private LineChartsManager manager1;
    /**
     * Chart helper for line_chart_ii, also built with a maximum of 150 and fed from list1.
     */
    private LineChartsManager manager2;
    /**
     * Draws a view at its current laid-out size into a new bitmap at screen density. It uses
     * ARGB_8888 only when the view has no cache background color and is not opaque; otherwise it
     * uses RGB_565 with the alpha channel switched off.
     */
    public Bitmap getBitmap(View v) {
        // 获得视图的宽度
        int width = v.getRight() - v.getLeft();
        // 获得视图的高度
        int height = v.getBottom() - v.getTop();
        // 获得视图默认背景
        int backColor = v.getDrawingCacheBackgroundColor();
        // 背景是透明的，就真的透明
        boolean hasAlph = backColor == 0 && !v.isOpaque();
        Bitmap.Config config = null;
        // 透明
        if (hasAlph) {
            // 图片质量
            int quality = v.getDrawingCacheQuality();
            config = Bitmap.Config.ARGB_8888;
        } else {
            // 如果不透明，那么图片的模型为： Bitmap.Config.RGB_565
            config = Bitmap.Config.RGB_565;
        }
        // 创建与视图大小同样的图片，因为屏幕的分辨率不同，所以重新指定一下。
        Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(),
                width, height, config);
        // 把图片分辨率指定为屏幕的分辨率
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        // 不透明时去掉透明通道
        if (!hasAlph) {
            bitmap.setHasAlpha(false);
        }
        // 图片的背景色
        boolean hasColor = v.getDrawingCacheBackgroundColor() == 0 ? false : true;
        // 创建一个画布
        Canvas canvas = new Canvas(bitmap);
        if (hasColor) {
            bitmap.eraseColor(v.getDrawingCacheBackgroundColor());
        }
        // 调用视图的回调方式,这里的意思是准备调用视图本身需要执行的代码
        v.computeScroll();
        // 保存画布状态
        int idx = canvas.save();
        // Shifting by the negative scroll offset puts the scrolled-to content at the bitmap's
        // top-left corner.
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        canvas.restoreToCount(idx);
        // Detaches the bitmap from the canvas, so later drawing on the canvas cannot change the
        // returned image.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Uses the view's current width and height. Before layout these are 0, and Bitmap.createBitmap
     * rejects a zero size.
     */
    public Bitmap getBitMap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Measures with an unspecified spec so the view takes its natural size, lays it out at the
     * origin with that size, and returns its drawing cache.
     */
    public Bitmap getViewBitmap(View view) {
        int specmode = View.MeasureSpec.UNSPECIFIED;
        view.measure(specmode, specmode);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Captures the full scrollable content, not just the visible part, by adding up the children's
     * heights. For example, one child 2400 px tall in a 1080 px wide ScrollView gives a 1080×2400
     * bitmap.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Sets each child's background to white on screen as well, before drawing. This gives
            // the RGB_565 image an opaque backdrop.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void init() {

        tb_bar.setTitle(R.string.text_result);
        tb_bar.setRightBtnText(R.string.save_text);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs at click time, after layout, so the width and child heights are real.
                Bitmap bitmap = getBitmapByView(sc);
                boolean result = ImgUtils.saveImageToGallery(PDjResultActivity.this, bitmap);
                // Only success shows a toast. A failed save gives no message.
                if (result) ToastTool.showNormalLong(PDjResultActivity.this, "保存成功!");
            }
        });
        int maxPressure1 = 150;
        manager1 = new LineChartsManager(line_chart_i, maxPressure1);
        String data1[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27",};
        String data2[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13",};
        int maxPressure2 = 150;
        manager2 = new LineChartsManager(line_chart_ii, maxPressure2);
        // getValue returns the object passed to showActivity by the record list, and the cast
        // requires it to be a PostpartumLactationEntity.
        final PostpartumLactationEntity entity = (PostpartumLactationEntity) getValue();
        String data = entity.getReportsData();
        LogUtils.e("PDjResultActivity" + data);
        AccessBean bean = null;
        try {
            // Removes the quotes around bracketed values so arrays stored as JSON strings parse as
            // arrays. For example, "list1":"[1,2]" becomes "list1":[1,2].
            bean = new Gson().fromJson(data.replace("\"[", "[").replace("]\"", "]"), AccessBean.class);
            JSONObject jsonObject = new JSONObject(entity.getReportsData());
            // A missing "memberInfo" bean throws here. The catch below then returns, leaving all
            // labels unfilled.
            PaitentBean paitentBean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (paitentBean.getNickName() != null) {
                tv_user_name.setText(paitentBean.getNickName()+"");
            }else {
                tv_user_name.setText(paitentBean.getMobile()+"");
            }
            tv_cyzt.setText(bean.getCyzt()+"");
            resting_pressure.setText(bean.getResting_pressure()+"mmHg");
            pd_shrink.setText(bean.getPd_shrink()+"mmHg");
            continue_i_time.setText(bean.getContinue_i_time()+"");
            continue_ii_time.setText(bean.getContinue_ii_time()+"");
            continue_i_pressure.setText(bean.getContinue_i_pressure()+"");
            continue_ii_pressure.setText(bean.getContinue_ii_pressure()+"");
            rank_1_num.setText(bean.getRank_1_num()+"");
            rank_2_num.setText(bean.getRank_2_num()+"");
            test_result.setText(""+bean.getResult());
            int pingjun = (bean.getRank_1_num() + bean.getRank_2_num())/2;
            getRankState(pingjun);
            // A rank of 0 shows the measured pressure in place of a grade word. For example,
            // rank_1_num 0 with continue_i_pressure 35 gives "Ⅰ类肌等级:35mmHg", and rank_2_num 4
            // gives "Ⅱ类肌等级:良好".
            String resultone = "Ⅰ类肌等级:" + (bean.getRank_1_num() == 0 ? bean.getContinue_i_pressure()+"mmHg":getRankState(bean.getRank_1_num())) + "   Ⅱ类肌等级:" + (bean.getRank_2_num() == 0 ? bean.getContinue_ii_pressure()+"mmHg":getRankState(bean.getRank_2_num()));
            test_result_one.setText(resultone);
            // Replaces the text set on test_result above with the same value behind the localized
            // label.
            test_result.setText(getString(R.string.test_result) + bean.getResult());
            test_date.setText(entity.getStartTimeYMD() + "   " + entity.getStartTimeHS());
            LogUtils.e("getJSONArray" + bean.getList2());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A separate try, so a bad chart value stops only the plotting, after the labels are
        // already set.
        try{
            // Each value is cast to Integer. A value of any other type throws and ends plotting at
            // that element.
            for (int i = 0; i < bean.getList2().size(); i++) {
                manager1.addEntry((Integer) bean.getList2().get(i));
            }
            LogUtils.e("getJSONArray" + bean.getList1());
            for (int i = 0; i < bean.getList1().size(); i++) {
                manager2.addEntry((Integer) bean.getList1().get(i));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取rank字段对应的等级
     */
    public String getRankState(int rank){
        // Grades 0 to 5 map to text. Any other value leaves state null, which the check below
        // turns into "". For example, 7 gives "".
        String state = null;
        switch (rank){
            case 0:
                state = "继续努力";
                break;
            case 1:
                state = "差";
                break;
            case 2:
                state = "较差";
                break;
            case 3:
                state = "一般";
                break;
            case 4:
                state = "良好";
                break;
            case 5:
                state = "优秀";
                break;
        }
        if (StringUtils.isEmpty(state)) {
            return "";
        }
        return state;
    }
}
