/*
 * Shows elevator type records from an ElevatorListTypeBean as a RecyclerView single-choice list.
 * Each record gets a checked or unchecked icon, and every row except the last gets a divider below
 * it. The check state lives in the records themselves and only setSelectPositon changes it,
 * matching by name. A row tap only hands the record to the listener, so the caller must call
 * setSelectPositon to move the mark.
 */
package com.bit.communityProperty.activity.fault.declare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;

public class SelectFaultElevatorTypeAdapter extends RecyclerView.Adapter<SelectFaultElevatorTypeAdapter.MyViewHolder> {
    private Context context;
    private ElevatorListTypeBean elevatorListBean;
    private OnItemClickListener onItemClickListener;

    public SelectFaultElevatorTypeAdapter(Context context) {
        this.context = context;

    }

    /**
     * Holds the bean as given; a null bean gives zero rows.
     */
    public void setDate(ElevatorListTypeBean elevatorListBean) {
        this.elevatorListBean = elevatorListBean;
        notifyDataSetChanged();
    }

    /**
     * Appends the new records into the list of the bean set earlier, so setDate must first be
     * given a bean whose records are not null. A null argument is ignored and no refresh happens.
     */
    public void addDate(ElevatorListTypeBean elevatorListBean) {
        if (elevatorListBean!=null){
            this.elevatorListBean.getRecords().addAll(elevatorListBean.getRecords());
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adapter_fault_type, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        viewHolder.tv_name.setText(elevatorListBean.getRecords().get(position).getName());
        if (elevatorListBean.getRecords().get(position).isCheck()) {
            viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ys);
        } else {
            viewHolder.iv_yiban.setBackgroundResource(R.mipmap.ic_ws);
        }

        // The check uses the count at bind time. Because addDate refreshes all rows, the former
        // last row gets its divider back.
        if (position != getItemCount() - 1) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Looks up the record when tapped, using the position captured at bind time.
                    onItemClickListener.onItemClick(elevatorListBean.getRecords().get(position));
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return elevatorListBean == null ? 0 : (elevatorListBean.getRecords() == null?0:elevatorListBean.getRecords().size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public View line;
        public ImageView iv_yiban;
        public LinearLayout ll_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            line = itemView.findViewById(R.id.line);
            iv_yiban = (ImageView) itemView.findViewById(R.id.iv_yiban);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }


    public void setSelectPositon(String date) {

        // Every record whose name equals the given string is checked and all others are unchecked.
        // With no match, all end unchecked; with duplicate names, all matches are checked. For
        // records A, B and C and the string "B", only B shows the checked icon.
        if (elevatorListBean != null && elevatorListBean.getRecords() != null && elevatorListBean.getRecords().size() > 0) {
            for (int i = 0; i < elevatorListBean.getRecords().size(); i++) {
                if (elevatorListBean.getRecords().get(i).getName().equals(date)) {
                    elevatorListBean.getRecords().get(i).setCheck(true);
                } else {
                    elevatorListBean.getRecords().get(i).setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ElevatorListTypeBean.RecordsBean recordsBean);
    }

}
