/*
 * Configures step indicator views for a multi-step flow. The two initProgress overloads fill a
 * HorizontalStepView with four or six unlabeled steps whose states come from the int arguments.
 * They give it one color for every line and text, plus icons for complete, default and attention
 * steps. switchUtilsOne and switchUtils turn the current step position and an in-step progress
 * count into a fraction of the whole bar for a ProgressStepView, over four and six steps.
 */
package com.selviro.mmkpad.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.widget.ProgressStepView;

import java.util.ArrayList;
import java.util.List;

public class StepUtils {

    /**
     * Each int becomes the state of one step, in argument order; every step's text is empty.
     */
    public static void initProgress(HorizontalStepView mStepsViewdog, Context mContext, int psrt1, int psrt2, int psrt3, int psrt4) {
        List<StepBean> stepBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("", psrt1);
        StepBean stepBean1 = new StepBean("", psrt2);
        StepBean stepBean2 = new StepBean("", psrt3);
        StepBean stepBean3 = new StepBean("", psrt4);
        stepBeanList.add(stepBean0);
        stepBeanList.add(stepBean1);
        stepBeanList.add(stepBean2);
        stepBeanList.add(stepBean3);
        // Completed and uncompleted lines and texts all use the same color resource, so steps
        // differ only by icon.
        mStepsViewdog.setStepViewTexts(stepBeanList).setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepViewComplectedTextColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mContext, R.mipmap.completed))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mContext, R.mipmap.uncompleted))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mContext, R.drawable.attention));
    }

    /**
     * Same setup as the four-step overload, with six steps.
     */
    public static void initProgress(HorizontalStepView mStepsViewdog, Context mContext, int psrt1, int psrt2, int psrt3, int psrt4, int psrt5, int psrt6) {
        List<StepBean> stepBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("", psrt1);
        StepBean stepBean1 = new StepBean("", psrt2);
        StepBean stepBean2 = new StepBean("", psrt3);
        StepBean stepBean3 = new StepBean("", psrt4);
        StepBean stepBean4 = new StepBean("", psrt5);
        StepBean stepBean5 = new StepBean("", psrt6);
        stepBeanList.add(stepBean0);
        stepBeanList.add(stepBean1);
        stepBeanList.add(stepBean2);
        stepBeanList.add(stepBean3);
        stepBeanList.add(stepBean4);
        stepBeanList.add(stepBean5);
        mStepsViewdog.setStepViewTexts(stepBeanList).setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepViewComplectedTextColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mContext, R.color.red_main_color))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mContext, R.mipmap.completed))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mContext, R.mipmap.uncompleted))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mContext, R.drawable.attention));
    }

    /**
     * Position p fills from (p-1)/4 toward p/4 as progress rises. Once progress reaches the step's
     * count, the value snaps to p/4 and the last argument is true. The count is 3 for step 1 and 6
     * for steps 2 to 4.
     */
    public static void switchUtilsOne(ProgressStepView progressStepView, Context mContext, int position, int progress) {
        if (position == 0) {
            // Position 0 shows an empty bar.
            progressStepView.setValue(0, 0f, 4, false);
        } else if (position == 1) {
            if (progress < 3) {
                // Dividing by doubles keeps the fraction: progress 2 gives (2/3)/4, about 0.167.
                float b = (float) ((progress / (3.0)) / 4.0);
                progressStepView.setValue(1, b, 4, false);
            } else if (progress >= 3) {
                progressStepView.setValue(1, 1f / 4, 4, true);
            }
        } else if (position == 2) {
            if (progress < 6) {
                // Adds one full completed step: progress 3 gives (1 + 0.5)/4 = 0.375.
                float b = (float) ((1 + (progress / 6.0)) / 4.0);
                progressStepView.setValue(2, b, 4, false);
            } else if (progress >= 6) {
                progressStepView.setValue(2, 2f / 4, 4, true);
            }
        } else if (position == 3) {
            if (progress < 6) {
                float b = (float) ((2 + (progress / 6.0)) / 4.0);
                progressStepView.setValue(3, b, 4, false);
            } else if (progress >= 6) {
                progressStepView.setValue(3, 3f / 4, 4, true);
            }
        } else if (position == 4) {
            // Position 4 at its count fills the whole bar. Positions above 4 or below 0 leave the
            // view unchanged.
            if (progress < 6) {
                float b = (float) ((3 + (progress / 6.0)) / 4.0);
                progressStepView.setValue(4, b, 4, false);
            } else if (progress >= 6) {
                progressStepView.setValue(4, 4f / 4, 4, true);
            }
        }
    }

    /**
     * Six-step version: steps 1 to 4 complete after 7 progress units, and steps 5 and 6 after 10.
     * The third setValue argument matches the divisor 6.
     */
    public static void switchUtils(Context context, ProgressStepView progressStepView, int position, int progress) {
        if (position == 0) {
            progressStepView.setValue(0, 0f, 6, false);
        } else if (position == 1) {
            if (progress < 7) {
                // Progress 0 at position 1 sets 0, the same value as position 0 but with index 1.
                float b = (float) ((progress / (7.0)) / 6.0);
                progressStepView.setValue(1, b, 6, false);
            } else if (progress >= 7) {
                progressStepView.setValue(1, 1f / 6, 6, true);
            }
        } else if (position == 2) {
            if (progress < 7) {
                // Progress 7 and above take the else branch, so the partial value stays below 2/6.
                // For example, progress 6 gives (1 + 6/7)/6, about 0.310.
                float b = (float) ((1 + (progress / 7.0)) / 6.0);
                progressStepView.setValue(2, b, 6, false);
            } else if (progress >= 7) {
                progressStepView.setValue(2, 2f / 6, 6, true);
            }
        } else if (position == 3) {
            if (progress < 7) {
                float b = (float) ((2 + (progress / 7.0)) / 6.0);
                progressStepView.setValue(3, b, 6, false);
            } else if (progress >= 7) {
                progressStepView.setValue(3, 3f / 6, 6, true);
            }
        } else if (position == 4) {
            if (progress < 7) {
                float b = (float) ((3 + (progress / 7.0)) / 6.0);
                progressStepView.setValue(4, b, 6, false);
            } else if (progress >= 7) {
                progressStepView.setValue(4, 4f / 6, 6, true);
            }
        } else if (position == 5) {
            if (progress < 10) {
                // Step 5 uses a longer count: progress 5 gives (4 + 0.5)/6 = 0.75.
                float b = (float) ((4 + (progress / 10.0)) / 6.0);
                progressStepView.setValue(5, b, 6, false);
            } else if (progress >= 10) {
                progressStepView.setValue(5, 5f / 6, 6, true);
            }
        } else if (position == 6) {
            if (progress < 10) {
                float b = (float) ((5 + (progress / 10.0)) / 6.0);
                progressStepView.setValue(6, b, 6, false);
            } else if (progress >= 10) {
                // The full bar. Positions outside 0 to 6 match no branch and set nothing.
                progressStepView.setValue(6, 6f / 6, 6, true);
            }
        }
    }
}
