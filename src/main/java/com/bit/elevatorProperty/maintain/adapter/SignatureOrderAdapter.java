/*
 * Selection lives in each row's bean flag rather than in the adapter. toggle and selectAll write
 * those flags and refresh rows, and getSelectedCount reads them. The icon is derived from the flag
 * on every bind, which keeps recycled rows accurate.
 */
package com.bit.elevatorProperty.maintain.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.maintain.SignatureOrderBean;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 批量物业签名的工单列表, 每项可勾选
 */
public class SignatureOrderAdapter extends BaseQuickAdapter<SignatureOrderBean.DataBean, QuickViewHolder> {

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_signature_order, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable SignatureOrderBean.DataBean item) {
        if (item == null) {
            return;
        }
        holder.setImageResource(R.id.iv_select, item.isSelect() ? R.mipmap.ic_ys : R.mipmap.ic_ws);
        holder.setText(R.id.tv_elevator_name, item.getElevatorName());
        holder.setText(R.id.tv_elevator_register_code, item.getRegisterCode());
        // A finish time of 0 is treated as unset and shown as empty text.
        holder.setText(R.id.tv_finish_time, item.getFinishTime() == 0 ? "" : TimeUtils.stampToDateWithHm(item.getFinishTime()));
    }

    /**
     * 切换一项的选中状态
     */
    public void toggle(int position) {
        SignatureOrderBean.DataBean item = getItem(position);
        // An out-of-range position yields null from getItem, leaving everything unchanged.
        if (item != null) {
            item.setSelect(!item.isSelect());
            notifyItemChanged(position);
        }
    }

    /**
     * 全选或全部取消
     */
    public void selectAll(boolean select) {
        for (SignatureOrderBean.DataBean item : getItems()) {
            item.setSelect(select);
        }
        // Full refresh, since every row's icon may change.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Scans the whole list on each call: 3 rows with 2 selected return 2.
        int count = 0;
        for (SignatureOrderBean.DataBean item : getItems()) {
            if (item.isSelect()) {
                count++;
            }
        }
        return count;
    }
}
