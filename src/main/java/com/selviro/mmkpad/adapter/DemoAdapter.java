/*
 * A BaseRecylerAdapter typed to String that adds no row layout or binding of its own;
 * onCreateViewHolder returns null and all other behavior comes from the base class.
 */
package com.selviro.mmkpad.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;

public class DemoAdapter extends BaseRecylerAdapter<String> {
    public DemoAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

}
