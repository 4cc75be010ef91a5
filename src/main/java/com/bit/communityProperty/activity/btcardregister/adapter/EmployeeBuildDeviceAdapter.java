/*
 * One list mixing two kinds of building device, told apart by each device's type, which doubles as
 * the RecyclerView view type. Type 2 rows are doors: a name with a tick icon from the select flag,
 * with no click handling here. Type 1 rows are elevators: a name row whose tap is passed to the
 * optional listener with the item and its position. The adapter is raw, so each holder is cast
 * according to the view type it was created for.
 */
package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;

import java.util.List;

/**
 * 楼栋设备（门禁、电梯）适配器
 */
public class EmployeeBuildDeviceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BuildDoorAndProductAndFloorBean.BuildDevice> data;
    private OnItemClickListener onItemClickListener;

    public EmployeeBuildDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BuildDoorAndProductAndFloorBean.BuildDevice> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The view type is the device's own type value, so onCreateViewHolder and onBindViewHolder can
     * branch on it directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (data != null) {
            return data.get(position).getType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 2 and 1 are given a layout and holder below.
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        //门禁
        if (viewType == 2) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_select_guard_item, parent, false);
            holder = new BuildDoorViewHolder(itemView);
        }

        //电梯
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_householder_select_building, parent, false);
            holder = new BuildElevatorViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BuildDoorAndProductAndFloorBean.BuildDevice item = data.get(position);
        //门禁
        if (holder.getItemViewType() == 2) {
            BuildDoorViewHolder buildDoorViewHolder = (BuildDoorViewHolder) holder;
            buildDoorViewHolder.tv_item_name.setText(item.getName());
            if (item.isSelect()) {
                buildDoorViewHolder.iv_item_select.setImageResource(R.mipmap.ic_ys);
            } else {
                buildDoorViewHolder.iv_item_select.setImageResource(R.mipmap.ic_ws);
            }
        }

        //电梯
        if (holder.getItemViewType() == 1) {
            BuildElevatorViewHolder buildElevatorViewHolder = (BuildElevatorViewHolder) holder;
            buildElevatorViewHolder.tv_item_name.setText(item.getName());
            // The item and position are captured at bind time, so the callback gets the values
            // from the last bind of this row. If no listener is set when tapped, nothing happens.
            buildElevatorViewHolder.ll_item_content.setOnClickListener(view -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onItemClick(item, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, which also keeps getItemViewType from being called with no
        // data.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * 门禁 ViewHolder
     */
    public class BuildDoorViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_select;
        private TextView tv_item_name;
        private LinearLayout ll_item_view;

        public BuildDoorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_item_select = itemView.findViewById(R.id.iv_item_select);
            this.tv_item_name = itemView.findViewById(R.id.tv_item_name);
            this.ll_item_view = itemView.findViewById(R.id.ll_item_view);
        }
    }

    /**
     * 电梯 ViewHolder
     */
    public class BuildElevatorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item_content;
        private TextView tv_item_name;

        public BuildElevatorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ll_item_content = itemView.findViewById(R.id.ll_item_content);
            this.tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }
    }

    /**
     * 设置电梯的点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(BuildDoorAndProductAndFloorBean.BuildDevice item, int position);
    }
}
