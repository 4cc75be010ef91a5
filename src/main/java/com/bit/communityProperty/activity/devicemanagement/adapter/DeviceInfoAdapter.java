/*
 * Shows the maintenance workers of an elevator in a RecyclerView, one row per worker with name and
 * mobile number. The rows come from mDataList, which the ListBaseAdapter base class holds; this
 * adapter only inflates item_elevator_details and fills its two text views.
 */
package com.bit.communityProperty.activity.devicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorDetailsBean;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;

/**
 * 电梯的维保人员
 */
public class DeviceInfoAdapter extends ListBaseAdapter<ElevatorDetailsBean.MaintenanceWorkersBean> {
    private final LayoutInflater inflater;

    /**
     * Keeps one inflater built from the given context, so each new row is inflated without looking
     * the service up again.
     */
    public DeviceInfoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_elevator_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElevatorDetailsBean.MaintenanceWorkersBean bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(bean.getUserName());
        viewHolder.tvPhone.setText(bean.getMobile());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up both text views once per row view, so rebinding while scrolling only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_maintain_members);
            tvPhone = itemView.findViewById(R.id.tv_maintain_phone);
        }
    }
}
