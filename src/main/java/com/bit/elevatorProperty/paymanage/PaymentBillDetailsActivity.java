/*
 * Shows a bill's payment records, ten per page, for the bill id passed in the intent. onMyRefresh
 * resets paging and clears rows before fetching page 1. The load-more listener fetches the next
 * page while fewer records than the server total are loaded. Each response appends records, stores
 * the total and toggles the empty placeholder, and a failed page rolls back the page counter so
 * the next load-more retries it.
 */
package com.bit.elevatorProperty.paymanage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.paymanage.PaymentDetailsBean;
import com.bit.elevatorProperty.paymanage.adapter.PaymentDetailsAdapter;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

/**
 * 维保账单详情：账单的付款记录
 */
public class PaymentBillDetailsActivity extends BaseCommunityActivity {

    @BindView(R.id.rv_payment_details_recyclerview)
    LRecyclerView recyclerview;
    /**
     * 服务器返回的总条数
     */
    private int TOTAL_COUNTER = 0;
    private int PAGE_INDEX = 1;
    /**
     * Records appended since the last refresh, compared with TOTAL_COUNTER to decide whether more
     * pages exist.
     */
    private int mCurrentCounter = 0;
    private String billId;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private PaymentDetailsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_bill_details;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        billId = getIntent().getStringExtra("id");
        setCusTitleBar("账单详情");
        adapter = new PaymentDetailsAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerview.setAdapter(mLRecyclerViewAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setRefreshProgressStyle(23);
        recyclerview.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerview.setLoadingMoreProgressStyle(22);
        recyclerview.setOnRefreshListener(this::onMyRefresh);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setOnLoadMoreListener(() -> {
            // Example: a total of 25 with pages 1 and 2 loaded gives 20 < 25, so page 3 is
            // fetched; after it, 25 is not below 25 and the footer shows no more.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // Pre-increment so PAGE_INDEX already names the requested page, which onFailure
                // compares against.
                getPaymentLogs(++PAGE_INDEX, 10);
            } else {
                recyclerview.setNoMore(true);
            }
        });
        recyclerview.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        onMyRefresh();
    }

    private void onMyRefresh() {
        mCurrentCounter = 0;
        PAGE_INDEX = 1;
        // Rows are cleared before the request so that page 1 is not appended to old results.
        adapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        getPaymentLogs(PAGE_INDEX, 10);
    }

    /**
     * 分页获取账单的付款记录
     */
    private void getPaymentLogs(int page, int size) {
        BaseMap map = new BaseMap(2);
        map.put("billId", billId);
        map.put("page", page);
        map.put("size", size);
        // The retry repeats the same page and size; the no-network view appears only with no rows,
        // so a failed load-more keeps existing rows visible.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getPaymentLogs(page, size);
            }

            @Override
            public void setNoNetView() {
                if (adapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/maintenanceBill/paymentLog/page", map, new DateCallBack<PaymentDetailsBean>() {
            @Override
            public void onSuccess(int code, PaymentDetailsBean data) {
                super.onSuccess(code, data);
                showNoNetViewGone();
                // Only code 2 with a body updates the total and rows; an empty records list leaves
                // the count unchanged.
                if (code == 2 && data != null) {
                    TOTAL_COUNTER = data.getTotal();
                    List<PaymentDetailsBean.RecordsBean> records = data.getRecords();
                    if (records != null && !records.isEmpty()) {
                        mCurrentCounter += records.size();
                        adapter.addAll(records);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
                // Runs for every response code, so the placeholder always matches the row count.
                if (adapter.getItemCount() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    showNoDateViewVisiable();
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                    showNoDateViewGone();
                }
                recyclerview.refreshComplete(10);
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Example: a load-more for page 3 fails, PAGE_INDEX goes back to 2, and the next
                // load-more asks for 3 again. A failure on page 1, or a response arriving after a
                // refresh has reset the index, changes nothing.
                if (page > 1 && page == PAGE_INDEX) {
                    PAGE_INDEX--;
                }
                recyclerview.refreshComplete(10);
            }
        });
    }
}
