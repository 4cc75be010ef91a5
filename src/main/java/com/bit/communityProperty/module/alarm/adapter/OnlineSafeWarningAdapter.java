/*
 * Binds online alarm records into rows with content, address and time. receiveStatus 1 to 3 is
 * mapped to a status label, a color and an action button, matching the states handled in
 * OnlineSafeWarningActivity.
 */
package com.bit.communityProperty.module.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 在线报警列表
 */
public class OnlineSafeWarningAdapter extends BaseQuickAdapter<AlarmListBean.RecordsBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_online_safe_warning, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, AlarmListBean.RecordsBean item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_alarm_content, item.getContent());
        holder.setText(R.id.tv_alarm_address, item.getAddress());
        // The creation stamp is formatted as a date with hours and minutes.
        holder.setText(R.id.tv_alarm_time, TimeUtils.stampToDateWithHm(item.getCreateAt()));
        TextView tv_alarm_status = holder.getView(R.id.tv_alarm_status);
        View tv_button_action = holder.getView(R.id.tv_button_action);
        View tv_button_submit = holder.getView(R.id.tv_button_submit);
        // Buttons start hidden on each bind, so a recycled row shows only the button its status
        // allows, and status 3 shows none.
        tv_button_action.setVisibility(View.GONE);
        tv_button_submit.setVisibility(View.GONE);
        // Status 1 offers accepting the alarm and status 2 offers submitting the report, both in
        // the theme color; status 3 turns the label green.
        if (item.getReceiveStatus() == 1) {//待接警
            tv_alarm_status.setText("待接警");
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.color_theme));
            tv_button_action.setVisibility(View.VISIBLE);
        } else if (item.getReceiveStatus() == 2) {//待排查
            tv_alarm_status.setText("待排查");
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.color_theme));
            tv_button_submit.setVisibility(View.VISIBLE);
        } else if (item.getReceiveStatus() == 3) {//已完成
            tv_alarm_status.setText("已完成");
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.status_green));
        }
    }
}
