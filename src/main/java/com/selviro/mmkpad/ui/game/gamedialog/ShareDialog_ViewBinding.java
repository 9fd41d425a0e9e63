/*
 * Binds ShareDialog's five TextViews, all of them required, and routes each view's click to
 * onViewClicked through a debouncing listener. findRequiredView throws when an id is missing, so a
 * successful construction leaves every field and stored view non-null. For that reason unbind
 * detaches listeners without null checks. The one-argument constructor searches the dialog
 * window's decor view, so the dialog layout must already be set when binding happens. unbind
 * clears the fields, detaches every listener and may be called only once.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.mmkpad.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind call is rejected.
   */
  private ShareDialog target;

  /**
   * Kept separately so unbind can still reach each view after the dialog's fields are cleared.
   */
  private View shareWeiFriendView;
  private View shareFriendGroupView;
  private View shareWeiCollectView;
  private View shareQqView;
  private View cancelView;

  /**
   * Uses the window's decor view as the lookup root; the dialog's content must be set before this
   * runs.
   */
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the call throws with a message naming the field and method,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.share_wei_friend, "field 'shareWeiFriend' and method 'onViewClicked'");
    target.shareWeiFriend = Utils.castView(view, R.id.share_wei_friend, "field 'shareWeiFriend'", TextView.class);
    shareWeiFriendView = view;
    // The debounced listener drops rapid repeat taps, then hands the tapped view to onViewClicked,
    // which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_group, "field 'shareFriendGroup' and method 'onViewClicked'");
    target.shareFriendGroup = Utils.castView(view, R.id.share_friend_group, "field 'shareFriendGroup'", TextView.class);
    shareFriendGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wei_collect, "field 'shareWeiCollect' and method 'onViewClicked'");
    target.shareWeiCollect = Utils.castView(view, R.id.share_wei_collect, "field 'shareWeiCollect'", TextView.class);
    shareWeiCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws. No null checks are needed, because the constructor either bound all five
   * views or failed.
   */
  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareWeiFriend = null;
    target.shareFriendGroup = null;
    target.shareWeiCollect = null;
    target.shareQq = null;
    target.cancel = null;

    shareWeiFriendView.setOnClickListener(null);
    shareWeiFriendView = null;
    shareFriendGroupView.setOnClickListener(null);
    shareFriendGroupView = null;
    shareWeiCollectView.setOnClickListener(null);
    shareWeiCollectView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
