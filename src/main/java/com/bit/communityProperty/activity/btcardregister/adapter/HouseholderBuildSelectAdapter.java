/*
 * A householder's list of buildings, showing each building's name. Taps go to a listener together
 * with the bean and its bound position. The click handler is attached only when a listener already
 * exists at bind time, so the listener should be set before the data is set or bound.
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

public class HouseholderBuildSelectAdapter extends RecyclerView.Adapter<HouseholderBuildSelectAdapter.HouseholderBuildingViewHolder> {
    private Context context;
    private List<BuildDoorAndProductAndFloorBean> data;
    private OnItemClickListener onItemClickListener;

    public HouseholderBuildSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and rebinds all rows, which also attaches click handlers if a listener has
     * been set by now.
     */
    public void setData(List<BuildDoorAndProductAndFloorBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Setting the listener does not redraw, so rows already bound without a handler stay
     * unclickable until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public HouseholderBuildingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_householder_select_building, parent, false);
        return new HouseholderBuildingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseholderBuildingViewHolder holder, int position) {
        BuildDoorAndProductAndFloorBean item = data.get(position);

        holder.tv_item_name.setText(item.getBuildName());
        // With no listener, no handler is set. A recycled row can then keep a handler from an
        // earlier bind, which reports that earlier item and position.
        if (onItemClickListener != null) {
            holder.ll_item_content.setOnClickListener(view -> onItemClickListener.onItemClick(item, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class HouseholderBuildingViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_name;
        private LinearLayout ll_item_content;

        public HouseholderBuildingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_item_name = itemView.findViewById(R.id.tv_item_name);
            this.ll_item_content = itemView.findViewById(R.id.ll_item_content);
        }
    }

    /**
     * Receives the tapped building and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(BuildDoorAndProductAndFloorBean item, int position);
    }
}
