/*
 * Shows rooms as rows with a selected or unselected icon and keeps one selection. setDate stores
 * the list, takes the top activity or the app as the inflating context, and refreshes. A click
 * clears every room's flag, marks the tapped room, redraws all rows and passes that room to the
 * listener.
 */
package com.bit.communityProperty.activity.btcardregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.btcardregister.RoomBean;
import com.bit.lib.util.ActivityUtils;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.MyViewHolder> {

    private List<RoomBean> roomBeans;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    /**
     * Must run before rows are created, because the context used for inflating is only set here.
     * Until then the list is null and the count is 0.
     */
    public void setDate(List<RoomBean> roomBeans) {
        this.roomBeans = roomBeans;
        mContext = ActivityUtils.getTopActivityOrApp();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.communtiy_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RoomBean roomBean = roomBeans.get(position);
        holder.tv_name.setText(roomBean.getName());

        // The icon follows the bean's flag on every bind, so recycled holders show the right
        // state.
        if (roomBean.isSelect()) {
            holder.iv_sec.setBackgroundResource(R.mipmap.ic_ys);
        } else {
            holder.iv_sec.setBackgroundResource(R.mipmap.ic_ws);
        }

        holder.rl_item.setOnClickListener(v -> {
            // Clearing every flag first keeps at most one room selected; tapping row 2 while row 0
            // was selected leaves only row 2 set.
            for (RoomBean roomBeanItem : roomBeans) {
                roomBeanItem.setSelect(false);
            }
            roomBean.setSelect(true);
            // A full refresh, because the previously selected row may be anywhere in the list.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                //把点击的房间传递给监听者
                onItemClickListener.onItemClick(roomBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomBeans == null ? 0 : roomBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_item;
        private final TextView tv_name;
        private final ImageView iv_sec;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_sec = itemView.findViewById(R.id.iv_sec);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RoomBean roomBean);
    }
}
