/*
 * Connects a GradeDialog to its views: four display views are looked up and cast directly, while
 * cancel and sure also get debouncing click listeners that forward to onViewClicked. unbind may
 * run once; it nulls all six fields and removes the two listeners so neither the dialog nor its
 * views stay referenced.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.mmkpad.R;

public class GradeDialog_ViewBinding implements Unbinder {
    private GradeDialog target;

    /**
     * Views kept only so unbind can remove their click listeners; the other four bound fields need
     * no such cleanup.
     */
    private View view7f080068;

    private View view7f080212;

    @UiThread
    public GradeDialog_ViewBinding(GradeDialog target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GradeDialog_ViewBinding(final GradeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type.
        target.refreshCode = Utils.findRequiredViewAsType(source, R.id.refresh_code, "field 'refreshCode'", TextView.class);
        target.thisScore = Utils.findRequiredViewAsType(source, R.id.this_score, "field 'thisScore'", TextView.class);
        target.topScore = Utils.findRequiredViewAsType(source, R.id.top_score, "field 'topScore'", TextView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        view7f080068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        view7f080212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GradeDialog target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshCode = null;
        target.thisScore = null;
        target.topScore = null;
        target.llTotal = null;
        target.cancel = null;
        target.sure = null;

        view7f080068.setOnClickListener(null);
        view7f080068 = null;
        view7f080212.setOnClickListener(null);
        view7f080212 = null;
    }
}
