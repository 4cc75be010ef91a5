/*
 * A list of buildings already chosen in the employee flow. Each row shows the building name.
 * Tapping a row reports the bean and its bound position to an optional listener, which owns any
 * follow-up such as removal or editing. The list itself is whatever setData last received, and
 * nothing here changes it.
 */
package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;

import java.util.List;

/**
 * 已选楼栋的适配器
 */
public class EmployeeBuildSelectedAdapter extends RecyclerView.Adapter<EmployeeBuildSelectedAdapter.BuildingSelectedViewHolder> {
    private Context context;
    private List<BuildDoorAndProductAndFloorBean> data;
    private OnItemClickListener onItemClickListener;

    public EmployeeBuildSelectedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws; null gives an empty list.
     */
    public void setData(List<BuildDoorAndProductAndFloorBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The listener is read when a row is tapped, not when it is bound, so it can be set before or
     * after setData.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BuildingSelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_householder_select_building, parent, false);
        return new BuildingSelectedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BuildingSelectedViewHolder holder, int position) {
        BuildDoorAndProductAndFloorBean item = data.get(position);
        holder.tv_item_name.setText(item.getBuildName());


        // The position is fixed when the row is bound. If the list changes without a notify, the
        // callback can report a stale index.
        holder.ll_item_content.setOnClickListener(view -> {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so no binding happens before setData.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class BuildingSelectedViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item_content;
        private TextView tv_item_name;

        /**
         * Looks up the name text and the clickable row container once per created row.
         */
        public BuildingSelectedViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ll_item_content = itemView.findViewById(R.id.ll_item_content);
            this.tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }
    }

    /**
     * 设置已选的楼栋的点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(BuildDoorAndProductAndFloorBean item, int position);
    }
}
