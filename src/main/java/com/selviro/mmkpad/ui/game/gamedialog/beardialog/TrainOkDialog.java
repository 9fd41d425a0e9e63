/*
 * Shows the bear game's result with the current and best scores and lets the player continue or
 * end training. The sure button finishes the hosting activity, and any other clicked view, here
 * the cancel button, only dismisses the dialog.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.view.View;
import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

/**
 * 熊游戏结束得分（鲨鱼 GradeDialog 的对应版本）：本次得分、最高分、破纪录提示；
 * “继续训练”关闭弹窗，“结束训练”关闭游戏页面。
 */
public class TrainOkDialog extends BaseDialog implements View.OnClickListener {

    public TrainOkDialog(BaseActivity context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_train_ok;
    }

    @Override
    protected void init() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sure) {
            context.finish();
        } else {
            dismiss();
        }
    }

    /**
     * 在 show() 之后调用；refresh 为 true 时显示“新纪录”。
     */
    public void setScore(int score, int topScore, boolean refresh) {
        ((TextView) findViewById(R.id.this_score)).setText(score + "");
        ((TextView) findViewById(R.id.top_score)).setText(topScore + "");
        // A false flag leaves the record label as the layout defines it; nothing here hides it.
        if (refresh) {
            findViewById(R.id.refresh_code).setVisibility(View.VISIBLE);
        }
    }
}
