// Stand-in for Android-PickerView 3.x OptionsPickerView: up to three option wheels (the second one linked to the first by setPicker).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final boolean linkage;
    private final int option1;
    private final int option2;
    private final List<NumberPicker> pickers = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        linkage = builder.linkage;
        option1 = builder.option1;
        option2 = builder.option2;
    }

    /** 二级联动：第二个滚轮显示 options2Items.get(第一个滚轮的位置) */
    public void setPicker(List<T> options1Items, final List<List<T>> options2Items) {
        clearWheels();
        NumberPicker first = wheel(options1Items, option1);
        final NumberPicker second = wheel(itemAt(options2Items, first.getValue()), option2);
        if (linkage) {
            first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setItems(second, itemAt(options2Items, newVal), 0);
                }
            });
        }
    }

    /** 互不联动的滚轮，为 null 的列表不显示 */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        clearWheels();
        wheel(options1Items, option1);
        if (options2Items != null) {
            wheel(options2Items, option2);
        }
        if (options3Items != null) {
            wheel(options3Items, 0);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The view argument is always null here, unlike the library, which passes the clicked
            // submit view to the listener.
            listener.onOptionsSelect(value(0), value(1), value(2), null);
        }
    }

    private int value(int index) {
        return index < pickers.size() ? pickers.get(index).getValue() : 0;
    }

    private void clearWheels() {
        wheels.removeAllViews();
        pickers.clear();
    }

    private NumberPicker wheel(List<?> items, int selected) {
        NumberPicker picker = addWheel();
        setItems(picker, items, selected);
        pickers.add(picker);
        return picker;
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    private static void setItems(NumberPicker picker, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.min(Math.max(selected, 0), texts.length - 1));
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnOptionsSelectListener listener;
        private boolean linkage = true;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        // 以下只影响样式，这里不保存

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
