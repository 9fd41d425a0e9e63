/*
 * Gives ListView-style adapters a shared ArrayList with add, remove and replace helpers. Each
 * helper except clearItem calls notifyDataSetChanged. Subclasses only have to supply getView.
 */
package com.selviro.mmkpad.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected ArrayList<T> mList = new ArrayList<T>();
    protected Activity mContext;

    public ArrayListAdapter(Activity context) {
        this.mContext = context;
    }

    public void setList(ArrayList<T> list) {
        // The list passed in is kept by reference rather than copied, and null becomes an empty
        // list so the other helpers can work on mList without a null check.
        this.mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addItem(T device) {
        mList.add(device);
        notifyDataSetChanged();
    }

    /**
     * All items are appended first and the view is notified once at the end, rather than once per
     * item.
     */
    public void addItems(ArrayList<T> devices) {
        for (T device : devices) {
            mList.add(device);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to the argument, and does nothing if there is no such
     * element.
     */
    public void deleteItem(T device) {
        mList.remove(device);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Does not notify, so the list on screen stays stale until some later notify call.
     */
    public void clearItem() {
        mList.clear();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
