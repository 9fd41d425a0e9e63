/*
 * A general RecyclerView holder that finds child views by id once and caches them in a
 * SparseArray. It also offers chainable setters for text and images. Instances are made only
 * through getRecyclerHolder, because the constructor is private.
 */
package com.selviro.mmkpad.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private Context context;


    private RecyclerHolder(Context context, final View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<>();

    }

    /**
     * Static factory, the only way to create an instance.
     */
    public static RecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new RecyclerHolder(context, itemView);
    }


    public SparseArray<View> getViews() {
        return views;
    }

    /**
     * The first call for an id searches the item view with findViewById and caches the result, and
     * later calls return the cached view. If a found view is null, it is looked up again on the
     * next call. The unchecked cast means that asking for the wrong view type fails with a
     * ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Returns this so calls can be chained, for example holder.setText(a, s).setImageResource(b,
     * r). The id must refer to a TextView.
     */
    public RecyclerHolder setText(int viewId, String msg) {
        TextView tv = getView(viewId);
        tv.setText(msg);
        return this;
    }

    /**
     * Chainable, and the id must refer to an ImageView, as it must in setImageBitmap below.
     */
    public RecyclerHolder setImageResource(int viewId, int imgResId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(imgResId);
        return this;
    }

    public RecyclerHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }


}
