/*
 * Connects BearNormalDialog's fields to views found by id in the dialog's view tree. Taps on back,
 * left and right all go to the one onViewClicked, which receives the tapped view so the dialog can
 * switch on its id. unbind nulls the fields and then removes the three listeners.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.mmkpad.R;

public class BearNormalDialog_ViewBinding implements Unbinder {
  private BearNormalDialog target;

  private View view7f08011b;

  private View view7f08018e;

  private View view7f08004f;

  /**
   * Without a source view, lookups run over the decor view of the dialog's window.
   */
  public BearNormalDialog_ViewBinding(BearNormalDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BearNormalDialog_ViewBinding(final BearNormalDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the id is absent or the view has
    // another type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f08004f = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", TextView.class);
    view7f08011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    view7f08018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FrameLayout.class);
    // The field ll is filled from the id ll_.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BearNormalDialog target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.back = null;
    target.left = null;
    target.right = null;
    target.fl1 = null;
    target.ll = null;

    // Removing each listener lets the views drop their reference to the dialog.
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
    view7f08018e.setOnClickListener(null);
    view7f08018e = null;
  }
}
