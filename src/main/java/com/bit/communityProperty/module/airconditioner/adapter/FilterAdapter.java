/*
 * Lists filter option strings and colors the one at selectedPosition with the theme color and the
 * rest gray.
 */
package com.bit.communityProperty.module.airconditioner.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bit.communityProperty.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 筛选项列表, 当前选中项用主题色显示
 */
public class FilterAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    /**
     * Defaults to 0, so the first option is highlighted until setSelectedPosition is called. A
     * position outside the list highlights nothing.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previously highlighted item turns gray again.
        notifyDataSetChanged();
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_air_filter, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_name, item);
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), position == selectedPosition ? R.color.color_theme : R.color.gray_66));
    }
}
