/*
 * Selection list of door devices for a fault report, one name per row in item_adapter_fault_type,
 * with the divider hidden under the last row.
 */
package com.bit.communityProperty.activity.fault.declare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 选择故障门禁的列表
 */
public class DoorListAdapter extends BaseQuickAdapter<DoorOpenBean, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, DoorOpenBean item) {
        // A null item is shown with a blank name.
        holder.setText(R.id.tv_name, item == null ? "" : item.getName());
        // Set on every bind, since a recycled row could still carry the last-row state; for
        // example, with 3 rows only position 2 hides its line.
        holder.getView(R.id.line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_adapter_fault_type, parent);
    }
}
