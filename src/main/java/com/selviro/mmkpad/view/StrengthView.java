/*
 * Shows an integer strength between minus and plus buttons and forwards each press to a
 * StrengthOnClickListener. A press does not change the value by itself: strength changes only
 * through setStrength(), and set() writes the current value into the text. start() and stop()
 * switch the two buttons between usable at full opacity and disabled and dimmed.
 */
package com.selviro.mmkpad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.mmkpad.R;

public class StrengthView extends RelativeLayout {
    private ImageView ivReduce, ivIncrease;
    private TextView tvTime;
    /**
     * setStrength accepts any int without a range check; only the plus button clamps it.
     */
    private int strength = 0;

    public StrengthView(Context context) {
        this(context, null);
    }

    public StrengthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrengthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_strength, null);
        ivReduce = (ImageView) view.findViewById(R.id.iv_btn_reduce);
        ivIncrease = (ImageView) view.findViewById(R.id.iv_btn_increase);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        addView(view);
        ivReduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At zero or below the press is ignored and the listener is not called.
                if (strength <= 0) {
                    return;
                }
                listener.reduce();
                set();
            }
        });
        ivIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first, so if it raises the value through setStrength, the
                // clamp below caps it at 100 before the redisplay; 105 ends up shown as 100.
                listener.increase();
                if (strength >= 100) {
                    strength = 100;
                }
                set();
            }
        });


    }

    /**
     * Unlike the countdown view, start() here makes the buttons usable and stop() disables them.
     */
    public void start() {
        ivReduce.setClickable(true);
        ivIncrease.setClickable(true);
        ivReduce.setImageAlpha(255);
        ivIncrease.setImageAlpha(255);
    }

    public void stop() {
        ivReduce.setClickable(false);
        ivIncrease.setClickable(false);
        ivIncrease.setImageAlpha(100);
        ivReduce.setImageAlpha(100);
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
        set();
    }

    public void set() {
        tvTime.setText("" + strength);
    }

    /**
     * Both buttons call this without a null check, so it must be set before the first press.
     */
    StrengthOnClickListener listener;

    public void setListener(StrengthOnClickListener listener) {

        this.listener = listener;
    }

    public interface StrengthOnClickListener {
        void reduce();

        void increase();
    }

}
