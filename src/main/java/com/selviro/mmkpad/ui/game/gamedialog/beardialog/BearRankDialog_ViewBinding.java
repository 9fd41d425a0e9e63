/*
 * Connects BearRankDialog's recycler view, refresh layout and three buttons to views found by id.
 * Taps on record, share and back go to its one onViewClicked along with the tapped view. unbind
 * nulls the fields and then removes the three click listeners.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selviro.mmkpad.R;

public class BearRankDialog_ViewBinding implements Unbinder {
  private BearRankDialog target;

  private View view7f080187;

  private View view7f0801ec;

  private View view7f08004f;

  public BearRankDialog_ViewBinding(BearRankDialog target) {
    // The one-argument form searches the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  public BearRankDialog_ViewBinding(final BearRankDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field, if the id is missing or the view is not of
    // the requested type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", TextView.class);
    view7f080187 = view;
    // Debouncing drops a click that follows another too quickly, so a fast double tap on record
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view7f0801ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f08004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BearRankDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.record = null;
    target.share = null;
    target.back = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the dialog reachable through them.
    view7f080187.setOnClickListener(null);
    view7f080187 = null;
    view7f0801ec.setOnClickListener(null);
    view7f0801ec = null;
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
  }
}
