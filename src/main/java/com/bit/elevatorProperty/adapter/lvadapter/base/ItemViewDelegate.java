/*
 * Contract for choosing which layout renders an item at a given position.
 */
package com.bit.elevatorProperty.adapter.lvadapter.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

}
