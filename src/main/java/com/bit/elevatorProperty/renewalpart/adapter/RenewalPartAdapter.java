/*
 * Binds each approval record from the inherited mDataList into an item_renewal_part row: status
 * text, elevator name, optional extra discount, part count, total price, and a nested list of its
 * parts. Statuses 1, 2 and 4 each get a label, and only status 4 shows the button area and the
 * examine action. The nested list gets a fresh CommonRvAdapter on every bind. Tapping a part opens
 * ExaminePartDetailsActivity and tapping the examine button opens ExaminePartActivity, both with
 * the record id under the key "id".
 */
package com.bit.elevatorProperty.renewalpart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.ListBaseAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.renewalpart.RenewalPartBean;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.elevatorProperty.renewalpart.ExaminePartActivity;
import com.bit.elevatorProperty.renewalpart.ExaminePartDetailsActivity;
import com.bit.elevatorProperty.view.CustomRecyclerView;
import com.bit.lib.util.GlideUtil;

import java.util.List;

/**
 * 配件审批列表
 */
public class RenewalPartAdapter extends ListBaseAdapter<RenewalPartBean.RecordsBean> {
    /**
     * Obtained from the context's system service once in the constructor and reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * Used for the nested adapters, image loading and starting the detail and examine screens.
     */
    private Context mContext;

    public RenewalPartAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RenewalPartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RenewalPartViewHolder(inflater.inflate(R.layout.item_renewal_part, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts the inherited mDataList directly, so the row count follows whatever list
        // ListBaseAdapter holds.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RenewalPartViewHolder.
        RenewalPartViewHolder viewHolder = (RenewalPartViewHolder) holder;
        RenewalPartBean.RecordsBean recordsBean = mDataList.get(position);

        // Hides the action views first, so a recycled row that showed a pending record does not
        // keep them for an approved or rejected one; only case 4 turns them back on.
        viewHolder.rlLayout.setVisibility(View.GONE);
        viewHolder.tvExamine.setVisibility(View.GONE);
        switch (recordsBean.getProposeStatus()) {
            case 1:
                viewHolder.tvStatus.setText("审批同意");
                break;
            case 2:
                viewHolder.tvStatus.setText("审批拒绝");
                break;
            case 4:
                viewHolder.tvStatus.setText("待审批");
                viewHolder.rlLayout.setVisibility(View.VISIBLE);
                viewHolder.tvExamine.setVisibility(View.VISIBLE);
                break;
        }

        // Missing elevator info clears the name instead of leaving a recycled row's text in place.
        if (recordsBean.getElevatorInfo() != null) {
            viewHolder.tvName.setText(recordsBean.getElevatorInfo().getName());
        } else {
            viewHolder.tvName.setText("");
        }

        // A zero or negative extra discount hides the row; a positive amount shows as "-¥"
        // followed by its MoneyUtils formatting.
        if (recordsBean.getOtherPreferentialPrice() > 0) {
            String otherFreeMoneyStr = "-¥" + MoneyUtils.getDivisionAmount(recordsBean.getOtherPreferentialPrice());
            viewHolder.tvOtherFreeMoney.setText(otherFreeMoneyStr);
            viewHolder.llOtherFreeMoney.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llOtherFreeMoney.setVisibility(View.GONE);
        }

        // For example, a total of 3 produces 共3件.
        String totalNumStr = "共" + recordsBean.getTotalNum() + "件";
        viewHolder.tvTotal.setText(totalNumStr);

        String totalPriceStr = "总价：¥" + MoneyUtils.getDivisionAmount(recordsBean.getTotalPrice());
        viewHolder.tvTotalPrice.setText(totalPriceStr);

        List<RenewalPartBean.RecordsBean.ItemsBean> itemsList = recordsBean.getItems();
        if (itemsList != null && !itemsList.isEmpty()) {
            // A new nested adapter is built on each bind around this record's items; the anonymous
            // classes capture recordsBean and itemsList.
            CommonRvAdapter<RenewalPartBean.RecordsBean.ItemsBean> adapter = new CommonRvAdapter<RenewalPartBean.RecordsBean.ItemsBean>(mContext, R.layout.item_renewal_part_more, itemsList) {
                @Override
                protected void convert(ViewHolderRv holder, RenewalPartBean.RecordsBean.ItemsBean itemsBean, int position) {
                    View viewLine = holder.getView(R.id.view_line);
                    // Only the final row hides its divider: with 3 items, position 2 hides it and
                    // positions 0 and 1 show it.
                    if (position == itemsList.size() - 1) {//最后一个 隐藏分割线
                        viewLine.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    String thumbnail = itemsBean.getThumbnail();
                    ImageView ivPartPic = holder.getView(R.id.iv_part_pic);
                    GlideUtil.loadImageMiddle(mContext, thumbnail, ivPartPic);
                    holder.setText(R.id.tv_part_name, itemsBean.getUnitName());

                    TextView free = holder.getView(R.id.tv_free);
                    TextView price = holder.getView(R.id.tv_part_price);
                    String preferentialPriceStr = "¥" + MoneyUtils.getDivisionAmount(itemsBean.getPreferentialPrice());
                    price.setText(preferentialPriceStr);
                    int preferentialType = itemsBean.getPreferentialType();
                    // Type 1 shows the free tag and every other type hides it, which also resets
                    // recycled nested rows.
                    if (preferentialType == 1) {
                        //有免费
                        free.setVisibility(View.VISIBLE);
                    } else {
                        free.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_part_num, "x" + itemsBean.getNumber());
                }
            };
            viewHolder.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            viewHolder.recyclerview.setAdapter(adapter);
            // Turning off nested scrolling leaves scrolling of the parts to the outer list.
            viewHolder.recyclerview.setNestedScrollingEnabled(false);

            // Tapping any part opens the details of the whole record, because the id comes from
            // recordsBean and not from the tapped position.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mContext, ExaminePartDetailsActivity.class);
                    intent.putExtra("id", recordsBean.getId());
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            // Clearing the adapter keeps a recycled row from showing another record's parts when
            // this record's items are null or empty.
            viewHolder.recyclerview.setAdapter(null);
        }
        // Set again on every bind so the listener captures the current record; the button is
        // visible only for status 4.
        viewHolder.tvExamine.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ExaminePartActivity.class);
            intent.putExtra("id", recordsBean.getId());
            mContext.startActivity(intent);
        });
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them.
     */
    class RenewalPartViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus;
        TextView tvName;
        LinearLayout llOtherFreeMoney;
        TextView tvOtherFreeMoney;
        CustomRecyclerView recyclerview;
        TextView tvTotal;
        TextView tvTotalPrice;
        RelativeLayout rlLayout;
        TextView tvExamine;

        private RenewalPartViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvName = itemView.findViewById(R.id.tv_name);
            llOtherFreeMoney = itemView.findViewById(R.id.ll_other_free_money);
            tvOtherFreeMoney = itemView.findViewById(R.id.tv_other_free_money);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            // This container is hidden or shown together with tvExamine, depending on the status.
            rlLayout = itemView.findViewById(R.id.rl_btn_layout);
            tvExamine = itemView.findViewById(R.id.tv_examine);
        }
    }
}
