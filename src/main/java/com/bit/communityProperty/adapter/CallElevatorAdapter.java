/*
 * A RecyclerView adapter that lists elevator entries by name and passes row clicks to an optional
 * listener. The list is held by reference and may be null. Each bind sets the name text and
 * installs a click handler, which reads the row's current position when the click happens.
 */
package com.bit.communityProperty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.HouseholdListBean;

import java.util.List;

/**
 * 选择梯调单(电梯)
 */
public class CallElevatorAdapter extends RecyclerView.Adapter<CallElevatorAdapter.ViewHolder> {
    /**
     * Assigned directly from the constructor argument without copying; null is allowed and counts
     * as zero items.
     */
    private final List<HouseholdListBean> elevatorEquipments;
    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public CallElevatorAdapter(List<HouseholdListBean> elevatorEquipments) {
        this.elevatorEquipments = elevatorEquipments;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_elevator, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(elevatorEquipments.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time instead of using the bound position, so it
                // follows later moves. It can be RecyclerView.NO_POSITION (-1) if the row is being
                // removed.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return elevatorEquipments == null ? 0 : elevatorEquipments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
