/*
 * Lists door access records in a RecyclerView, one row per record with the user name and phone,
 * the event time and the result. The generic bound lets callers use any subtype of the record
 * bean. Rows come from mDataList in ListBaseAdapter, and getItemCount reads the same list.
 */
package com.bit.communityProperty.activity.devicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.DoorControlDetailBean;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 门禁记录
 */
public class DoorControlRecordAdapter<T extends DoorControlDetailBean.RecordsBean> extends ListBaseAdapter<T> {
    private final LayoutInflater inflater;

    public DoorControlRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_device_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null phone is shown as an empty string rather than the word null that string
        // concatenation would produce; two spaces separate the name from the phone.
        viewHolder.tvTitle.setText(bean.getUserName() + "  " + (bean.getPhone() == null ? "" : bean.getPhone()));
        // getTime() is read as epoch milliseconds and formatted in the device's default time zone,
        // so a time of 0 shows as 1970-01-01 08:00:00 on a UTC+8 device; a new formatter is built
        // on each bind.
        viewHolder.tvDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getTime())));
        viewHolder.tvStatus.setText(bean.getResult());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up all three text views once per row view, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
