/*
 * Inflates a list item layout once, stores itself on the root view as its tag, and caches child
 * views by id so later lookups skip findViewById. CommonAdapter obtains a holder through get,
 * which reuses the holder stored on a recycled view. The adapter then binds data through the
 * chained setters.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.lib.util.GlideUtil;

/**
 * ListView/GridView 通用 ViewHolder: 按 id 缓存子 view
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // Inflating against parent with attachToRoot false keeps the root's layout params without
        // adding the view to the parent yet.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Precondition: convertView must have been created here with the same layout id. Its tag
        // is cast back to the holder, and the layout id is not checked again.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // On a cache miss the item view is searched and the result stored. The unchecked cast
        // means the type the caller expects must match the view, or a ClassCastException appears
        // at the call site.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 按地址加载图片
     */
    public ViewHolder setImageResource(int viewId, String url) {
        ImageView view = getView(viewId);
        // Uses the holder's context for the load, not the context of the item view.
        GlideUtil.loadImageSmall(mContext, url, view);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
