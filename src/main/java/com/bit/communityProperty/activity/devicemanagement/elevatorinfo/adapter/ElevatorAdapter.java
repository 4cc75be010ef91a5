/*
 * Turns a list of elevator records into RecyclerView rows. onCreateViewHolder inflates one row
 * layout, and the inner ViewHolder looks up its five text views once. onBindViewHolder then copies
 * five fields from the record at that position into those views. The rows are read from mDataList,
 * which this adapter inherits from ListBaseAdapter.
 */
package com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;

public class ElevatorAdapter extends ListBaseAdapter<ElevatorListBean.Records> {

    private LayoutInflater inflater;
    private Context mContext;
    public ElevatorAdapter(Context context) {
        mContext = context;
        // The inflater is fetched from the context once here and reused for every row the adapter
        // creates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.work_item_elevator_list, viewGroup, false));
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElevatorListBean.Records msgBean = mDataList.get(position);
        // This cast holds because onCreateViewHolder only ever returns this adapter's own
        // ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvElevatorName.setText(msgBean.getName());
        viewHolder.tvElevatorRegisterCode.setText(msgBean.getRegisterCode());
        viewHolder.tvElevatorCategory.setText(msgBean.getTypeName());
        viewHolder.tvHouseName.setText(msgBean.getCommunityName());
        viewHolder.tvStatus.setText(msgBean.getElevatorStatusName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvElevatorName;
        TextView tvElevatorRegisterCode;
        TextView tvElevatorCategory;
        TextView tvHouseName;
        TextView tvStatus;

        /**
         * The views are found once per holder, so binding a recycled row only sets text and does
         * no further view searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvElevatorName = (TextView)itemView.findViewById(R.id.tv_elevator_name);
            tvElevatorRegisterCode = (TextView)itemView.findViewById(R.id.tv_elevator_register_code);
            tvElevatorCategory = (TextView)itemView.findViewById(R.id.tv_elevator_category);
            tvHouseName = (TextView)itemView.findViewById(R.id.tv_house_name);

            tvStatus = (TextView)itemView.findViewById(R.id.tv_status);


        }
    }
}
