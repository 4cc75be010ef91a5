/*
 * Abstract list-backed base for grid adapters: count, item and id all read the items list, which
 * subclasses fill, and subclasses supply the cell views using the shared context and inflater.
 */
package com.bit.elevatorProperty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridAdapter<E> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<E> items = new ArrayList<>();

    public BaseGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it belongs to the slot and not to the item in it.
        return (long) i;
    }

}
