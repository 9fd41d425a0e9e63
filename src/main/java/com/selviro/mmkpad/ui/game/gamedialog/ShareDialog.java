/*
 * Shows a share sheet at the bottom of the screen with four share targets and a cancel button.
 * Each share button passes the clicked view to IShareDialogListener and leaves the dialog open;
 * only cancel dismisses it. init sets gravity, animation and a first window size. showDialog must
 * be used to display the dialog: it calls show and then overrides the size to full width and
 * content height, anchored at the bottom.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;

public class ShareDialog extends BaseDialog {

    IShareDialogListener iShareDialogListener;

    public ShareDialog(BaseActivity activity, IShareDialogListener iShareDialogListener) {
        super(activity);
        this.iShareDialogListener = iShareDialogListener;
    }

    /**
     * show runs first and the window attributes are changed afterwards, so these values replace
     * the size that init set.
     */
    public void showDialog() {
        show();
        Window window = getWindow();
        if (null != window) {
            // 去掉DecorView的内边距，使窗口与DecorView左上角对齐
            View decorView = window.getDecorView();
            // With the decor padding gone, a MATCH_PARENT width spans the whole screen edge to
            // edge.
            decorView.setPadding(0, 0, 0, 0);
        }
        // 设置窗口宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null != lp) {
            // init set width WRAP_CONTENT and height MATCH_PARENT; this swaps them to a full-width
            // panel only as tall as its content.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(lp);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_game_share;
    }


    @BindView(R.id.share_wei_friend)
    TextView shareWeiFriend;
    @BindView(R.id.share_friend_group)
    TextView shareFriendGroup;
    @BindView(R.id.share_wei_collect)
    TextView shareWeiCollect;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.cancel)
    TextView cancel;


    /**
     * Size set here is provisional; showDialog replaces it after show.
     */
    @Override
    protected void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Share branches leave dismissing to the listener or the user; only cancel closes the dialog
     * here.
     */
    @OnClick({R.id.share_wei_friend, R.id.share_friend_group, R.id.share_wei_collect, R.id.share_qq, R.id.cancel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.share_wei_friend:
                iShareDialogListener.shareWeiFriend(v);

                break;
            case R.id.share_friend_group:
                iShareDialogListener.shareFriendGroup(v);

                break;
            case R.id.share_wei_collect:
                iShareDialogListener.shareWeiCollect(v);

                break;
            case R.id.share_qq:
                iShareDialogListener.shareQq(v);

                break;
            case R.id.cancel:

                dismiss();

                break;
        }
    }


    /**
     * Has no cancel callback, because cancel is handled inside the dialog by dismiss.
     */
    public interface IShareDialogListener {

        void shareWeiFriend(View v);

        void shareFriendGroup(View v);

        void shareWeiCollect(View v);

        void shareQq(View v);
    }
}
