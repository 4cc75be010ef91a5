/*
 * Binds completed warning records into rows showing content, address, creation time and the
 * receiver's name.
 */
package com.bit.communityProperty.module.alarm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 已完成的安全预警列表
 */
public class SafeWarningAdapter extends BaseQuickAdapter<AlarmListBean.RecordsBean, QuickViewHolder> {
    private Context context;
    private int from;

    /**
     * Keeps the given context and from value in its own fields, apart from the context the base
     * adapter passes to onCreateViewHolder.
     */
    public SafeWarningAdapter(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_safe_warning, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, AlarmListBean.RecordsBean item) {
        // Null records leave the row as it is.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_alarm_content, item.getContent());
        holder.setText(R.id.tv_alarm_address, item.getAddress());
        holder.setText(R.id.tv_alarm_time, TimeUtils.stampToDateWithHm(item.getCreateAt()));
        holder.setText(R.id.tv_alarm_receiver, item.getReceiverName());
    }
}
