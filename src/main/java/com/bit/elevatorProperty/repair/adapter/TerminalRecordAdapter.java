/*
 * Binds terminal fault records into numbered timeline rows whose look depends on each record's
 * isFault flag. onCreateViewHolder inflates terminal_record_item, and the ViewHolder caches both
 * the value and label TextViews. onBindViewHolder takes the record from the inherited mDataList
 * and lets setLineAndNumber and setTextColor style the row from isFault. It then fills in the
 * time, fault code, failure cause, highlighted fault reason and solution. Unlike the property
 * list, the badge and line here follow the flag rather than the position.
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
import com.bit.elevatorProperty.bean.repair.TerminalRecordListBean;
import com.bit.elevatorProperty.utils.StringFormatUtil;
import com.bit.lib.util.TimeUtils;

public class TerminalRecordAdapter extends ListBaseAdapter<TerminalRecordListBean.RecordsBean> {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Holds only the record being bound; each onBindViewHolder call replaces it.
     */
    private TerminalRecordListBean.RecordsBean bean;

    public TerminalRecordAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.terminal_record_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Styling runs before the text is set, and both branches of each helper assign every
        // styled view. A recycled holder therefore never keeps the previous record's colours or
        // line visibility.
        setLineAndNumber(viewHolder, position, bean.getIsFault());
        setTextColor(viewHolder, bean.getIsFault());
        viewHolder.mTvTime.setText(TimeUtils.stampToDateWithHms(bean.getCreateTime()));
        viewHolder.mTvFaultCode.setText(bean.getFaultCode());
        // The view named for the fault name shows getCauseFailure(), while the fault reason goes
        // to the cause view below.
        viewHolder.mTvFaultName.setText(bean.getCauseFailure());
        // The fault reason, the keyword "困人" and R.color.red_66 go to
        // StringFormatUtil.matcherSearchTitle, and its styled result is shown instead of plain
        // text.
        SpannableString Cause = StringFormatUtil.matcherSearchTitle(mContext,bean.getFaultReason(),"困人", R.color.red_66);
        viewHolder.mTvFaultCause.setText(Cause);
        viewHolder.mTvFaultDispose.setText(bean.getSolution());
    }

    /**
     * 设置事件流线的序号和时间线的显示
     */
    private void setLineAndNumber(ViewHolder holder, int position, int isFault) {
        // The row number is position + 1, so the third row shows "3" whatever its flag.
        String numberStr = Integer.toString(position + 1);
        holder.mTvNumber.setText(numberStr);
        // Only isFault == 1 gives the orange badge and hides the connector line. A value of 0, or
        // any other value, gets the gray badge with the line shown.
        if (isFault == 1) {
            holder.mTvNumber.setBackgroundResource(R.drawable.horn_orange98_bg_10dp);
            holder.mFirstLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvNumber.setBackgroundResource(R.drawable.horn_gray_10dp);
            holder.mFirstLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets all eight texts, the four values and their four labels, to black_33 when isFault is 1
     * and to gray_ab otherwise, so non-fault records read as dimmed.
     */
    private void setTextColor(ViewHolder holder, int isFault) {
        if (isFault == 1) {
            holder.mTvFaultCode.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultName.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultCause.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultDispose.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultCodeStr.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultCauseStr.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultNameStr.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.mTvFaultDisposeStr.setTextColor(mContext.getResources().getColor(R.color.black_33));
        } else {
            holder.mTvFaultCode.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultName.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultCause.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultDispose.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultCodeStr.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultCauseStr.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultNameStr.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
            holder.mTvFaultDisposeStr.setTextColor(mContext.getResources().getColor(R.color.gray_ab));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTime;
        TextView mTvFaultCode;
        TextView mTvFaultName;
        TextView mTvFaultCause;
        TextView mTvFaultDispose;

        TextView mTvNumber;
        View mFirstLine;

        /**
         * Label views beside each value; they are only recoloured and never given text here.
         */
        TextView mTvFaultCodeStr;
        TextView mTvFaultNameStr;
        TextView mTvFaultCauseStr;
        TextView mTvFaultDisposeStr;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvFaultCode = itemView.findViewById(R.id.tv_fault_code);
            mTvFaultName = itemView.findViewById(R.id.tv_fault_name);
            mTvFaultCause = itemView.findViewById(R.id.tv_fault_cause);
            mTvFaultDispose = itemView.findViewById(R.id.tv_fault_dispose);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mFirstLine = itemView.findViewById(R.id.view_first_line);

            mTvFaultCodeStr = itemView.findViewById(R.id.tv_fault_code_str);
            mTvFaultNameStr = itemView.findViewById(R.id.tv_fault_name_str);
            mTvFaultCauseStr = itemView.findViewById(R.id.tv_fault_cause_str);
            mTvFaultDisposeStr = itemView.findViewById(R.id.tv_fault_dispose_str);
        }
    }
}
