/*
 * Base RecyclerView adapter that owns the item list and an optional whole-row click listener.
 * Subclasses create their own holders, may inflate rows with createView, and must call
 * super.onBindViewHolder to get the click wiring. setList, addItem and clear swap or change mList
 * and then raise the matching notify call.
 */
package com.selviro.mmkpad.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkpad.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表和所在页面，子类只写 onCreateViewHolder 和绑定。
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected BaseActivity mContext;
    /**
     * setList replaces this by reference, so later changes the caller makes to that list show up
     * here without any notify call.
     */
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecylerAdapter(BaseActivity context) {
        this.mContext = context;
    }

    protected View createView(ViewGroup parent, int layoutId) {
        // With attachToRoot false, RecyclerView attaches the row itself; parent is passed only so
        // the layout params are applied.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 加入列表末尾并刷新这一行。
     */
    public void addItem(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 设置了监听时，整行点击回调该行的数据和位置。
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A listener set after rows are bound applies only to rows bound afterwards.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, mList.get(position), position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Object obj, int position);
    }
}
