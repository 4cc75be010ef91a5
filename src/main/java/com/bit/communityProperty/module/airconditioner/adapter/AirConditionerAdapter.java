/*
 * Binds air conditioner records into list rows, showing name, building and power text, and lets
 * AirConditionerHelper set the online and fault labels together with their colors.
 */
package com.bit.communityProperty.module.airconditioner.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.airconditioner.AirConditionerListBean;
import com.bit.communityProperty.module.airconditioner.helper.AirConditionerHelper;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 空调列表: 名称、楼栋、开关机、在线、故障
 */
public class AirConditionerAdapter extends BaseQuickAdapter<AirConditionerListBean.RecordsDTO, QuickViewHolder> {
    /**
     * One helper serves every row, since its fields are all static constants.
     */
    private final AirConditionerHelper helper = new AirConditionerHelper();

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_air_conditioner, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, AirConditionerListBean.RecordsDTO item) {
        // Null records leave the row untouched.
        if (item == null) return;
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_build_name, item.getBuildName());
        holder.setText(R.id.tv_power, helper.powerText(item.isPower()));
        // Online rows get green text and offline rows gray; fault rows get red and normal rows
        // green.
        helper.setOnlineStatus(getContext(), holder.getView(R.id.tv_online), item.isOnline());
        helper.setFaultStatus(getContext(), holder.getView(R.id.tv_fault), item.isFault());
    }
}
