/*
 * Base adapter for ListView and GridView that keeps the items in a list and leaves the filling of
 * each row to subclasses. getView obtains a recycled or freshly inflated ViewHolder for the
 * layout. It then passes the holder, the item and the position to convert, which the subclass
 * implements to bind views.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器，数据由 setDatas 设置，子类在 convert 中填充每一项
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this(context, layoutId);
        // A null list becomes an empty one, so getCount never meets null. A non-null list is kept
        // as given rather than copied, so later changes by the caller show after
        // notifyDataSetChanged.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract void convert(ViewHolder holder, T t, int position, View convertView);

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position, holder.getConvertView());
        return holder.getConvertView();
    }
}
