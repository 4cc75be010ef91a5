/*
 * RecyclerView adapter for found Bluetooth devices. Each row shows the name, or a fallback text
 * when the name is null, and the MAC address. The list given to the constructor is kept and
 * changed in place by addBleDevice, which does not notify, so the caller refreshes the view.
 * Clicks go to an optional listener with the holder's current position.
 */
package com.bit.communityProperty.activity.bleTest;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;

import java.util.List;

/**
 * 扫描到的蓝牙设备列表
 */
public class BtAdapter extends RecyclerView.Adapter<BtAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; getDevices returns it, so outside changes show
     * here too.
     */
    private final List<BluetoothDevice> devices;
    private OnItemClickListener onItemClickListener;

    public BtAdapter(List<BluetoothDevice> devices) {
        this.devices = devices;
    }

    public List<BluetoothDevice> getDevices() {
        return devices;
    }

    public void addBleDevice(BluetoothDevice device) {
        // No duplicate check is made, so adding a device twice gives two rows.
        devices.add(device);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blue_device, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        holder.tv_name.setText(device.getName() == null ? "未知设备" : device.getName());
        holder.tv_mac.setText(device.getAddress());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the click happens, not when the row is bound, so it
                // stays right after rows shift; it can be -1 (NO_POSITION) while the holder is
                // being removed.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return devices == null ? 0 : devices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_mac;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mac = itemView.findViewById(R.id.tv_mac);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
