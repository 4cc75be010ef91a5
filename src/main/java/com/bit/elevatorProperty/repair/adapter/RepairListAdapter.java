package com.bit.elevatorProperty.repair.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.repair.RepairSearchBean;
import com.bit.elevatorProperty.repair.utils.RepairUtils;
import com.bit.elevatorProperty.utils.StringFormatUtil;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 急修搜索结果, 电梯名称和楼盘名称里的关键字高亮
 */
public class RepairListAdapter extends BaseQuickAdapter<RepairSearchBean.RecordsDTO, QuickViewHolder> {

    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.work_item_repair, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, RepairSearchBean.RecordsDTO item) {
        TextView statusView = holder.getView(R.id.tv_status);
        statusView.setText(RepairUtils.getStatuStr(item.getStatus()));
        TextView nameView = holder.getView(R.id.tv_elevator_name);
        nameView.setText(StringFormatUtil.matcherSearchTitle(getContext(), item.getElevatorName(), keyword, R.color.color_theme));
        TextView communityView = holder.getView(R.id.tv_house_name);
        communityView.setText(StringFormatUtil.matcherSearchTitle(getContext(), item.getCommunityName(), keyword, R.color.color_theme));
        holder.setText(R.id.tv_elevator_register, item.getRegisterCode());
        holder.setText(R.id.tv_elevator_type, item.getElevatorTypeName());
        holder.setText(R.id.tv_floor_building, item.getBuildName());
        holder.setText(R.id.tv_cause, item.getCauseFailure());
        holder.setText(R.id.tv_repair_date, TimeUtils.stampToDateWithHms(item.getCreateTime()));
        holder.getView(R.id.ll_signature).setVisibility(View.GONE);
    }
}
