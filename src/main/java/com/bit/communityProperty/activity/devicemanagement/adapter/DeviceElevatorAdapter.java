/*
 * Binds elevators into the same device item layout as door devices, showing a fixed type label,
 * the name, the building and a service status.
 */
package com.bit.communityProperty.activity.devicemanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 智能电梯列表
 */
public class DeviceElevatorAdapter extends BaseQuickAdapter<ElevatorListBean.Records, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, ElevatorListBean.Records item) {
        TextView tv_type_name = holder.getView(R.id.tv_type_name);
        tv_type_name.setText("电梯");
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        TextView tv_id = holder.getView(R.id.tv_id);
        tv_id.setText(item.getBuildingName());
        TextView tv_status = holder.getView(R.id.tv_status);
        // The "1" literal is compared on the left, so a null status gives false and shows as
        // stopped instead of throwing.
        if ("1".equals(item.getElevatorDeviceServiceStatus())) {
            tv_status.setText("正常");
            tv_status.setTextColor(Color.parseColor("#2BAE66"));
        } else {
            tv_status.setText("停用");
            tv_status.setTextColor(Color.parseColor("#D51108"));
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.fragment_device_item, parent);
    }
}
