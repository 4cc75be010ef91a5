/*
 * Shows each bill as a card with its company, status label, amounts and due time, and opens
 * PaymentActivity from the card's pay button. Status 0 or 1 shows the pay area and status 2 hides
 * it. PaymentActivity is started through the host fragment's startActivityForResult with request
 * code 0, so the result goes to that fragment. A confirm dialog comes first when the confirmed
 * plus unconfirmed amount is above zero.
 */
package com.bit.elevatorProperty.paymanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.elevatorProperty.bean.paymanage.PaymentManageBean;
import com.bit.elevatorProperty.paymanage.PaymentActivity;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.lib.util.TimeUtils;

public class PaymentManageAdapter extends ListBaseAdapter<PaymentManageBean.RecordsBean> {

    private Context mContext;
    private Fragment fragment;
    private LayoutInflater inflater;

    public PaymentManageAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached when the adapter is built. Otherwise getActivity
        // returns null and the inflater cannot be created from it.
        this.mContext = fragment.getActivity();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.work_item_payment_manage, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PaymentManageBean.RecordsBean paymentManageBean = mDataList.get(position);
        viewHolder.tvCompany.setText(paymentManageBean.getCompanyName());
        String billStatus = "";
        // Status codes other than 0 to 2 give an empty label and leave the pay area's visibility
        // as it was.
        switch (paymentManageBean.getBillStatus()) {
            case 0:
                billStatus = "待付款";
                viewHolder.paylayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                billStatus = "未结清";
                viewHolder.paylayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                billStatus = "已结清";
                viewHolder.paylayout.setVisibility(View.GONE);
                break;
        }
        viewHolder.tvStatus.setText(billStatus);
        // Only the arrears amount gets the ¥ prefix. The other three amounts are shown as bare
        // values from MoneyUtils.getDivisionAmount.
        viewHolder.tvUncollected.setText("¥" + MoneyUtils.getDivisionAmount(paymentManageBean.getArrearages()));
        viewHolder.tvReceivable.setText(MoneyUtils.getDivisionAmount(paymentManageBean.getUnconfirmedAmount()));
        viewHolder.tvUnreceived.setText(MoneyUtils.getDivisionAmount(paymentManageBean.getConfirmedAmount()));
        viewHolder.tvAlreadyReceived.setText(MoneyUtils.getDivisionAmount(paymentManageBean.getReceipts()));
        long accountTime = paymentManageBean.getAccountTime();
        String time = "应收时间：" + TimeUtils.getStrTime2(accountTime);
        viewHolder.tvTime.setText(time);

        viewHolder.tvBtn.setOnClickListener(v -> {
            // For example, 500 confirmed and 0 unconfirmed sums to 500, which is above zero, so
            // the warning dialog appears. When both are zero, PaymentActivity opens directly.
            double unpaid = paymentManageBean.getConfirmedAmount() + paymentManageBean.getUnconfirmedAmount();
            if (unpaid > 0) {
                CommonDialogUtils dialogUti = new CommonDialogUtils();
                dialogUti.showNormalDialog(mContext, "温馨提示", "你有一笔" + MoneyUtils.getDivisionAmount(unpaid) +
                        "元的付款金额维保公司还未入帐，确定继续付款？", "取消", "确认", positon -> {
                    // Only callback value 1 starts the payment; any other value leaves the screen
                    // as it is.
                    if (positon == 1) {
                        Intent intent4 = new Intent(mContext, PaymentActivity.class);
                        // Both branches send the same extras: billId, the arrears as receivables,
                        // and billNum.
                        intent4.putExtra("billId", paymentManageBean.getId());
                        intent4.putExtra("receivables", paymentManageBean.getArrearages());
                        intent4.putExtra("billNum", paymentManageBean.getBillNum());
                        fragment.startActivityForResult(intent4, 0);
                    }
                });
            } else {
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("billId", paymentManageBean.getId());
                intent.putExtra("receivables", paymentManageBean.getArrearages());
                intent.putExtra("billNum", paymentManageBean.getBillNum());
                fragment.startActivityForResult(intent, 0);
            }

        });
    }

    /**
     * Caches the card's views when the holder is created, so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCompany;
        TextView tvStatus;
        TextView tvReceivable;
        TextView tvUncollected;
        TextView tvUnreceived;
        TextView tvAlreadyReceived;
        TextView tvTime;
        TextView tvBtn;
        RelativeLayout paylayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCompany = itemView.findViewById(R.id.tv_payment_manage_company);
            tvStatus = itemView.findViewById(R.id.tv_payment_manage_status);
            tvReceivable = itemView.findViewById(R.id.tv_receivable);
            tvUncollected = itemView.findViewById(R.id.tv_uncollected);
            tvUnreceived = itemView.findViewById(R.id.tv_unreceived);
            tvAlreadyReceived = itemView.findViewById(R.id.tv_already_received);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBtn = itemView.findViewById(R.id.tv_payment_manage_btn);
            paylayout = itemView.findViewById(R.id.tv_payment_manage_paylayout);

        }
    }


}
