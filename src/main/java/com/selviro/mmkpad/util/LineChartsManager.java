/*
 * Sets up an MPAndroidChart LineChart as a fixed, non-interactive white chart with a 0-to-max left
 * axis and a hidden x axis, then feeds it one value at a time as a single line. Both constructors
 * run the same setup; the one taking an int also hides the legend and uses sets with an empty
 * label. Values go into data set 0, created on the first add, and the view moves to the newest
 * point after each add.
 */
package com.selviro.mmkpad.util;

import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selviro.mmkpad.R;

import me.jessyan.autosize.utils.LogUtils;

public class LineChartsManager {
    private LineChart lineChart;
    /**
     * Call counters shared by every MyXFormatter created from this manager, since the formatter is
     * an inner class that writes to them.
     */
    int count1 = 0;
    int count2 = 0;

    /**
     * setLineChart installs an empty LineData, so the chart's data is non-null after either
     * constructor and addEntry's null check passes.
     */
    public LineChartsManager(LineChart lineChart, float max) {
        this.lineChart = lineChart;
        setLineChart(max);
    }
    public LineChartsManager(LineChart lineChart, float max, int i) {
        this.lineChart = lineChart;
        setLineChart(max,i);
    }
    /**
     * 初始化图表信息
     *
     * @param max 表格数值上限
     */
    private void setLineChart(float max) {
        lineChart.getDescription().setEnabled(false);
        //没有描述
        lineChart.setTouchEnabled(false);
        //不可触摸
        lineChart.setDragEnabled(false);
        //禁止拖拽
        lineChart.setScaleEnabled(false);
        //禁止缩放
        lineChart.setDrawGridBackground(false);
        //不允许绘制网格背景
        lineChart.setPinchZoom(false);
        //不允许捏动放大
        lineChart.setBackgroundColor(Color.WHITE);
        //设置折线图的背景颜色
        LineData data = new LineData();
        //new出LineData对象
        lineChart.setData(data);
        Legend legend = lineChart.getLegend();
        //图例
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //图例水平居左
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //图例垂直居上
        legend.setForm(Legend.LegendForm.LINE);
        //图例的形状
        legend.setTextColor(Color.RED);
        //图例文字的颜色
        setXAxis();
        //初始化X轴

        setYAxis(max);
        //初始化Y轴
    }
    private void setLineChart(float max,int i) {
        lineChart.getDescription().setEnabled(false);
        //没有描述
        lineChart.setTouchEnabled(false);
        //不可触摸
        lineChart.setDragEnabled(false);
        //禁止拖拽
        lineChart.setScaleEnabled(false);
        //禁止缩放
        lineChart.setDrawGridBackground(false);
        //不允许绘制网格背景
        lineChart.setPinchZoom(false);
        //不允许捏动放大
        lineChart.setBackgroundColor(Color.WHITE);
        //设置折线图的背景颜色
        LineData data = new LineData();
        //new出LineData对象
        lineChart.setData(data);
        // Here the legend form is NONE and the rest of the legend setup is skipped, which pairs
        // with the empty label from createSet(int).
        lineChart.getLegend().setForm(Legend.LegendForm.NONE);
        setXAxis();
        //初始化X轴
        setYAxis(max);
        //初始化Y轴
    }
    /**
     * 初始化Y轴相关
     *
     * @param max 表格最大上限值
     */
    private void setYAxis(float max) {

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextColor(lineChart.getResources().getColor(R.color.input_content_color));
        yAxis.setAxisMaximum(max);
        yAxis.setAxisMinimum(0f);// 0
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(Color.parseColor("#f7dc95"));
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * 初始化X轴相关
     */
    private void setXAxis() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#f7dc95"));
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被减掉在图表或屏幕的边缘
        // A disabled x axis draws neither labels nor grid lines, so the grid and clipping settings
        // above show nothing while this stays false.
        xAxis.setEnabled(false);
    }

    /**
     * 新建LineData并加入一个0值点
     */
    public void clearData() {
        // A fresh LineData has no sets, so the null branch always runs and the chart ends up with
        // one set holding the single point (0, 0); the next addEntry lands at x = 1. It uses
        // createSet(), so the set carries the "mmHg" label even on a chart built with the int
        // constructor.
        LineData lineData = new LineData();
        //new出LineData
        ILineDataSet set = lineData.getDataSetByIndex(0);
        //设置线条
        if (set == null) {
            set = createSet();
            lineData.addDataSet(set);
        }
        lineData.addEntry(new Entry(set.getEntryCount(), 0f), 0);
        lineData.notifyDataChanged();
        lineChart.setData(lineData);

        lineChart.notifyDataSetChanged();
        lineChart.moveViewToX(lineData.getEntryCount());
    }

