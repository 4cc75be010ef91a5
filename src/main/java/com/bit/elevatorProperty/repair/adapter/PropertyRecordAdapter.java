/*
 * Binds each repair-declaration record into one row of a numbered timeline list.
 * onCreateViewHolder inflates property_record_item, and the inner ViewHolder caches that row's
 * views. onBindViewHolder reads the record at the position from the inherited mDataList and fills
 * in the time, highlighted fault name, description, source text and creator name. It then calls
 * setLineAndNumber to draw the step number and the connector line.
 */
package com.bit.elevatorProperty.repair.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;
import com.bit.elevatorProperty.bean.repair.PropertyRecordListBean;
import com.bit.elevatorProperty.repair.utils.RepairUtils;
import com.bit.elevatorProperty.utils.StringFormatUtil;
import com.bit.lib.util.TimeUtils;

public class PropertyRecordAdapter extends ListBaseAdapter<PropertyRecordListBean.RecordsBean> {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Scratch reference overwritten on every bind; it only holds the record currently being bound
     * and carries nothing between rows.
     */
    private PropertyRecordListBean.RecordsBean bean;

    public PropertyRecordAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.property_record_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the inherited mDataList, so rows appear only after that
        // list is filled and the adapter is notified.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        setLineAndNumber(viewHolder, position);
        viewHolder.mTvTime.setText(TimeUtils.stampToDateWithHms(bean.getDeclareTime()));
        // The fault name, the keyword "困人" and the colour R.color.red_66 go to
        // StringFormatUtil.matcherSearchTitle, and its styled text is shown instead of the plain
        // name.
        SpannableString reason = StringFormatUtil.matcherSearchTitle(mContext, bean.getFaultName(), "困人", R.color.red_66);
        viewHolder.mTvReason.setText(reason);
        viewHolder.mTvDescribe.setText(bean.getDescription());
        viewHolder.mTvSource.setText(RepairUtils.getSourceStr(bean.getSource()));
        viewHolder.mTvFounder.setText(bean.getUserName());
    }

    /**
     * 设置事件流线的序号和时间线的显示
     */
    private void setLineAndNumber(ViewHolder holder, int position) {
        // Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        String numberStr = Integer.toString(position + 1);
        holder.mTvNumber.setText(numberStr);
        // Only the first row gets the orange badge with its upper line hidden. Every later row
        // resets both, which is needed because a recycled holder keeps the previous row's badge
        // and line state.
        if (position == 0) { // 第一个的线要隐藏
            holder.mTvNumber.setBackgroundResource(R.drawable.horn_orange98_bg_10dp);
            holder.mFirstLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvNumber.setBackgroundResource(R.drawable.horn_gray_10dp);
            holder.mFirstLine.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvReason;
        TextView mTvDescribe;
        TextView mTvSource;
        TextView mTvFounder;

        TextView mTvNumber; // 编号
        View mFirstLine;    // 线

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvReason = itemView.findViewById(R.id.tv_reason);
            mTvDescribe = itemView.findViewById(R.id.tv_describe);
            mTvSource = itemView.findViewById(R.id.tv_source);
            mTvFounder = itemView.findViewById(R.id.tv_founder);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mFirstLine = itemView.findViewById(R.id.view_first_line);
        }
    }
}
