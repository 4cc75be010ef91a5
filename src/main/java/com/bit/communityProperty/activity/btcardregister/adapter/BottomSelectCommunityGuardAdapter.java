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
import com.bit.communityProperty.bean.btcardregister.GuardBean;

import java.util.List;

/**
 * Lists GuardBean entries in a dialog, each row showing the name and a selected or unselected icon
 * from isSelect. Rows do not change selection themselves: a tap passes the bean and its position
 * to the listener, which must update the beans and then call setData to redraw. setData replaces
 * the list and refreshes every row.
 */
public class BottomSelectCommunityGuardAdapter extends RecyclerView.Adapter<BottomSelectCommunityGuardAdapter.SelectGuardViewHolder> {

    private Context context;
    private List<GuardBean> data;
    private BottomSelectCommunityGuardAdapter.OnItemClickListener onItemClickListener;

    public BottomSelectCommunityGuardAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GuardBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the caller passed in, so flags changed through the listener are
     * visible here.
     */
    public List<GuardBean> getData() {
        return this.data;
    }

    @Override
    public SelectGuardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_guard_item_dialog, parent, false);
        return new SelectGuardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectGuardViewHolder holder, final int position) {
        // The position is captured at bind time and passed unchanged to the listener.
        final GuardBean guardBean = data.get(position);
        holder.tv_dialog_name.setText(guardBean.getName());
        if (guardBean.isSelect()){
            holder.iv_dialog_select.setImageResource(R.mipmap.ic_ys);
        }else {
            holder.iv_dialog_select.setImageResource(R.mipmap.ic_ws);
        }
        holder.ll_dialog_content.setOnClickListener(v -> {
            // Taps are ignored until a listener is set.
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(guardBean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    public class SelectGuardViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_dialog_name;
        private ImageView iv_dialog_select;
        private LinearLayout ll_dialog_content;

        public SelectGuardViewHolder(View itemView) {
            super(itemView);
            ll_dialog_content = (LinearLayout) itemView.findViewById(R.id.ll_dialog_content);
            iv_dialog_select = (ImageView) itemView.findViewById(R.id.iv_dialog_select);
            tv_dialog_name = (TextView) itemView.findViewById(R.id.tv_dialog_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(GuardBean data, int position);
    }
}
