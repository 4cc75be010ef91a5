/*
 * Generic item list for RecyclerView adapters that notifies the view on replace, append and clear.
 */
package com.bit.elevatorProperty.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * RecyclerView.Adapter基类
 */

@SuppressWarnings("unchecked")
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter {

    protected ArrayList<T> mDataList = new ArrayList<>();

    public void setDataList(Collection<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        // Old size marks where new rows start: 3 items plus 2 new notifies an insert at 3, count
        // 2; an empty input notifies nothing.
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }


    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }



}
