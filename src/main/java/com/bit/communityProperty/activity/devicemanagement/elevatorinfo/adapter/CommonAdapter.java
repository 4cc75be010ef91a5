/*
 * Generic RecyclerView adapter. It inflates mLayoutId for every row, wraps the row in this
 * package's caching ViewHolder and passes the holder, item and position to the subclass's convert.
 * setData swaps in a whole new list and redraws every row.
 */
package com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 通用适配器，子类在 convert 中填充每一项
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    public void setData(List<T> datas) {
        // The list is kept by reference and is not copied, so later edits made by the caller only
        // show after a notify call.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }
}
