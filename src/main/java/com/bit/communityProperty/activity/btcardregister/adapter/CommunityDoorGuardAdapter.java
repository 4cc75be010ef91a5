/*
 * A read-only list of door guards. Each row shows the guard's name and a selected or unselected
 * icon taken from GuardBean's select flag. This adapter sets no click handling, so the flags only
 * change elsewhere and show up after setData or another notify.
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
import com.bit.communityProperty.bean.btcardregister.GuardBean;

import java.util.List;

public class CommunityDoorGuardAdapter extends RecyclerView.Adapter<CommunityDoorGuardAdapter.GuardSelectViewHolder> {

    private Context context;
    private List<GuardBean> data;

    public CommunityDoorGuardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws every row; null is allowed and shows an empty list.
     */
    public void setData(List<GuardBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GuardSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_guard_item, parent, false);
        return new GuardSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GuardSelectViewHolder holder, int position) {
        // The position is assumed valid for the current list, which holds because getItemCount
        // reports its size.
        GuardBean item = data.get(position);

        holder.tv_item_name.setText(item.getName());

        // The icon reflects the flag at bind time only; changing a flag needs a notify before the
        // row updates.
        if (item.isSelect()) {
            holder.iv_item_select.setImageResource(R.mipmap.ic_ys);
        } else {
            holder.iv_item_select.setImageResource(R.mipmap.ic_ws);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setData.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Holds the row's views, looked up once when the row is created and reused on every bind.
     */
    public class GuardSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_select;
        private TextView tv_item_name;
        private LinearLayout ll_item_view;

        public GuardSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_item_select = itemView.findViewById(R.id.iv_item_select);
            this.tv_item_name = itemView.findViewById(R.id.tv_item_name);
            this.ll_item_view = itemView.findViewById(R.id.ll_item_view);
        }
    }
}
