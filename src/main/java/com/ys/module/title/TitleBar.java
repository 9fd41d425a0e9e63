/*
 * Inflates the title bar layout into itself and keeps references to the four child views that the
 * setters below change. A click on the left area finishes the Activity found behind the view's
 * context. The centre title, the right image and the right text button are set by the page, and
 * each right button is shown only once it is given content. Both right buttons send clicks through
 * one shared RightCallback.
 */
package com.ys.module.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.module.R;

/**
 * 页面标题栏：左边返回（默认结束所在的 Activity，页面可用自己的点击事件替换），中间标题，
 * 右边图片按钮 right_image 和文字按钮 right_btn（默认隐藏）
 */
public class TitleBar extends RelativeLayout {
    private View llTitleLeft;
    private TextView tvTitle;
    private ImageView rightImage;
    private TextView rightBtn;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views become children of this bar, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.module_title_bar, this, true);
        // 布局里没有指定背景时用标题栏颜色
        if (getBackground() == null) {
            setBackgroundColor(0xFF3F9FD8);
        }
        llTitleLeft = findViewById(R.id.ll_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        // This is the default back action; when no Activity is found, the click does nothing.
        llTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Walks down the ContextWrapper chain because a view's context can be a wrapper, such as a
     * ContextThemeWrapper, around the Activity. A chain that ends without an Activity, as the
     * application context's does, returns null.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    // 隐藏左边的返回区
    public void gone() {
        llTitleLeft.setVisibility(View.GONE);
    }

    // 显示右边图片（静音按钮用 selector，选中表示静音）
    public void setRightImage(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        // Setting the image also makes it visible; nothing in this class hides it again.
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightBtnText(int resId) {
        rightBtn.setText(resId);
        rightBtn.setVisibility(View.VISIBLE);
    }

    // 右边按钮（文字或图片）的点击回调
    public void setRightCallback(final RightCallback callback) {
        // One listener serves both buttons and calls callback on every click, so a null callback
        // fails only when a button is clicked.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.rightImgClick(v);
            }
        };
        rightBtn.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
    }

    public interface RightCallback {
        void rightImgClick(View v);
    }
}
