/*
 * Loads one part-approval record by the id in the intent and fills the status, elevator name,
 * discount, totals, reply and item list from it. The request URL is built by inserting the id into
 * a template, and views are filled only after a successful response. Item rows use an inline
 * CommonRvAdapter that hides the divider under the last row.
 */
package com.bit.elevatorProperty.renewalpart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.net.Url;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.renewalpart.RenewalPartBean;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.elevatorProperty.view.CustomRecyclerView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.GlideUtil;

import java.util.List;

/**
 * 配件审批详情
 */
public class ExaminePartDetailsActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.recyclerview)
    CustomRecyclerView recyclerview;
    @BindView(R.id.ll_other_free_money)
    LinearLayout llOtherFreeMoney;
    @BindView(R.id.tv_other_free_money)
    TextView tvOtherFreeMoney;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_examine_part_details;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar(getResources().getString(R.string.part_examination_and_approval));
        getPartDetails(getIntent().getStringExtra("id"));
    }

    /**
     * 获取配件审批单详情
     */
    private void getPartDetails(String id) {
        // A missing or empty id sends no request, leaving the page as laid out.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Fills the {id} placeholder of the template with the record id.
        String url = Url.UNIT_REPLACE_DETAIL.replace("{id}", id);
        BaseNetUtis.getInstance().get(url, new BaseMap(2), new DateCallBack<RenewalPartBean.RecordsBean>() {
            @Override
            public void onSuccess(int code, RenewalPartBean.RecordsBean data) {
                super.onSuccess(code, data);
                // Other codes or a null body leave every view unchanged.
                if (code == 2 && data != null) {
                    setViewData(data);
                }
            }
        });
    }

    private void setViewData(RenewalPartBean.RecordsBean recordsBean) {
        // Only 1, 2 and 4 have text; any other status leaves the label as laid out.
        switch (recordsBean.getProposeStatus()) {
            case 1:
                tvStatus.setText("审批同意");
                break;
            case 2:
                tvStatus.setText("审批拒绝");
                break;
            case 4:
                tvStatus.setText("待审批");
                break;
        }
        // The name is set only when elevator info exists.
        if (recordsBean.getElevatorInfo() != null) {
            tvName.setText(recordsBean.getElevatorInfo().getName());
        }
        // The extra discount row shows only for a positive amount, prefixed as a deduction; zero
        // or below hides it.
        if (recordsBean.getOtherPreferentialPrice() > 0) {
            tvOtherFreeMoney.setText("-¥" + MoneyUtils.getDivisionAmount(recordsBean.getOtherPreferentialPrice()));
            llOtherFreeMoney.setVisibility(View.VISIBLE);
        } else {
            llOtherFreeMoney.setVisibility(View.GONE);
        }
        tvTotal.setText("共" + recordsBean.getTotalNum() + "件");
        tvTotalPrice.setText("总价：¥" + MoneyUtils.getDivisionAmount(recordsBean.getTotalPrice()));
        // An empty or null reply shows a fixed placeholder text.
        tvReply.setText(TextUtils.isEmpty(recordsBean.getReply()) ? "无" : recordsBean.getReply());

        List<RenewalPartBean.RecordsBean.ItemsBean> itemsList = recordsBean.getItems();
        // With no items no adapter is set, so the list stays empty.
        if (itemsList != null && !itemsList.isEmpty()) {
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is off so the list does not scroll independently of the page around
            // it.
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setAdapter(new CommonRvAdapter<RenewalPartBean.RecordsBean.ItemsBean>(mContext, R.layout.item_renewal_part_more, itemsList) {
                @Override
                protected void convert(ViewHolderRv holder, RenewalPartBean.RecordsBean.ItemsBean itemsBean, int position) {
                    // With 3 items, position 2 hides its divider and positions 0 and 1 show
                    // theirs.
                    holder.getView(R.id.view_line).setVisibility(position == itemsList.size() - 1 ? View.GONE : View.VISIBLE);
                    ImageView ivPartPic = holder.getView(R.id.iv_part_pic);
                    GlideUtil.loadImageMiddle(mContext, itemsBean.getThumbnail(), ivPartPic);
                    holder.setText(R.id.tv_part_name, itemsBean.getUnitName());
                    holder.setText(R.id.tv_part_price, "¥" + MoneyUtils.getDivisionAmount(itemsBean.getPreferentialPrice()));
                    // The free tag shows only for preferential type 1.
                    holder.getView(R.id.tv_free).setVisibility(itemsBean.getPreferentialType() == 1 ? View.VISIBLE : View.GONE);
                    holder.setText(R.id.tv_part_num, "x" + itemsBean.getNumber());
                }
            });
        }
    }
}
