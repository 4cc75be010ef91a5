/*
 * Adapts MultiItemTypeAdapter to lists where every row uses one layout. The constructor registers
 * a single delegate that claims every item and returns the given layout id. That delegate forwards
 * binding to the subclass's convert, so a subclass only supplies the layout id and implements
 * convert; the data list and click handling come from the parent.
 */
package com.bit.elevatorProperty.adapter.rvadapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.bit.elevatorProperty.adapter.rvadapter.base.ItemViewDelegate;

import java.util.List;

/**
 * 单一条目布局的 RecyclerView 适配器: 子类在 convert 里填充条目
 */
public abstract class CommonRvAdapter<T> extends MultiItemTypeAdapter<T> {
    /**
     * Kept for subclasses only; the registered delegate returns the captured constructor argument,
     * so assigning this field later does not change the inflated layout.
     */
    protected int mLayoutId;
    /**
     * Built from the constructor's context for subclass use; rows themselves are inflated through
     * ViewHolderRv.createViewHolder.
     */
    protected LayoutInflater mInflater;

    public CommonRvAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        // Becomes delegate index 0. Because isForViewType returns true, it wins every lookup, so
        // every row gets view type 0.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolderRv holder, T t, int position) {
                CommonRvAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Called for each bound row with that row's item and the holder's adapter position.
     */
    protected abstract void convert(ViewHolderRv holder, T t, int position);
}
