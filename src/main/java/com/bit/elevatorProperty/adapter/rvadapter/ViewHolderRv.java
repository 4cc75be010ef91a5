/*
 * Holds one inflated row and caches child-view lookups by id, so repeated binds of a recycled row
 * skip the view-tree search. createViewHolder inflates a layout into a new holder and getView
 * performs the cached lookup. The setText and setImageResource helpers build on getView and return
 * the holder so calls can be chained.
 */
package com.bit.elevatorProperty.adapter.rvadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 通用 ViewHolder: 按 id 缓存子 view
 */
public class ViewHolderRv extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    public ViewHolderRv(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolderRv createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's root layout params take effect.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderRv(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A miss stores the findViewById result even when it is null. A stored null reads back as
        // a miss, so an id absent from the row is searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: requesting the wrong view class fails with ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolderRv setText(int viewId, String text) {
        // Throws NullPointerException when the id is not found in the row.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolderRv setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
