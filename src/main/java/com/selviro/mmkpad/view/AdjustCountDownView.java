/*
 * Shows a countdown duration between a minus and a plus button, adjusted in five-minute steps
 * before the countdown runs. The hour, minute and second fields hold the displayed time, and set()
 * both recomputes totalSecond from those fields and writes the formatted text. start() dims and
 * disables the buttons, then posts a Runnable that each second decrements totalSecond and splits
 * it back into the fields through show(). stop() removes that Runnable and re-enables the buttons.
 * The registered onIetmClick listener is told about each button press after the time has been
 * updated.
 */
package com.selviro.mmkpad.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.module.toast.ToastTool;
import com.selviro.mmkpad.R;

public class AdjustCountDownView extends RelativeLayout implements View.OnClickListener {
    private ImageView ivReduce, ivIncrease;
    private TextView tvTime;
    private Handler mHandler;
    /**
     * With these defaults the constructor shows 30:00 and sets totalSecond to 1800.
     */
    private int second = 0;
    private int hour = 0;
    private int minute = 30;
    /**
     * Seconds left, rebuilt from the three fields on every set() call and counted down by run, so
     * a value given through setTotalSecond is replaced at the next set().
     */
    private int totalSecond;
    onIetmClick onIetmClick;

    public AdjustCountDownView(Context context) {
        this(context, null);
    }

    public AdjustCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        set(hour, minute, second);
    }

    /**
     * Reads the fields rather than set()'s parameters, so the fields must already hold the new
     * time when set() is called.
     */
    private void initTime() {
        totalSecond = getHour() * 60 * 60 + getMinute() * 60 + getSecond();
    }

    public int getSecond() {
        return second;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    /**
     * The hour is kept, and both the text and totalSecond are refreshed; setTime(10, 30) gives 630
     * seconds and shows 10:30.
     */
    public void setTime(int minute, int second) {
        if (minute < 0) {
            throw new UnknownError("minute 数值不正确");
        }
        if (second > 60 || second < 0) {
            throw new UnknownError("second数值不正确！");
        }

        this.minute = minute;
        this.second = second;
        set(hour, minute, second);
    }

    public void setItemOnClick(onIetmClick listener) {
        this.onIetmClick = listener;
    }

    public interface onIetmClick {
        void ivReduceClick();

        void ivIncreaseClick();
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_count_down, null);
        ivReduce = (ImageView) view.findViewById(R.id.iv_btn_reduce);
        ivIncrease = (ImageView) view.findViewById(R.id.iv_btn_increase);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        // A no-argument Handler posts to the looper of the thread that builds the view, so run
        // executes on that thread.
        mHandler = new Handler();
        addView(view);
        ivReduce.setOnClickListener(this);
        // Adds five minutes capped at 60 and clears the seconds, so 57:20 becomes 60:00; at
        // exactly 60 only a warning toast appears, and hours are never touched here.
        ivIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minute < 60) {
                    minute = Math.min(minute + 5, 60);
                    second = 0;
                    set(hour, minute, 0);
                } else if (minute == 60) {
                    ToastTool.showNormalShort(context, "设置时间不要超过60分钟");

                }
                // Called on every press without a null check, so setItemOnClick must be called
                // before the buttons can be pressed.
                onIetmClick.ivIncreaseClick();
            }
        });
    }

    /**
     * Formats the parameters while totalSecond comes from the fields, so callers pass the field
     * values. Without hours the minute is unpadded and the second padded, so 5 min 3 s shows 5:03;
     * with hours both are padded, so 1 h 5 min shows 1:05:00.
     */
    public void set(int hour, int minute, int second) {
        initTime();
        if (hour <= 0 && minute <= 0 && second <= 0) {
            tvTime.setText("00:00");
        }
        if (hour == 0) {
            if (minute < 10) {
                if (second < 10) {
                    tvTime.setText(minute + ":0" + second);
                } else {
                    tvTime.setText(minute + ":" + second);
                }

            } else {
                if (second < 10) {
                    tvTime.setText(minute + ":0" + second);
                } else {
                    tvTime.setText(minute + ":" + second);
                }

            }

        } else {
            if (minute < 10) {
                if (second < 10) {
                    tvTime.setText(hour + ":0" + minute + ":0" + second);
                } else {
                    tvTime.setText(hour + ":0" + minute + ":" + second);
                }

            } else {
                if (second < 10) {
                    tvTime.setText(hour + ":" + minute + ":0" + second);
                } else {
                    tvTime.setText(hour + ":" + minute + ":" + second);
                }

            }
        }

    }

    @Override
    public void onClick(View view) {

        // With no hours and no seconds, a duration of five minutes or less is left alone, so
        // whole-minute values stop at 5:00; with leftover seconds, 3:20 still drops to 0:00.
        if (second <= 0 && this.minute <= 5 && this.hour <= 0) {
            return;
        }

        if (this.hour > 0) {
            // At a whole hour the step borrows from the hours, so 1:00:00 becomes 0:55:00.
            if (this.minute == 0) {
                this.hour = this.hour - 1;
                this.minute = 55;
            } else if (minute > 0 && minute < 60) {
                this.minute = this.minute - 5;
            }

        } else if (this.hour == 0) {
            if (this.minute <= 60) {
                this.minute = Math.max(this.minute - 5, 0);
            }
        }
        // Seconds are always zeroed, so after a stop mid-count, 12:34 becomes 7:00 rather than
        // 7:34.
        this.second = 0;
        set(this.hour, this.minute, 0);
        onIetmClick.ivReduceClick();
    }

    /**
     * The buttons stay disabled while counting, so the duration cannot change mid-run; the first
     * tick lands one second after the call.
     */
    public void start() {
        if (mHandler != null) {
            ivReduce.setClickable(false);
            ivIncrease.setClickable(false);
            ivReduce.setImageAlpha(100);
            ivIncrease.setImageAlpha(100);
            mHandler.postDelayed(run, 1000);
        }
    }

    public void timeBtnHide() {
        ivReduce.setClickable(false);
        ivIncrease.setClickable(false);
        ivReduce.setImageAlpha(100);
        ivIncrease.setImageAlpha(100);
    }

    /**
     * Stops itself by not reposting once totalSecond reaches zero, leaving the buttons disabled
     * until stop() is called.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if (totalSecond > 0) {
                --totalSecond;
                show(totalSecond);
                mHandler.postDelayed(run, 1000);
            }
        }
    };

    /**
     * Example: 3725 gives 1 hour, then 62 total minutes minus 60 gives 2, and 3725 minus 120 minus
     * 3600 gives 5 seconds, shown as 1:02:05.
     */
    private void show(long seconds) {

        long hours = seconds / 3600;
        long minutes = seconds / 60;
        hour = (int) hours;

        minute = (int) (minutes - hour * 60);
        second = (int) (seconds - minute * 60 - hour * 60 * 60);
        set(hour, minute, second);
    }

    /**
     * The remaining time stays in totalSecond and the fields, so a later start() resumes from it.
     */
    public void stop() {
        if (mHandler != null) {
            ivReduce.setClickable(true);
            ivIncrease.setClickable(true);
            ivReduce.setImageAlpha(255);
            ivIncrease.setImageAlpha(255);
            mHandler.removeCallbacks(run);
        }
    }
}
