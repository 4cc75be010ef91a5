/*
 * Shows each payment record as a card with its serial and bill numbers, a status label, the
 * amount, the pay and confirm times, the payment type, the invoice flag, the payer and receiver
 * with their remarks, and the first voucher image. A CheckBox on each card shows or hides its
 * detail layout. Only the first card's open state is kept, in isFristFold: it starts open and
 * keeps the user's choice across rebinds, while every other card is closed on each bind.
 */
package com.bit.elevatorProperty.paymanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;
import com.bit.elevatorProperty.bean.paymanage.PaymentDetailsBean;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.lib.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentDetailsAdapter extends ListBaseAdapter<PaymentDetailsBean.RecordsBean> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * 布尔值，控制第一个的折叠与展开
     */
    private boolean isFristFold = true;

    public PaymentDetailsAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.work_item_payment_details, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PaymentDetailsBean.RecordsBean paymentDetail = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvSinglenumber.setText(paymentDetail.getSerialNum());
        // Status codes other than 1, 2 or 3 set an empty label, so a recycled view does not keep a
        // previous record's status.
        String paymentLogStatus = "";
        switch (paymentDetail.getPaymentLogStatus()) {
            case 1:
                paymentLogStatus = "待确认";
                break;
            case 2:
                paymentLogStatus = "待入账";
                break;
            case 3:
                paymentLogStatus = "已入账";
                break;
        }
        viewHolder.tvStatus.setText(paymentLogStatus);
        viewHolder.tvNumbers.setText(paymentDetail.getBillNum());
        StringBuffer sb = new StringBuffer();
        sb.append("¥");
        // The amount is prefixed with ¥ and formatted by MoneyUtils.getDivisionAmount.
        sb.append(MoneyUtils.getDivisionAmount(paymentDetail.getPayments()));
        viewHolder.tvMoney.setText(sb);
        // A zero timestamp shows as an empty string (see getStrTime).
        viewHolder.tvPaymentDate.setText(getStrTime(paymentDetail.getPayTime()));
        viewHolder.tvEnsureDate.setText(getStrTime(paymentDetail.getConfirmTime()));
        switch (paymentDetail.getPayType()) {
            case 0:
                viewHolder.tvType.setText("转帐");
                break;
            case 1:
                viewHolder.tvType.setText("支票");
                break;
            case 2:
                viewHolder.tvType.setText("现金");
                break;
        }
        // Any non-zero value, negatives included, shows 是 (yes).
        int invoicing = paymentDetail.getInvoicing();
        if (invoicing == 0) {
            viewHolder.tvInvoice.setText("否");
        } else {
            viewHolder.tvInvoice.setText("是");
        }
        if (paymentDetail.getPayer() != null) {
            viewHolder.tvProperty.setText(paymentDetail.getPayer().getName());
            String payRemark = paymentDetail.getPayRemark();
            // Only an exactly empty remark becomes 无. Calling "".equals on the literal avoids a
            // NullPointerException when the remark is null.
            if ("".equals(payRemark)) {
                payRemark = "无";
            }
            viewHolder.tvRemarkProperty.setText(payRemark);
        }
        if (paymentDetail.getReceiver() != null) {
            viewHolder.tvMaintenance.setText(paymentDetail.getReceiver().getName());
            String checkRemark = paymentDetail.getCheckRemark();
            if ("".equals(checkRemark)) {
                checkRemark = "无";
            }
            viewHolder.tvRemarkMaintenance.setText(checkRemark);
        }
        List<String> imagePath = paymentDetail.getImagePath();
        // Only the first path is loaded. With no paths the image is cleared, so a recycled holder
        // does not show another record's voucher.
        if ((imagePath != null) && (imagePath.size() != 0)) {
            GlideUtil.loadBigImage(mContext, imagePath.get(0), viewHolder.ivVoucher);
        } else {
            viewHolder.ivVoucher.setImageDrawable(null);
        }
        // The old listener is removed before setChecked. Otherwise setting this bind's state would
        // run the listener left from the holder's previous position, which could overwrite
        // isFristFold.
        viewHolder.ivFold.setOnCheckedChangeListener(null);
        // Position 0 follows isFristFold. Every other position is reset to closed on each bind, so
        // a card opened there closes again after it scrolls off and back.
        if (position == 0) {
            if (isFristFold) {
                viewHolder.ivFold.setChecked(true);
                viewHolder.llLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivFold.setChecked(false);
                viewHolder.llLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivFold.setChecked(false);
            viewHolder.llLayout.setVisibility(View.GONE);
        }

        // Only changes made at position 0 update isFristFold, and that state is then restored when
        // the first card is rebound.
        viewHolder.ivFold.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewHolder.llLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    isFristFold = true;
                }
            } else {
                viewHolder.llLayout.setVisibility(View.GONE);
                if (position == 0) {
                    isFristFold = false;
                }
            }
        });
    }

    /**
     * Formats epoch milliseconds as year.month.day hour:minute in the default time zone. Zero
     * means no time and returns "". For example, 86400000 gives 1970.01.02 00:00 in UTC.
     */
    private static String getStrTime(long timeStamp) {
        if (timeStamp != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String data = sdf.format(new Date(timeStamp));
            return data;
        }
        return "";
    }

    /**
     * Looks up every child view once when the holder is created, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox ivFold;
        ImageView ivVoucher;
        LinearLayout llLayout;
        TextView tvType, tvInvoice;
        TextView tvMoney, tvStatus, tvPaymentDate, tvEnsureDate;
        TextView tvSinglenumber, tvNumbers;
        TextView tvProperty, tvRemarkProperty, tvMaintenance, tvRemarkMaintenance;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSinglenumber = itemView.findViewById(R.id.tv_payment_details_singlenumber);
            ivFold = itemView.findViewById(R.id.iv_payment_details_fold);
            llLayout = itemView.findViewById(R.id.ll_payment_details_layout);
            tvNumbers = itemView.findViewById(R.id.tv_payment_details_numbers);
            tvMoney = itemView.findViewById(R.id.tv_payment_details_money);
            tvStatus = itemView.findViewById(R.id.tv_payment_details_status);
            tvPaymentDate = itemView.findViewById(R.id.tv_payment_details_payment_date);
            tvEnsureDate = itemView.findViewById(R.id.tv_payment_details_ensure_date);
            tvType = itemView.findViewById(R.id.tv_payment_details_type);
            tvInvoice = itemView.findViewById(R.id.tv_payment_details_invoice);
            tvProperty = itemView.findViewById(R.id.tv_payment_details_property);
            tvRemarkProperty = itemView.findViewById(R.id.tv_payment_details_remark_property);
            tvMaintenance = itemView.findViewById(R.id.tv_payment_details_maintenance);
            tvRemarkMaintenance = itemView.findViewById(R.id.tv_payment_details_remark_maintenance);
            ivVoucher = itemView.findViewById(R.id.iv_payment_details_voucher);
        }
    }

}
