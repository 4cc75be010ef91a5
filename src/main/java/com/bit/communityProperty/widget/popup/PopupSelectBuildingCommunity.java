/*
 * Dropdown list of buildings shown as a partial-shadow popup. Each row shows a building name; the
 * row at currentPosition is drawn in the theme colour and the others in dark grey. Tapping a row
 * reports its index to the listener and closes the popup. Show and dismiss events go to the same
 * listener. The list and the highlighted index are fixed at construction.
 */
package com.bit.communityProperty.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择楼栋
 */
public class PopupSelectBuildingCommunity extends PartShadowPopupView {
    private final List<BuildingListBean> buildList;
    private final int currentPosition;
    private final OnSelectListener listener;

    public PopupSelectBuildingCommunity(@NonNull Context context, List<BuildingListBean> buildList, int currentPosition, OnSelectListener listener) {
        super(context);
        // A null list becomes an empty one, so the adapter always gets a list and the popup simply
        // shows no rows.
        this.buildList = buildList == null ? new ArrayList<>() : buildList;
        // Not checked against the list size; an index outside the list just highlights no row.
        this.currentPosition = currentPosition;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup's layout from getImplLayoutId is in place by onCreate, so views are looked up
        // here.
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<BuildingListBean, QuickViewHolder> adapter = new BaseQuickAdapter<BuildingListBean, QuickViewHolder>(buildList) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, BuildingListBean item) {
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.getName());
                tvName.setTextColor(position == currentPosition ? getContext().getResources().getColor(R.color.color_theme) : Color.parseColor("#333333"));
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_popup_select, parent);
            }
        };
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (listener != null) {
                // The index points into the list given at construction, so a caller that prepended
                // entries, as DeviceSecPop does, reads the item back from that same list.
                listener.onSelect(position);
            }
            // Closes after every tap, and onDismiss then reports the close to the listener.
            dismiss();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The listener is optional for all three events; when it is null, the callbacks are simply
        // skipped.
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface OnSelectListener {
        void onShow();

        void onDismiss();

        void onSelect(int position);
    }
}
