/*
 * Binds each building to a row showing its name and a selected or unselected icon, chosen from the
 * item's select flag. It uses the same row layout as the gate device list, so the two lists look
 * alike.
 */
package com.bit.communityProperty.module.outsiderpass.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.BuildingItemBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 楼栋权限: 楼栋名称和选中标记
 */
public class BuildingAdapter extends BaseQuickAdapter<BuildingItemBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_outsider_gate_device, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BuildingItemBean item) {
        // A null item leaves the recycled row as it was.
        if (item == null) return;
        ImageView ivSelect = holder.getView(R.id.iv_select);
        // ic_ys is shown when the building is selected and ic_ws when it is not; the row must be
        // rebound after the flag changes.
        ivSelect.setImageResource(item.isSelect() ? R.mipmap.ic_ys : R.mipmap.ic_ws);
        holder.setText(R.id.tv_name, item.getBuildingName());
    }
}
