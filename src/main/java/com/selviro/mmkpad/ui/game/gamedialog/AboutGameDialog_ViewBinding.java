/*
 * Connects an AboutGameDialog to its views: the constructor looks up content and back, stores them
 * in the dialog's fields and routes both clicks through debouncing listeners to onViewClicked.
 * unbind undoes this once, clearing the fields and listeners so neither the dialog nor its views
 * stay referenced.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.mmkpad.R;

public class AboutGameDialog_ViewBinding implements Unbinder {
    private AboutGameDialog target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View view7f080085;

    private View view7f08004f;

    @UiThread
    public AboutGameDialog_ViewBinding(AboutGameDialog target) {
        // Without an explicit root, views are searched from the dialog window's decor view, so the
        // dialog's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutGameDialog_ViewBinding(final AboutGameDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
        view7f080085 = view;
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
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutGameDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.back = null;

        view7f080085.setOnClickListener(null);
        view7f080085 = null;
        view7f08004f.setOnClickListener(null);
        view7f08004f = null;
    }
}
