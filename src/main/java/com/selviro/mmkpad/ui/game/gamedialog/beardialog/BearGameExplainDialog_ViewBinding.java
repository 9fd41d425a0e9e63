/*
 * Binds BearGameExplainDialog's back and content views from the dialog's view tree and wires taps
 * on back to the dialog's onViewClicked; unbind undoes both so the views stop referencing the
 * dialog.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.mmkpad.R;

public class BearGameExplainDialog_ViewBinding implements Unbinder {
  private BearGameExplainDialog target;

  private View view7f08004f;

  public BearGameExplainDialog_ViewBinding(BearGameExplainDialog target) {
    // With no source view given, lookups search the whole decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  public BearGameExplainDialog_ViewBinding(final BearGameExplainDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f08004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    BearGameExplainDialog target = this.target;
    // A second unbind call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.content = null;

    // Removing the listener releases the anonymous listener, which holds the dialog.
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
  }
}
