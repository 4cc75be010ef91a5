/*
 * Picks a layout for the items it accepts and fills the given ViewHolderRv with one item.
 */
package com.bit.elevatorProperty.adapter.rvadapter.base;

import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolderRv holder, T  t , int position);
}
