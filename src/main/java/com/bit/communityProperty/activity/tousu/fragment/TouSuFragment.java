/*
 * Shows complaint records as a pull-to-refresh, load-more list, filtered by statuses chosen from
 * the position argument. Each load posts the status filter and the page to the complaint page
 * endpoint. A successful response replaces the adapter's rows for page 0 or 1 and appends them for
 * later pages. A running count of received records, compared with the server total, decides
 * whether load-more fetches the next page or shows the end footer. Row taps open a detail screen
 * or a handling screen, and certain result codes from them trigger a full reload from page 1.
 */
package com.bit.communityProperty.activity.tousu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.tousu.activity.TousuDetailActivity;
import com.bit.communityProperty.activity.tousu.activity.TousuDoActivity;
import com.bit.communityProperty.activity.tousu.adapter.TousuManagedapter;
import com.bit.communityProperty.bean.TousuBeans;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TouSuFragment extends BaseCommunityFragment {


    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private TousuManagedapter adapter;
    private LinearLayout ll_nodate;

    /**
     * Status codes sent as the request filter, filled once from the position argument in
     * initViewAndData.
     */
    private ArrayList<String> status = new ArrayList<>();
    private List<TousuBeans.RecordsBean> FaultManagementBeanList = new ArrayList<>();
    /**
     * Raised before each load-more request and lowered again if that request fails, so it tracks
     * the last page requested successfully or still in flight.
     */
    private int pageIndex = 1;
    private boolean isfresh = true;
    private int TOTAL_COUNTER = 0; // 服务器端一共多少条数据
    private final int REQUEST_COUNT = 10; // 每次请求的数据
    /**
     * Number of records received since the last page-1 response. It is compared with TOTAL_COUNTER
     * to decide when paging stops.
     */
    private int mCurrentCounter = 0;


    public TouSuFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_tousu;
    }

    @Override
    protected void initViewAndData() {


        // Position 0 filters on status 1 only, position 1 filters on statuses 2 and 3 together,
        // and any other position sends an empty filter.
        int position = getArguments().getInt("position", 0);

        if (position == 0) {
            status.add("1");
        } else if (position == 1) {
            status.add("2");
            status.add("3");
        }


        mRecyclerView = (LRecyclerView) mView.findViewById(R.id.lv_fault_management);
        ll_nodate = mView.findViewById(R.id.ll_no_date);
        adapter = new TousuManagedapter(getActivity());

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);

        mRecyclerView.setOnRefreshListener(() -> {
            refresh();
        });

        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(() -> {
            // Worked example: with a total of 25 and pages of 10, the count goes 10, 20, 25 over
            // pages 1 to 3. The next pull finds 25 not below 25 and shows the no-more footer
            // instead of requesting page 4.
            if (mCurrentCounter < TOTAL_COUNTER) {
                pageIndex++;
                isfresh = false;
                getFaultList(pageIndex, REQUEST_COUNT);
            } else {
                mRecyclerView.setNoMore(true);
            }
        });

        mRecyclerView.setHeaderViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        mRecyclerView.setFooterViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        adapter.setOnItemClickListener(new TousuManagedapter.OnItemClickListener() {
            @Override
            public void OnItemClick(TousuBeans.RecordsBean recordsBean) {

                Intent intent = new Intent(getActivity(), TousuDetailActivity.class);
                intent.putExtra("id", recordsBean.getId());
                // Both target screens use request code 101, but onActivityResult checks only the
                // result code.
                startActivityForResult(intent, 101);

            }

            @Override
            public void OnDoClick(TousuBeans.RecordsBean recordsBean) {
                Intent intent = new Intent(getActivity(), TousuDoActivity.class);
                intent.putExtra("id", recordsBean.getId());
                startActivityForResult(intent, 101);
            }
        });

        // The initial load uses page 1 and size 10, the same values that refresh uses.
        getFaultList(1, 10);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Resets the paging state before the request. The adapter's rows are only replaced when
        // the page-1 response arrives and calls setDate.
        mCurrentCounter = 0;
        pageIndex = 1;
        mLRecyclerViewAdapter.removeFooterView();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        FaultManagementBeanList.clear();
        getFaultList(pageIndex, REQUEST_COUNT);
    }

    private void getFaultList(final int page, final int size) {

        BaseMap baseMap = new BaseMap(1);
        baseMap.put("status", status);
        baseMap.put("page", page);
        baseMap.put("size", size);

        // Without a network, the retry action requests the same page and size again. The
        // no-network view is shown only when the adapter is null or has no rows, so rows already
        // on screen stay visible.
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getFaultList(page, size);
            }

            @Override
            public void setNoNetView() {
                if (adapter == null) {
                    showNoNetViewVisiable(this);
                } else if (adapter != null && adapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }

            }
        });

        // Page and size are sent both in the query string and in the posted map.
        BaseNetUtis.getInstance().post("/v1/property/complain/page?page=" + page + "&size=" + size, baseMap, new DateCallBack<TousuBeans>() {

            @Override
            public void onSuccess(int code, TousuBeans deteBeans) {
                super.onSuccess(code, deteBeans);

                // Ends the refresh or load-more indicator before the code is checked, so it stops
                // whatever code comes back.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                showNoNetViewGone();

                // Only code 2 updates the rows and the empty-state view. Any other code leaves the
                // list as it was.
                switch (code) {
                    case 2:
                        if (deteBeans != null) {
                            TOTAL_COUNTER = deteBeans.getTotal();
                            // Page 0 or 1 means a fresh list, so the counter restarts and setDate
                            // replaces the rows. Later pages are appended with addDate.
                            if (deteBeans.getCurrentPage() == 1 || deteBeans.getCurrentPage() == 0) {
                                mCurrentCounter = 0;
                            }
                            if (deteBeans.getRecords() != null) {
                                if (deteBeans.getCurrentPage() == 1 || deteBeans.getCurrentPage() == 0) {
                                    adapter.setDate(deteBeans.getRecords());
                                } else {
                                    adapter.addDate(deteBeans.getRecords());
                                }

                                FaultManagementBeanList.addAll(deteBeans.getRecords());

                                mCurrentCounter += deteBeans.getRecords().size();

                            }

                        }

                        // The choice between the empty view and the list depends on the adapter's
                        // total row count, not on this page alone.
                        if (adapter.getItemCount() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);

                            ll_nodate.setVisibility(View.VISIBLE);
                        }


                        break;
                }

            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Undoes the load-more increment so the next attempt requests the same page again.
                // Page 1 is never decremented.
                if (page > 1) {
                    pageIndex--;
                }
                mRecyclerView.refreshComplete(REQUEST_COUNT);
            }

        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code 101 or 10 reloads from page 1, whichever screen returned it.
        if (resultCode == 101) {
            refresh();
        } else if (resultCode == 10) {
            refresh();

        }
    }
}
