/*
 * Binds each door device to a row with its location name and a selected or unselected icon taken
 * from its select flag. It uses the same row layout as the building selection list.
 */
package com.bit.communityProperty.module.outsiderpass.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 门禁设备: 位置名称和选中标记
 */
public class GateDeviceAdapter extends BaseQuickAdapter<OutsiderQRDeviceBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_outsider_gate_device, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, OutsiderQRDeviceBean item) {
        // A null item leaves the recycled row unchanged.
        if (item == null) return;
        ImageView ivSelect = holder.getView(R.id.iv_select);
        // The icon follows isSelect, so after the flag is toggled the row must be rebound to show
        // the change.
        ivSelect.setImageResource(item.isSelect() ? R.mipmap.ic_ys : R.mipmap.ic_ws);
        holder.setText(R.id.tv_name, item.getLocationName());
    }
}
