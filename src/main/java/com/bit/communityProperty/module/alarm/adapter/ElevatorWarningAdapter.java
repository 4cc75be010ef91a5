/*
 * Binds elevator alarm records into rows showing elevator, location and time. dealStatus 1 to 4 is
 * mapped to a status label, a color and the buttons allowed in that state.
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
 * 轿厢报警列表
 */
public class ElevatorWarningAdapter extends BaseQuickAdapter<AlarmListBean.RecordsBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_elevator_alarm, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, AlarmListBean.RecordsBean item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_alarm_elevator, item.getElevatorName());
        // Community and building names are joined with no separator and null parts count as empty,
        // so a null building shows just the community name.
        holder.setText(R.id.tv_alarm_building, (item.getCommunityName() == null ? "" : item.getCommunityName())
                + (item.getBuildingName() == null ? "" : item.getBuildingName()));
        holder.setText(R.id.tv_alarm_time, TimeUtils.stampToDateWithHm(item.getCreateAt()));
        TextView tv_alarm_status = holder.getView(R.id.tv_alarm_status);
        View tv_button_live_chat = holder.getView(R.id.tv_button_live_chat);
        View tv_button_close_alarm = holder.getView(R.id.tv_button_close_alarm);
        View tv_button_finish_repair = holder.getView(R.id.tv_button_finish_repair);
        // All three buttons are hidden before the status check because rows are recycled, and each
        // branch then shows only its own.
        tv_button_live_chat.setVisibility(View.GONE);
        tv_button_close_alarm.setVisibility(View.GONE);
        tv_button_finish_repair.setVisibility(View.GONE);
        // Pending shows chat and close, awaiting repair shows chat and finish repair, and
        // completed and closed show no buttons.
        if (item.getDealStatus() == 1) {//待处理
            tv_alarm_status.setText("待处理");
            // Resources.getColor resolves the color without a theme, through the adapter's
            // context.
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.color_theme));
            tv_button_live_chat.setVisibility(View.VISIBLE);
            tv_button_close_alarm.setVisibility(View.VISIBLE);
        } else if (item.getDealStatus() == 2) {//待检修
            tv_alarm_status.setText("待检修");
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.color_theme));
            tv_button_live_chat.setVisibility(View.VISIBLE);
            tv_button_finish_repair.setVisibility(View.VISIBLE);
        } else if (item.getDealStatus() == 3) {//已完成
            tv_alarm_status.setText("已完成");
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.status_green));
        } else if (item.getDealStatus() == 4) {//已关闭
            tv_alarm_status.setText("已关闭");
            tv_alarm_status.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        }
    }
}
