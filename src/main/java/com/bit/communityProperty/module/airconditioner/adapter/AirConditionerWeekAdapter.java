/*
 * Shows one row per AirConditionerWeekBean with its name and an icon reflecting isSelect.
 */
package com.bit.communityProperty.module.airconditioner.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.airconditioner.AirConditionerWeekBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 适用周期: 星期名称和选中标记
 */
public class AirConditionerWeekAdapter extends BaseQuickAdapter<AirConditionerWeekBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_air_conditioner_week, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, AirConditionerWeekBean item) {
        if (item == null) return;
        holder.setText(R.id.tv_name, item.getName());
        ImageView ivSelect = holder.getView(R.id.iv_select);
        // Both icons are set explicitly so a recycled row never keeps the previous item's mark. A
        // change to isSelect appears only after the row is bound again.
        ivSelect.setImageResource(item.isSelect() ? R.mipmap.ic_ys : R.mipmap.ic_ws);
    }
}