    /**
     * 添加一条新数据
     *
     * @param vals float类型的数据
     */
    public void addEntry(float vals) {
        LineData lineData = lineChart.getData();
        if (lineData != null) {
            //设置线条
            ILineDataSet set = lineData.getDataSetByIndex(0);
            if (set == null) {
                set = createSet();
                lineData.addDataSet(set);
            }
            //x为当前条目数，y为数值
            Entry entry = new Entry(set.getEntryCount(), vals);
            // x is the set's entry count before adding, so entries get x = 0, 1, 2 and so on; for
            // example, after three calls on an empty chart the next value lands at x = 3.
            lineData.addEntry(entry, 0);
            //通知数据的变化
            lineData.notifyDataChanged();
            //通知表格数据发生变化
            lineChart.notifyDataSetChanged();
            // 移到某个位置
            lineChart.moveViewToX(lineData.getEntryCount());
        }
    }
    /**
     * Same as addEntry(float) except that a missing set is created with createSet(int), so its
     * label is empty; once a set exists, both overloads append to it the same way.
     */
    public void addEntry(float vals,int i) {
        LineData lineData = lineChart.getData();
        if (lineData != null) {
            //设置线条
            ILineDataSet set = lineData.getDataSetByIndex(0);
            if (set == null) {
                set = createSet(i);
                lineData.addDataSet(set);
            }
            //x为当前条目数，y为数值
            Entry entry = new Entry(set.getEntryCount(), vals);
            lineData.addEntry(entry, 0);
            //通知数据的变化
            lineData.notifyDataChanged();
            //通知表格数据发生变化
            lineChart.notifyDataSetChanged();
            // 移到某个位置
            lineChart.moveViewToX(lineData.getEntryCount());
        }
    }
    /**
     * 生成一个数据
     *
     * @return
     */
    private ILineDataSet createSet() {
        // The "mmHg" label appears in the legend. Lines are smoothed with cubic Bezier curves and
        // the area under them is filled with the fill colour at alpha 65 of 255, with no point
        // circles or value labels.
        LineDataSet set = new LineDataSet(null, "mmHg");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        //将该组数据set加入到左边的表格中
        set.setColor(Color.parseColor("#fe5373"));
        //设置折线的颜色
        set.setLineWidth(1f);
        //设置折线的粗细
        set.setFillAlpha(65);
        //设置透明度
        set.setFillColor(Color.parseColor("#fcc69f"));
        set.setValueTextColor(R.color.input_content_color);
        //设置折线上数据字体的颜色
        set.setValueTextSize(9f);
        //设置折线上数据的字体
        set.setDrawValues(false);
        //不允许绘制折线上的数据
        set.setDrawFilled(true);
        //允许填充颜色
        set.setDrawCircles(false);
        //不绘制折线拐点上的圆圈
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set;
    }
    private ILineDataSet createSet(int i) {
        // Same styling as createSet() but with an empty label, for the legend-free chart.
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        //将该组数据set加入到左边的表格中
        set.setColor(Color.parseColor("#fe5373"));
        //设置折线的颜色
        set.setLineWidth(1f);
        //设置折线的粗细
        set.setFillAlpha(65);
        //设置透明度
        set.setFillColor(Color.parseColor("#fcc69f"));
        set.setValueTextColor(R.color.input_content_color);
        //设置折线上数据字体的颜色
        set.setValueTextSize(9f);
        //设置折线上数据的字体
        set.setDrawValues(false);
        //不允许绘制折线上的数据
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        //不绘制折线拐点上的圆圈
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set;
    }

    /**
     * Label formatter that works out an index from the axis position but returns text only at
     * fixed call counts; as an inner class it needs a LineChartsManager instance and updates that
     * instance's counters.
     */
    public class MyXFormatter implements IAxisValueFormatter {
        private static final String TAG = "MyXFormatter";
        private String[] mValues;
        private int type;

        public MyXFormatter(String[] values, int i) {
            this.mValues = values;
            this.type = i;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // "value" represents the position of the label on the axis (x or y)
            Log.d(TAG, "----->getFormattedValue: " + value);
            // The position is wrapped into the array's range, for example 7.0 with 5 labels gives
            // 2, while a negative position gives a negative index; the index is only used in the
            // type 1 log.
            int pyjIndex = (int) (value % mValues.length);
            if (type == 1) {
                count1++;
                LogUtils.e("测试用例1----->: " + pyjIndex + "个数------>" + count1);
            } else if (type == 2) {
                count2++;
                // For type 2, a label is returned only on exactly the 1500th and 1700th calls,
                // mValues[0] and then mValues[2], so mValues needs at least three items; every
                // other call, and every type 1 call, returns an empty string.
                if (count2 == 1500) {
                    return mValues[0];
                } else if (count2 == 1700) {
                    return mValues[2];
                }
            }
            return "";
        }
    }
}
