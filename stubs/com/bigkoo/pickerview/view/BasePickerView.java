// Stand-in for Android-PickerView 3.x BasePickerView: a bottom dialog holding the caller's layout (or a 取消/title/确定 bar) above a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    /** 滚轮所在的横向容器，位于自定义布局下方 */
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(Builder<?> builder) {
        context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            root.addView(topBar(builder.titleText));
        }
        wheels = new LinearLayout(context);
        root.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The picker always shows as a Dialog here, while the library attaches it to the
        // activity's decor view unless it is set to show as a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /** 把当前选择交给调用方的监听 */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** 没有自定义布局时的顶栏：取消、标题、确定 */
    private View topBar(String title) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = barText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** 在容器末尾加一个等宽、不循环的滚轮 */
    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public abstract static class Builder<B extends Builder<B>> {
        protected final Context context;
        protected int layoutRes;
        protected CustomListener customListener;
        protected String titleText = "";
        protected int bgColor = Color.WHITE;

        protected Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        /** 用调用方的布局代替默认顶栏，布局加载后交给 listener */
        public B setLayoutRes(int layoutRes, CustomListener listener) {
            this.layoutRes = layoutRes;
            this.customListener = listener;
            return self();
        }

        public B setTitleText(String titleText) {
            this.titleText = titleText;
            return self();
        }

        public B setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return self();
        }

        // 以下只影响滚轮样式，这里不保存

        public B setDividerColor(int dividerColor) {
            return self();
        }

        public B setTextColorCenter(int textColorCenter) {
            return self();
        }

        public B setCancelColor(int cancelColor) {
            return self();
        }

        public B setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return self();
        }

        public B isCenterLabel(boolean isCenterLabel) {
            return self();
        }
    }
}
