/*
 * Shows RemoteDoorBean items in a RecyclerView, one row per item with its name, and lets a
 * drag-and-swipe helper change the data: a swipe removes the item at a position and a drag swaps
 * two positions, each through the base adapter's own list methods.
 */
package com.bit.communityProperty.module.remote.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bit.communityProperty.R;
import com.bit.communityProperty.module.remote.bean.RemoteDoorBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class ItemDragAdapter extends BaseQuickAdapter<RemoteDoorBean, QuickViewHolder> implements DragAndSwipeDataCallback {

    @Override
    protected void onBindViewHolder(QuickViewHolder helper, int position, RemoteDoorBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.item_draggable_view, viewGroup);
    }

    @Override
    public void dataRemoveAt(int i) {
        removeAt(i);
    }

    @Override
    public void dataMove(int i, int i1) {
        // Exchanges the two entries directly rather than shifting the entries between them.
        swap(i,i1);
    }
}
