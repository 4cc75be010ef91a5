/*
 * Shows a list of BLE devices by name and reports a tapped row's device to a registered listener.
 * The data arrives later through setDevices, which swaps the list reference and redraws every row;
 * until then the adapter reports zero items.
 */
package com.bit.communityProperty.module.elevatorban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;

import java.util.List;

/**
 * 电梯禁用列表
 */
public class ElevatorBanAdapter extends RecyclerView.Adapter<ElevatorBanAdapter.ItemViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list appear only after a notify call.
     */
    private List<BleDeviceBean> devices;
    private OnItemClickListener itemClickListener;
    private ItemViewHolder holder = null;
    private Context context;

    public ElevatorBanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final BleDeviceBean device = devices.get(position);
        holder.tvTitle.setText(device.getName());

        // A fresh listener is set on every bind and captures this row's device, so a recycled view
        // reports the device it shows now. The listener field is read at tap time, so a listener
        // registered after binding still receives clicks.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(device);
                }
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_elevator_ban, parent, false);
        return new ItemViewHolder(viewItem);
    }

    public void setDevices(List<BleDeviceBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the adapter can be attached before any data arrives.
        return devices == null ? 0 : devices.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BleDeviceBean device);
    }
}
