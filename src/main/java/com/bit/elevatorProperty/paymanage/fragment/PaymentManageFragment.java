/*
 * Shows a paged, pull-to-refresh list of bills for one bill status and opens a bill's details when
 * a row is tapped. A refresh resets the counters and both record lists, then requests page 1 with
 * 30 rows. Load-more requests the next page only while the loaded count is below the server total.
 * Each successful page is appended both to the adapter and to paymentManageList, which maps click
 * positions to bill ids, so the two must be cleared and filled together.
 */
package com.bit.elevatorProperty.paymanage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.paymanage.PaymentManageBean;
import com.bit.elevatorProperty.paymanage.PaymentBillDetailsActivity;
import com.bit.elevatorProperty.paymanage.adapter.PaymentManageAdapter;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：支付管理
 */

public class PaymentManageFragment extends BaseCommunityFragment {
    /**
     * Assigned by PaymentManageFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.rv_payment_manage_recyclerview)
    LRecyclerView recyclerview;
    /**
     * 服务器返回的总条数
     */
    private int TOTAL_COUNTER = 0;
    /**
     * 定义页数
     **/
    private int PAGE_INDEX = 1;
    /**
     * 账单状态
     */
    private int paymentStatus;

    /**
     * 已加载的账单记录
     **/
    private List<PaymentManageBean.RecordsBean> paymentManageList = new ArrayList<>();


    /***当前页面最后一条数据的条数**/
    private int mCurrentCounter = 0;
    /**
     * 没有数据的展示groupView
     */
    private LinearLayout ll_nodate;
    /**
     * Wraps adapter to add the refresh header and load-more footer; item click positions are
     * reported through this wrapper.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private PaymentManageAdapter adapter;

    /**
     * The status goes into the field and also into the arguments, because the arguments outlive
     * the system re-creating the fragment while the field does not.
     */
    public static PaymentManageFragment newInstance(int paymentStatus) {
        PaymentManageFragment fragment = new PaymentManageFragment();
        fragment.setStatus(paymentStatus);
        Bundle args = new Bundle();
        args.putInt("paymentStatus", paymentStatus);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_manage;
    }

    public void setStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }


    @Override
    protected void initViewAndData() {
        ll_nodate = mView.findViewById(R.id.ll_no_date);
        // Prefers the argument copy and falls back to the field value when the key is absent.
        if (getArguments() != null) {
            paymentStatus = getArguments().getInt("paymentStatus", paymentStatus);
        }

        adapter = new PaymentManageAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerview.setAdapter(mLRecyclerViewAdapter);
        //设置布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setRefreshProgressStyle(23);
        recyclerview.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerview.setLoadingMoreProgressStyle(22);
        // A pull-down runs the same full reset as the first load.
        recyclerview.setOnRefreshListener(this::onMyRefresh);
        recyclerview.setLoadMoreEnabled(true);

        recyclerview.setOnLoadMoreListener(() -> {
            // Example: with a total of 75 and 60 rows loaded after two pages, page 3 is requested;
            // once all 75 are loaded, setNoMore shows the footer's end hint instead.
            if (mCurrentCounter < TOTAL_COUNTER) {
                maintenanceBill(paymentStatus, PAGE_INDEX + 1, 30);
            } else {
                recyclerview.setNoMore(true);
            }
        });
        recyclerview.setHeaderViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        recyclerview.setFooterViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // position indexes paymentManageList, so it stays correct only while that list and adapter
        // hold the same rows in the same order.
        mLRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(getActivity(), PaymentBillDetailsActivity.class);
            intent.putExtra("id", paymentManageList.get(position).getId());
            startActivity(intent);
        });

        // The first page is requested as soon as the views are set up.
        onMyRefresh();
    }

    /**
     * 列表为空时才重新加载
     */
    @Override
    public void refresh() {
        // Reloads only an empty list, so pages already loaded are kept when this is called again.
        if (adapter != null && adapter.getItemCount() == 0) {
            onMyRefresh();
        }
    }

    /**
     * Counters, the footer and both lists are reset before page 1 is requested, so stale rows
     * cannot shift click positions.
     */
    public void onMyRefresh() {
        mCurrentCounter = 0;
        PAGE_INDEX = 1;
        mLRecyclerViewAdapter.removeFooterView();
        adapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        paymentManageList.clear();

        maintenanceBill(paymentStatus, PAGE_INDEX, 30);
    }

    /**
     * 维修费账单
     *
     * @param paymentStatus
     */
    private void maintenanceBill(int paymentStatus, int page, int size) {
        BaseMap map = new BaseMap(2);
        map.put("billStatus", paymentStatus);
        map.put("page", page);
        map.put("size", size);
        // The retry action re-sends the same page and size; the no-network view is shown only
        // while the wrapper reports zero items.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                maintenanceBill(paymentStatus, page, size);
            }

            @Override
            public void setNoNetView() {
                if (mLRecyclerViewAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/maintenanceBill/page", map, new DateCallBack<PaymentManageBean>() {

            @Override
            public void onSuccess(int code, PaymentManageBean paymentManageBean) {
                super.onSuccess(code, paymentManageBean);
                showNoNetViewGone();
                // Code 2 carries data and code 3 is treated as no data; any other code only ends
                // the refresh animation.
                switch (code) {
                    case 2:
                        TOTAL_COUNTER = paymentManageBean.getTotal();
                        PAGE_INDEX = page;
                        List<PaymentManageBean.RecordsBean> records = paymentManageBean.getRecords();
                        // Any empty page hides the whole list and shows the empty-data view,
                        // whatever page was requested.
                        if (records == null || records.size() == 0) {
                            recyclerview.setVisibility(View.GONE);
                            showNoDateViewVisiable();

                        } else {
                            // 保留之前页的记录，点击位置才能对应到正确的账单
                            paymentManageList.addAll(records);
                            // addItems also advances mCurrentCounter, which drives the load-more
                            // check.
                            addItems(records);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            recyclerview.setVisibility(View.VISIBLE);
                            showNoDateViewGone();
                        }
                        break;
                    case 3:
                        recyclerview.setVisibility(View.GONE);
                        showNoDateViewVisiable();
                        break;
                }
                // Runs after every success code, and also on failure, so the header or footer
                // always stops spinning.
                recyclerview.refreshComplete(30);
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                recyclerview.refreshComplete(30);
            }
        });
    }

    /**
     * Counts rows as they arrive; two full pages of 30 give 60.
     */
    private void addItems(List<PaymentManageBean.RecordsBean> list) {
        mCurrentCounter += list.size();
        adapter.addAll(list);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 reloads the list from page 1.
        if (resultCode == 101) {
            onMyRefresh();
        }
    }
}
