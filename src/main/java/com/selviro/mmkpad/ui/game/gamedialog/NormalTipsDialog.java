/*
 * Tips dialog whose content and buttons come from a Builder. build() stores the Builder in the new
 * dialog, and init() reads it to set text, labels and visibility, then applies one of three size
 * and color styles chosen by bg, so a dialog made with the public constructor has no Builder and
 * init() throws. Clicks on back, left and right go to the Builder's callbacks together with the
 * dialog, and setContent() rewrites the countdown text while showing.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

/**
 * 鲨鱼游戏的提示弹窗（熊游戏 BearNormalDialog 的对应版本），由 Builder 配置：
 * 文字、背景样式 bg(1/2/3)、关闭回调、左右按钮的文字/显示和回调。
 */
public class NormalTipsDialog extends BaseDialog implements View.OnClickListener {

    private TextView content;
    private TextView left;
    private TextView right;
    private LinearLayout ll;
    private FrameLayout fl1;
    private Builder mBuilder;

    public NormalTipsDialog(BaseActivity context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_normal_tips;
    }

    @Override
    protected void init() {
        content = findViewById(R.id.content);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        ll = findViewById(R.id.ll_);
        fl1 = findViewById(R.id.fl1);
        findViewById(R.id.back).setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        // A Builder without setText leaves text null, which shows empty content.
        content.setText(mBuilder.text);
        // Labels change only when set; otherwise the layout's own text stays.
        if (mBuilder.left != null) {
            left.setText(mBuilder.left);
        }
        if (mBuilder.right != null) {
            right.setText(mBuilder.right);
        }
        // These only make views visible, never hide them; the flags are boxed Boolean, so passing
        // null to setLeftShow or setRightShow makes this unboxing throw.
        if (mBuilder.leftShow) {
            left.setVisibility(View.VISIBLE);
        }
        if (mBuilder.rightShow) {
            right.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        }
        // bg 1：充气倒计时；2：请先充气；3：开始训练提示；其他保持布局默认
        if (mBuilder.bg == 1 || mBuilder.bg == 2 || mBuilder.bg == 3) {
            // Example: bg 2 gives width DIMEN_243PX and color #1E6FB8; bg 1 or 3 gives DIMEN_273PX
            // and #2A86D6; all three use height DIMEN_123PX.
            int width = mBuilder.bg == 2 ? R.dimen.DIMEN_243PX : R.dimen.DIMEN_273PX;
            fl1.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) getContext().getResources().getDimension(width),
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_123PX)));
            fl1.setBackgroundColor(Color.parseColor(mBuilder.bg == 2 ? "#1E6FB8" : "#2A86D6"));
            // For bg 1 and 3 the content is set to exactly 10 ems wide, so longer text wraps; bg 2
            // keeps the layout width.
            if (mBuilder.bg != 2) {
                content.setEms(10);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each callback gets the dialog and decides whether to dismiss it; nothing here dismisses
        // on click, and a missing callback makes the click do nothing.
        switch (view.getId()) {
            case R.id.back:
                if (mBuilder.cancelClick != null) {
                    mBuilder.cancelClick.cancelCallback(view, this);
                }
                break;
            case R.id.left:
                if (mBuilder.iNormaiDialog != null) {
                    mBuilder.iNormaiDialog.leftClick(view, this);
                }
                break;
            case R.id.right:
                if (mBuilder.iNormaiDialog != null) {
                    mBuilder.iNormaiDialog.rightClick(view, this);
                }
                break;
        }
    }

    /**
     * 充气/补气倒计时文字，只在显示时更新；显示的秒数是 oneTime + 1。
     */
    public void setContent(boolean isInflate, int oneTime, boolean isRemaining) {
        // Skipped while hidden. Example: isInflate true, oneTime 4 and isRemaining false show
        // "正在充气,请等待5秒", the number in #FFD75E and the words in #DCDCDC.
        if (isShowing()) {
            String str2 = isRemaining ? "补气" : "充气";
            String s = isInflate ? "等待" : "休息";
            // The number sits outside the font tags, so it takes the color set by setTextColor
            // below, while the tagged words keep #DCDCDC.
            String str = "<font color='#DCDCDC'>正在" + str2 + ",请" + s + "</font>" + (oneTime + 1) + "<font color='#DCDCDC'>秒</font>";
            content.setTextColor(Color.parseColor("#FFD75E"));
            content.setText(Html.fromHtml(str));
        }
    }

    public interface CancelClick {
        void cancelCallback(View view, Dialog dialog);
    }

    public interface INormaiDialog {
        void leftClick(View view, Dialog dialog);

        void rightClick(View view, Dialog dialog);
    }

    /**
     * Collects settings that init() reads later; both flags default to false and bg to 0, which
     * keeps the layout's own size and color.
     */
    public static class Builder {
        BaseActivity context;
        Boolean leftShow = false;
        Boolean rightShow = false;
        String left;
        String right;
        String text;
        int bg;
        CancelClick cancelClick;
        INormaiDialog iNormaiDialog;

        public Builder(BaseActivity context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBg(int bg) {
            this.bg = bg;
            return this;
        }

        public Builder setCancelCallback(CancelClick cancelClick) {
            this.cancelClick = cancelClick;
            return this;
        }

        public Builder setLeftShow(Boolean leftShow) {
            this.leftShow = leftShow;
            return this;
        }

        public Builder setRightShow(Boolean rightShow) {
            this.rightShow = rightShow;
            return this;
        }

        public Builder setLeft(String left) {
            this.left = left;
            return this;
        }

        public Builder setRight(String right) {
            this.right = right;
            return this;
        }

        public Builder setiNormaiDialog(INormaiDialog iNormaiDialog) {
            this.iNormaiDialog = iNormaiDialog;
            return this;
        }

        public NormalTipsDialog build() {
            NormalTipsDialog dialog = new NormalTipsDialog(context);
            // The builder is shared, not copied, so changes made after build() but before init()
            // still take effect.
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
