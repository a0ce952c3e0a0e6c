/*
 * Answers count and items straight from the list it was given, not from a copy, so changes to that
 * list show on the next call.
 */
package com.welnetix.piano;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the list it is given. The count, the item and the id come from that list, so a
 * subclass only builds the row views in getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter{
    private List<T> list;

    public MyBaseAdapter(List<T> list)
    {
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions.
        return position;
    }
}
