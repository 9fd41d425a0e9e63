/*
 * Shows pause, stop and continue labels over a background image and reports each press to an
 * onOperateClickListener as a State value. Pause hides itself and shows continue in its place,
 * continue swaps them back, and stop changes only the image and the selection. Each handler
 * updates the background image and the selected flags of the pause and stop labels before
 * notifying the listener.
 */
package com.selviro.mmkpad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.mmkpad.R;

public class OperateView extends RelativeLayout {
    private TextView tvPause, tvStop, tvContinue;
    private LinearLayout iv;
    /**
     * Every handler calls this without a null check, so it must be set before any label is tapped.
     */
    onOperateClickListener operateClickListener;

    public OperateView(Context context) {
        this(context, null);
    }

    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public onOperateClickListener getOperateClickListener() {
        return operateClickListener;
    }

    public void setOperateClickListener(onOperateClickListener operateClickListener) {
        this.operateClickListener = operateClickListener;
    }

    public interface onOperateClickListener {
        void onOperateClick(State state);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_operate, null);
        iv = (LinearLayout) view.findViewById(R.id.iv_operation);
        tvPause = (TextView) view.findViewById(R.id.tv_pause);
        tvStop = (TextView) view.findViewById(R.id.tv_stop);
        tvContinue = (TextView) view.findViewById(R.id.tv_continue);

        // Starts with the paused icon, the same image shown after pause or continue.
        iv.setBackgroundResource(R.mipmap.icon_pause_operate);

        addView(view);

        addListener();

    }


    private void addListener() {
        tvStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop leaves the pause and continue visibility unchanged, so after a pause the
                // continue label is still shown.
                iv.setBackgroundResource(R.mipmap.icon_stop_operate);
                tvPause.setSelected(true);
                tvStop.setSelected(false);
                operateClickListener.onOperateClick(State.Stop);

            }
        });
        tvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv.setBackgroundResource(R.mipmap.icon_pause_operate);
                tvStop.setSelected(true);
                tvPause.setSelected(false);
                // Pause and continue replace each other in the view, so after either press only
                // one of the two is visible.
                tvContinue.setVisibility(VISIBLE);
                tvPause.setVisibility(GONE);

                operateClickListener.onOperateClick(State.Pause);
            }
        });

        tvContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvContinue.setVisibility(GONE);
                tvPause.setVisibility(VISIBLE);
                iv.setBackgroundResource(R.mipmap.icon_pause_operate);
                tvStop.setSelected(true);
                tvPause.setSelected(false);
                operateClickListener.onOperateClick(State.Continue);
            }
        });

    }

    /**
     * The value passed to the listener depends only on which label was tapped.
     */
    public enum State {
        Continue, Stop, Pause
    }
}
