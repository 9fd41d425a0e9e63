/*
 * Wraps a two-column options picker from the pickerview library. The constructor finds the
 * starting index of each column by matching the given strings against the two lists, then builds
 * the picker once. show and dismiss act on that one picker, and pressing the finish view in the
 * custom layout passes the current column indexes to the callback and closes the picker.
 */
package com.ys.module.select;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ys.module.R;

import java.util.List;

/**
 * 两项选择弹框
 */
public class TwoOptionsPicker<T> {

    private Activity activity;
    // 弹框标题
    private String title;
    // 选中的索引
    private int selectIndex1;
    // 选中的索引
    private int selectIndex2;
    // 数据源
    private List<T> itemData;
    // 数据源
    private List<T> itemData2;
    // 选择完成之后的回调函数
    private OnSelectCallback callback;
    private OptionsPickerView pvOptions;

    public TwoOptionsPicker(Activity activity, String selectedItem1, String selectedItem2, List<T> itemData, List<T> itemData2,
                            OnSelectCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.itemData = itemData;
        this.itemData2 = itemData2;

        // Linear scan for the first element equal to selectedItem1; with no match selectIndex1
        // keeps its default 0, so the first row is preselected. selectedItem1 must not be null
        // because equals is called on it, and the same holds for selectedItem2 below.
        forNum:
        for (int i = 0; i < itemData.size(); i++) {
            if (selectedItem1.equals(itemData.get(i))) {
                selectIndex1 = i;
                break forNum;
            }
        }

        forNum2:
        for (int i = 0; i < itemData2.size(); i++) {
            if (selectedItem2.equals(itemData2.get(i))) {
                selectIndex2 = i;
                break forNum2;
            }
        }
        // Must run after both indexes are found, since the builder reads selectIndex1 and
        // selectIndex2 when the picker is built.
        getInstance();
    }

    private OptionsPickerView getInstance() {

        // The callback gets indexes only, not items; options3 is dropped because the third list
        // given to setNPicker is null. Linkage is off, so the second column lists the same items
        // whatever row the first shows.
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (callback != null) {
                    callback.onSelect(options1, options2);
                }
            }
        }).setDividerColor(activity.getResources().getColor(R.color.input_hint_color))
                .setBgColor(activity.getResources().getColor(R.color.page_bg_color))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(activity.getResources().getColor(R.color.black_two_color))
                .setLinkage(false)
                .isCenterLabel(true)
                .setDividerColor(Color.rgb(69, 69, 69))
                .setTitleText(title)
                .setSelectOptions(selectIndex1, selectIndex2)
                .setLayoutRes(R.layout.item_picker_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                        finishView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker fire onOptionsSelect with the
                                // current indexes, and dismiss then closes it after the callback
                                // has run.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                    }
                }).build();

        pvOptions.setNPicker(itemData, itemData2, null);
        return pvOptions;
    }

    public void show() {
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    public void dismiss() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
    }

    public interface OnSelectCallback {
        void onSelect(int index1, int index2);
    }
}
