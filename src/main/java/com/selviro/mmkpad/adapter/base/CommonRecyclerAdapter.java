/*
 * Adapter for lists with a single row layout: onCreateViewHolder inflates layoutId and wraps it
 * with RecyclerHolder.getRecyclerHolder, and onBindViewHolder hands the holder, item and position
 * to convert.
 */
package com.selviro.mmkpad.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一条目布局的通用适配器，子类在 convert 里填充 RecyclerHolder。
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Context context;
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached with a null
     * list.
     */
    protected List<T> list;
    private int layoutId;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = datas;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerHolder.getRecyclerHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Swaps the reference without copying it and redraws all rows.
     */
    public void setList(List<T> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    public abstract void convert(RecyclerHolder holder, T item, int position);
}
