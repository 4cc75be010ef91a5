package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;

import java.util.List;

/**
 * Lists BuildDevice entries of a building in a dialog with a selected or unselected icon, letting
 * any number be selected. A tap flips isSelect on the device object itself and redraws every row,
 * so the selection is stored in the list passed to setData. Callers collect it through getData. It
 * shares the guard dialog's item layout.
 */
public class BottomSelectEmployeeBuildDoorAdapter extends RecyclerView.Adapter<BottomSelectEmployeeBuildDoorAdapter.SelectBuildDoorViewHolder> {

    private Context context;
    private List<BuildDoorAndProductAndFloorBean.BuildDevice> data;

    public BottomSelectEmployeeBuildDoorAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BuildDoorAndProductAndFloorBean.BuildDevice> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list that setData received, so tapped flags are read from here.
     */
    public List<BuildDoorAndProductAndFloorBean.BuildDevice> getData() {
        return this.data;
    }

    @Override
    public SelectBuildDoorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_guard_item_dialog, parent, false);
        return new SelectBuildDoorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectBuildDoorViewHolder holder, final int position) {
        final BuildDoorAndProductAndFloorBean.BuildDevice buildDevice = data.get(position);
        holder.tv_dialog_name.setText(buildDevice.getName());
        if (buildDevice.isSelect()){
            holder.iv_dialog_select.setImageResource(R.mipmap.ic_ys);
        }else {
            holder.iv_dialog_select.setImageResource(R.mipmap.ic_ws);
        }
        holder.ll_dialog_content.setOnClickListener(v -> {
            // Only this device's flag flips; other devices keep their state, so selection is
            // multiple.
            if (buildDevice.isSelect()) {
                buildDevice.setSelect(false);
            }else {
                buildDevice.setSelect(true);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    public class SelectBuildDoorViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_dialog_name;
        private ImageView iv_dialog_select;
        private LinearLayout ll_dialog_content;

        public SelectBuildDoorViewHolder(View itemView) {
            super(itemView);
            ll_dialog_content = (LinearLayout) itemView.findViewById(R.id.ll_dialog_content);
            iv_dialog_select = (ImageView) itemView.findViewById(R.id.iv_dialog_select);
            tv_dialog_name = (TextView) itemView.findViewById(R.id.tv_dialog_name);
        }
    }
}
