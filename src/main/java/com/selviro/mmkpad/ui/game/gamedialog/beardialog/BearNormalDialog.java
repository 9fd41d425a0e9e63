/*
 * A configurable two-button message dialog for the bear game. A Builder collects text, button
 * labels, visibility flags, a background choice and callbacks, and build() creates the dialog and
 * hands it that Builder. When init runs, it copies these settings onto the bound views and stores
 * the callbacks. onViewClicked then dispatches to those callbacks by the id of the tapped view.
 * While the dialog is showing, setContent can replace the message with a coloured countdown line.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

public class BearNormalDialog extends BaseDialog {
    @BindView(R.id.content)
    TextView content;


    @BindView(R.id.back)
    ImageView back;
    /**
     * Back goes to the cancel callback, and left and right go to the INormaiDialog callback. Each
     * is skipped when no callback was given, and the dialog never dismisses itself here, so
     * closing is up to the callback.
     */
    @OnClick({R.id.back, R.id.left, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (cancelClick != null) {
                    cancelClick.cancelCallback(view,this);
                }
                break;
            case R.id.left:
                // The check reads the Builder, but the call uses the field. init copies the
                // Builder's listener into the field, so once init has run both refer to the same
                // object.
                if (mBuilder.iNormaiDialog != null) {
                    iNormaiDialog.leftClick(view,this);
                }
                break;
            case R.id.right:
                if (mBuilder.iNormaiDialog != null) {
                    iNormaiDialog.rightClick(view,this);
                }
                break;
        }



    }
    @BindView(R.id.ll_)
    LinearLayout ll;
    INormaiDialog iNormaiDialog;


    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.right)
    TextView right;


    public void setCancelClick(CancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    private CancelClick cancelClick;

    @BindView(R.id.fl1)
    FrameLayout fl1;

    public interface  CancelClick{

        void cancelCallback(View view,Dialog dialog);
    }

    public interface  INormaiDialog{

        void leftClick(View view,Dialog dialog);
        void rightClick(View view,Dialog dialog);


    }

    @Override
    protected int setLayoutId() {
        return (R.layout.dialog_bear_game_normal);
    }


    private Builder mBuilder;

    public BearNormalDialog(BaseActivity context ) {
        super(context);
    }

    @Override
    protected void init() {
        content.setText(mBuilder.text);
        if (mBuilder.left!=null){
            left.setText(mBuilder.left);
        }
        if (mBuilder.right!=null){
            right.setText(mBuilder.right);
        }
        // leftShow and rightShow are Boolean objects, so a null passed to their setters fails on
        // unboxing here.
        if (mBuilder.leftShow) {
            left.setVisibility(View.VISIBLE);
        }
        if (mBuilder.rightShow) {
            right.setVisibility(View.VISIBLE);
            // The ll container is shown only together with the right button.
            ll.setVisibility(View.VISIBLE);
        }
        if (mBuilder.iNormaiDialog!=null){
            iNormaiDialog=mBuilder.iNormaiDialog;
        }
        // bg picks the size and background. Values 1 and 3 use a 273 by 123 dimension box and a 10
        // em message width, and 2 uses 243 by 123 and keeps the width. Any other value, including
        // the Builder's default 0, leaves the layout's own size and background. getDimension
        // yields pixels as a float, and the cast drops the fraction.
        if (mBuilder.bg==1){
            LinearLayout.LayoutParams paramsBlack1 = new LinearLayout.LayoutParams(
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_273PX),
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_123PX));
            fl1.setLayoutParams(paramsBlack1);
            fl1.setBackgroundResource(R.drawable.bear_inflate_ok_nox);
            content.setEms(10);
        }
        else    if (mBuilder.bg==2){
            LinearLayout.LayoutParams paramsBlack1 = new LinearLayout.LayoutParams(
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_243PX),
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_123PX));
            fl1.setLayoutParams(paramsBlack1);
            fl1.setBackgroundResource(R.drawable.game_bear_inflate_bg);
        }
        else    if (mBuilder.bg==3){
            LinearLayout.LayoutParams paramsBlack1 = new LinearLayout.LayoutParams(
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_273PX),
                    (int) getContext().getResources().getDimension(R.dimen.DIMEN_123PX));
            fl1.setLayoutParams(paramsBlack1);
            fl1.setBackgroundResource(R.drawable.game_bear_ok_inflate);
            content.setEms(10);
        }
        // A callback from the Builder replaces one set earlier through setCancelClick. With none
        // in the Builder, the earlier one stays.
        if (mBuilder.cancelClick!=null){
            setCancelClick(mBuilder.cancelClick);
        }
    }

    /**
     * Does nothing unless the dialog is showing. The text is HTML: both label parts are grey
     * #DCDCDC, and the number between them takes the colour set on content just before.
     * isRemaining picks the first label word and isInflate the second. The count shown is oneTime
     * + 1, so 0 displays 1 and 4 displays 5.
     */
    public void setContent(boolean isInflate,int oneTime,boolean isRemaining){




        if (isShowing()) {
            String str2="充气";
            if (isRemaining)str2="补气";
            String s="是否";
            if (isInflate)s="等待";
            else s="休息";

            String str="<font color='#DCDCDC'>正在"+str2+",请"+s+"</font>"+String.valueOf(oneTime+1)+"<font color='#DCDCDC'>秒</font>";

            content.setTextColor(context.getResources().getColor(R.color.game_bear_dialog_right));
            content.setText(Html.fromHtml(str));

        }
    }

    public static class Builder {
        public Boolean leftShow=false;
        public Boolean rightShow=false;
        BaseActivity context;
        public String left;
        public String right;
        public String text;
        public CancelClick cancelClick;

        public int bg;

        public INormaiDialog iNormaiDialog;


        public Builder(BaseActivity context) {
            this.context = context;


        }


        public Builder setiNormaiDialog(INormaiDialog iNormaiDialog) {
            this.iNormaiDialog = iNormaiDialog;
            return this;
        }


        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCancelCallback(CancelClick cancelClick) {
            this.cancelClick = cancelClick;
            return this;
        }

        public Builder setBg(int bg) {
            this.bg = bg;
            return this;
        }

        public Builder setLeft(String left) {
            this.left = left;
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

        public Builder setRight(String right) {
            this.right = right;
            return this;
        }



        /**
         * build() passes this Builder itself, not a copy, so later setter calls still change what
         * init reads.
         */
        public BearNormalDialog build() {
            return new BearNormalDialog(context).setBuilder(this);
        }
    }


    BearNormalDialog setBuilder(Builder mBuilder) {
        this.mBuilder = mBuilder;
        return this;
    }





}
