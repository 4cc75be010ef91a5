package com.bit.communityProperty.module.alarm.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.Arrays;

public class TimeFilterPopup extends PartShadowPopupView {
    private String[] dataList;
    private TextView attachView;
    private View bottomView;
    private int current;

    private OnItemClickListener onItemClickListener;
    public TimeFilterPopup(Context context, TextView attachView, View bottomView, String[] dataList, int current, OnItemClickListener onItemClickListener) {
        super(context);
        this.attachView = attachView;
        this.bottomView = bottomView;
        this.dataList = dataList;
        this.current =current;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_alarm_time_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler_list = findViewById(R.id.recycler_list);
        BaseQuickAdapter<String, QuickViewHolder> adapter = new BaseQuickAdapter<String, QuickViewHolder>() {
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.view_item_alarm_time_filter, viewGroup);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
                if (position == 0) {
                    holder.getView(R.id.v_divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.v_divider).setVisibility(View.VISIBLE);
                }
                if (position == current) {
                    holder.getView(R.id.iv_list_select).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_list_select).setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tv_list_title, item);
            }
        };

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapter1.getItem(position), position);
            }
            dismiss();
        });

        recycler_list.setAdapter(adapter);
        adapter.submitList(Arrays.asList(dataList));
    }

    @Override
    protected void onShow() {
        if (attachView != null && bottomView != null) {
            attachView.setBackground(getResources().getDrawable(R.drawable.tag_corner_filter_bg));
            attachView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_hide, 0);

            bottomView.setVisibility(View.VISIBLE);
        }
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (attachView != null && bottomView != null) {
            attachView.setBackground(getResources().getDrawable(R.drawable.tag_corner_bg));
            attachView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_show, 0);

            bottomView.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }
}
