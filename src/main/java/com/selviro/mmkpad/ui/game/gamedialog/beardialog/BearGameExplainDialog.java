/*
 * A dialog that shows the bear game explanation layout and closes itself when its back image is
 * tapped, with the back and content views bound through ButterKnife annotations.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

public class BearGameExplainDialog extends BaseDialog  {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected int setLayoutId() {
        return (R.layout.dialog_bear_game_explain);
    }


    public BearGameExplainDialog(BaseActivity context ) {
        super(context);
    }


    @OnClick({R.id.back})
    public void onViewClicked() {
      dismiss();
    }

}
