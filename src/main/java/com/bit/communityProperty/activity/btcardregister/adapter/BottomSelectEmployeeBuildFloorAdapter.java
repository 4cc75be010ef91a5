package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;

import java.util.List;

/**
 * Shows floors as circles, orange when selected and gray otherwise, and a tap anywhere on the row
 * flips that floor's flag and redraws every row. The flags live on the FloorsBean objects, and
 * getData returns that same list. setData only stores the list without notifying, so the caller
 * must refresh the adapter or attach it after setting data.
 */
public class BottomSelectEmployeeBuildFloorAdapter extends RecyclerView.Adapter<BottomSelectEmployeeBuildFloorAdapter.FloorViewHolder> {

    private Context context;
    private List<BuildDoorAndProductAndFloorBean.FloorsBean> data;

    public BottomSelectEmployeeBuildFloorAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BuildDoorAndProductAndFloorBean.FloorsBean> data) {
        // No notifyDataSetChanged here, unlike the other dialog adapters.
        this.data = data;
    }

    public List<BuildDoorAndProductAndFloorBean.FloorsBean> getData() {
        return this.data;
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_build_floor_select, parent, false);
        return new FloorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FloorViewHolder holder, final int position) {
        final BuildDoorAndProductAndFloorBean.FloorsBean floorsBean = data.get(position);
        holder.tv_floor_name.setText(floorsBean.getName());
        if (floorsBean.isSelect()){
            // The background follows the bean's flag on every bind, so recycled rows never keep an
            // old color.
            holder.tv_floor_name.setBackground(context.getResources().getDrawable(R.drawable.circle_orange));
        }else {
            holder.tv_floor_name.setBackground(context.getResources().getDrawable(R.drawable.circle_gray));
        }

        holder.itemView.setOnClickListener(v -> {
            // Several floors may be selected; a tap touches only this bean.
            if (floorsBean.isSelect()) {
                floorsBean.setSelect(false);
            }else {
                floorsBean.setSelect(true);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class FloorViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_floor_name;

        public FloorViewHolder(View itemView) {
            super(itemView);
            tv_floor_name = (TextView) itemView.findViewById(R.id.tv_floor_name);
        }
    }
}
