/*
 * Base dialog that inflates a subclass layout, runs an optional pre-bind hook, binds views with
 * ButterKnife, makes the dialog non-cancelable, calls init and then requests fullscreen.
 */
package com.selviro.mmkpad.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.net.http.OkHttp;

public abstract class BaseDialog extends Dialog {

    /**
     * Set only by the BaseActivity constructor. getHttp passes it to OkHttp.
     */
    protected BaseActivity context;

    public BaseDialog(BaseActivity activity) {
        super(activity, R.style.SelfDialog);
        this.context = activity;

    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Gives subclasses a point after the content view exists but before the views are bound.
        doBeforeBind();
        ButterKnife.bind(this);

        // Neither a touch outside the dialog nor the back key dismisses it, so subclasses must
        // call dismiss themselves.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
        applyCompat();
    }

    protected void doBeforeBind() {

    }

    protected abstract int setLayoutId();

    protected void init() {

    }

    private OkHttp mHttp;

    public OkHttp getHttp() {
        if (mHttp == null) {
            mHttp = new OkHttp(context);
        }
        return mHttp;
    }

    private void applyCompat() {
        // Below API 19 the window keeps its default flags.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
