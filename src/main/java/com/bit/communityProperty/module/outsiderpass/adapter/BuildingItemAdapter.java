/*
 * Lists the chosen buildings. Each row shows the building name, how many of its door devices are
 * selected and how many of its elevator devices have authorised floors, each count out of the
 * building's total.
 */
package com.bit.communityProperty.module.outsiderpass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.BuildingItemBean;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 已选楼栋: 楼栋名称, 已选门禁数和已授权梯控数, 点击进入楼栋编辑
 */
public class BuildingItemAdapter extends BaseQuickAdapter<BuildingItemBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_outsider_building, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BuildingItemBean item) {
        if (item == null) return;
        int doors = 0;
        // Doors are counted by their select flag only.
        for (OutsiderQRDeviceBean door : item.getDoorList()) {
            if (door.isSelect()) doors++;
        }
        int elevators = 0;
        for (OutsiderQRDeviceBean elevator : item.getElevatorList()) {
            // Elevators are counted by a non-empty floors string and their select flag is ignored,
            // the same test used when authorities are built.
            if (!TextUtils.isEmpty(elevator.getFloors())) elevators++;
        }
        holder.setText(R.id.tv_name, item.getBuildingName());
        // For example, two of three doors selected and one of two elevators with floors gives "门禁
        // 2/3  梯控 1/2".
        holder.setText(R.id.tv_desc, "门禁 " + doors + "/" + item.getDoorList().size() + "  梯控 " + elevators + "/" + item.getElevatorList().size());
    }
}
