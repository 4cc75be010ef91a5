/*
 * Contract for one row type in a multi-type list: its layout, which items it claims, and how it
 * binds them.
 */
package com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter;

public interface ItemViewDelegate<T>
{
    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T t, int position);
}
