/*
 * Shows a drop-down list of text options anchored under a filter button, marks one as selected,
 * and reports the tapped option and its index to a FilterSelectListener before closing. The caller
 * must pass data with setData before the popup is shown, because onCreate reads the stored items
 * and index to fill the FilterAdapter. Show and dismiss events go to the same listener as
 * visibility changes, so the caller can react to the popup opening and closing.
 */
package com.bit.communityProperty.module.airconditioner.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

import com.bit.communityProperty.module.airconditioner.adapter.FilterAdapter;

/**
 * 空调列表筛选弹窗
 * 显示对齐筛选按钮位置的筛选列表弹窗，支持单选和选中状态
 */
public class FilterSelectPopup extends PartShadowPopupView {
    private final FilterSelectListener listener;
    private FilterAdapter adapter;
    private List<String> items;
    private int selectedIndex;

    /**
     * 构造函数
     * @param context 上下文
     * @param listener 筛选项选择监听器
     */
    public FilterSelectPopup(Context context, FilterSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_air_list_filter;
    }

    /**
     * 设置筛选数据
     * @param items 筛选项列表
     * @param selectedIndex 当前选中项的索引
     */
    public void setData(List<String> items, int selectedIndex) {
        // Only stores the values. They reach the adapter in onCreate, so calling this after the
        // popup has been created does not update the list.
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recycler_filter);
        adapter = new FilterAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter named adapter shadows the field, so this.adapter is used to
            // read the tapped string.
            String selectedItem = this.adapter.getItem(position);
            if (listener != null) {
                listener.onItemSelected(selectedItem, position);
            }
            // Dismissing after the callback also triggers onDismiss, which reports visibility
            // false to the same listener.
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        
        // 设置数据，传入当前选中项索引，确保选中状态显示
        adapter.setItems(items);
        adapter.setSelectedPosition(selectedIndex);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    /**
     * 筛选项选择监听器接口
     */
    public interface FilterSelectListener {
        /**
         * 筛选项被选择时的回调
         * @param item 选中的筛选项文本
         * @param position 选中的筛选项位置
         */
        void onItemSelected(String item, int position);
        
        /**
         * 弹窗可见性变化时的回调
         * @param isVisible 弹窗是否可见
         */
        void onVisibilityChanged(boolean isVisible);
    }
}
