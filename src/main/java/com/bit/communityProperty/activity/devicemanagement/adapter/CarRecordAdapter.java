/*
 * Adapter for vehicle in and out records, built on ListBaseAdapter's mDataList. Each row shows the
 * plate and gate name, the time, and a direction label. Rows are inflated with an inflater made
 * from the constructor's context.
 */
package com.bit.communityProperty.activity.devicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.CarBrakeDetailBean;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;

/**
 * 车辆进出记录
 */
public class CarRecordAdapter extends ListBaseAdapter<CarBrakeDetailBean.RecordsBean> {
    private final LayoutInflater inflater;

    public CarRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_device_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarBrakeDetailBean.RecordsBean bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null gate name shows as empty, leaving the plate followed by two spaces.
        viewHolder.tvTitle.setText(bean.getCarNo() + "  " + (bean.getGateName() == null ? "" : bean.getGateName()));
        viewHolder.tvDate.setText(bean.getInOutTime());
        // Only tag 1 reads as entering; every other value, not just one, reads as leaving.
        viewHolder.tvStatus.setText(bean.getInOutTag() == 1 ? "进场" : "出场");
    }

    @Override
    public int getItemCount() {
        // The count comes straight from mDataList.
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
