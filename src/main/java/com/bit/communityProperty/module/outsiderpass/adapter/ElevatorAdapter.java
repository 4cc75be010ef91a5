/*
 * Shows each elevator device with its location name and a text for its authorised floors.
 */
package com.bit.communityProperty.module.outsiderpass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 梯控: 位置名称和授权楼层
 */
public class ElevatorAdapter extends BaseQuickAdapter<OutsiderQRDeviceBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_outsider_elevator, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, OutsiderQRDeviceBean item) {
        if (item == null) return;
        holder.setText(R.id.tv_name, item.getLocationName());
        String floors = item.getFloors();
        // "all" shows as all floors, and null or empty shows as not authorised. Any other value is
        // shown as stored with the floor suffix, so "3,5" becomes "3,5层".
        holder.setText(R.id.tv_floors, "all".equals(floors) ? "全部楼层" : TextUtils.isEmpty(floors) ? "未授权" : floors + "层");
    }
}
