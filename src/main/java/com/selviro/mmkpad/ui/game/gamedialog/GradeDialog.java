/*
 * Full-screen end-of-game score dialog. setScore writes the current and top score and can reveal
 * the refresh notice. Cancel informs an optional GradeClick listener and closes the dialog, while
 * sure finishes the context without dismissing. Views are bound by GradeDialog_ViewBinding.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

public class GradeDialog extends BaseDialog {



    @BindView(R.id.refresh_code)
    TextView refreshCode;
    @BindView(R.id.this_score)
    TextView thisScore;
    @BindView(R.id.top_score)
    TextView topScore;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;

    public GradeDialog(@NonNull BaseActivity activity) {
        super(activity);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.viewstub_game_shark_grade;
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {

        // The listener is optional; cancel dismisses whether or not one is set.
        switch (view.getId()) {
            case R.id.cancel:
                if (gradeClick!=null)
                gradeClick.onCancelClick(view);
                dismiss();
                break;
            case R.id.sure:
                // Calls finish on context, the field inherited from BaseDialog, without dismissing
                // this dialog first.
                context.finish();

                break;
        }
    }

    @Override
    public void show() {
        // Sizes are set after super.show, overriding whatever the window had when shown; both
        // dimensions become MATCH_PARENT.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * A true refresh shows refreshCode, while false leaves its visibility as it was, so an earlier
     * true is not undone; score 12 with top 30 appear as "12" and "30".
     */
    public void setScore(int score,int top_score,Boolean refresh) {

        thisScore.setText(score + "");
        topScore.setText(top_score + "");
        if (refresh) {
            refreshCode.setVisibility(View.VISIBLE);
        }
    }

   public interface GradeClick{
        void onCancelClick(View view);

    }

    public void setGradeClick(GradeClick gradeClick) {
        this.gradeClick = gradeClick;
    }

    GradeClick gradeClick;
}
