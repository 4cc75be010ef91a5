/*
 * Shows a paged, pull-to-refresh list of elevators for the selected community and returns the
 * tapped record to the screen that opened it. initView sets up the list and adapter, registers the
 * listeners, then starts the first load. loadTijinDate works out the page number from the last
 * response and the isRefresh flag, posts the request, and then either replaces or appends the
 * adapter data. The refresh and load-more callbacks set isRefresh before they call loadTijinDate,
 * and refresh also clears elevatorListBean, so that order matters. Tapping a row finishes the
 * activity with result code 101 and the record under the backDate extra.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.SelectFaultElevatorTypeAdapter;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.widget.locktable.XRecyclerView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;

public class FaulureElevateTypeActivity extends BaseCommunityActivity {

    private XRecyclerView xRecyclerView;
    private SelectFaultElevatorTypeAdapter selectFaultTypeAdapter;
    /**
     * Optional value from the launching intent; when it is not blank, it is passed to the
     * adapter's setSelectPositon after every successful load.
     */
    private String secDate;
    private LinearLayout ll_nodate;
    /**
     * Page number of the latest request, counting from 1; loadTijinDate recomputes it at the start
     * of every call.
     */
    private int page = 1;
    private int size = 15;
    /**
     * When true, the next load fetches page 1 and replaces the adapter data; when false, it
     * fetches the following page and appends it.
     */
    private boolean isRefresh = true;
    /**
     * Total page count from the last successful response; load-more sends a request only while
     * page is below it.
     */
    private int mTotalPage;
    /**
     * Last successful response; its current page is the base for the next page number, and
     * pull-to-refresh clears it so counting starts again.
     */
    private ElevatorListTypeBean elevatorListBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faulure_elevate_type;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setCusTitleBar("选择电梯");
        secDate = getIntent().getStringExtra("secDate");
        ll_nodate = findViewById(R.id.ll_no_date);
        xRecyclerView = findViewById(R.id.lv_list);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(2);
        selectFaultTypeAdapter = new SelectFaultElevatorTypeAdapter(this);
        xRecyclerView.setAdapter(selectFaultTypeAdapter);
        inteListener();
        loadTijinDate();
    }

    private void inteListener() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                elevatorListBean = null;
                loadTijinDate();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 and mTotalPage 3, page 3 is requested; at page 3 no request
                // is sent and the footer is completed and marked as having no more data.
                if (page < mTotalPage) {
                    isRefresh = false;
                    loadTijinDate();
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.setNoMore(true);
                }
            }
        });
        selectFaultTypeAdapter.setOnItemClickListener(new SelectFaultElevatorTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ElevatorListTypeBean.RecordsBean recordsBean) {
                Intent intent = new Intent();
                intent.putExtra("backDate", recordsBean);
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * 获取梯禁的地址
     */
    public void loadTijinDate() {
        // The page the server last reported takes priority over the local counter; then refresh
        // always resets to 1 and load-more adds one. Example: currentPage 2 with isRefresh false
        // gives page 3.
        if (elevatorListBean != null) {
            page = elevatorListBean.getCurrentPage();
        }
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        BaseMap baseMap = new BaseMap(1);
        baseMap.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        // Without a network, the retry action repeats this same load, and the no-network view
        // appears only while the list is still empty, so rows already shown stay visible.
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadTijinDate();
            }

            @Override
            public void setNoNetView() {
                if (selectFaultTypeAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        // page and size go in the query string, while communityId travels in the posted map.
        BaseNetUtis.getInstance().post("/v1/communityIoT/elevator/list?page=" + page + "&size=" + size, baseMap, new DateCallBack<ElevatorListTypeBean>() {
            @Override
            public void onSuccess(int code, ElevatorListTypeBean elevatorListBean) {
                super.onSuccess(code, elevatorListBean);
                showNoNetViewGone();
                switch (code) {
                    // Only code 2 stores the response and updates the rows; any other code just
                    // stops the refresh and load-more indicators.
                    case 2:
                        FaulureElevateTypeActivity.this.elevatorListBean = elevatorListBean;
                        mTotalPage = FaulureElevateTypeActivity.this.elevatorListBean.getTotalPage();
                        if (isRefresh) {
                            selectFaultTypeAdapter.setDate(FaulureElevateTypeActivity.this.elevatorListBean);
                        } else {
                            // When the appended page is the last one reported, the footer switches
                            // to its no-more state.
                            if (FaulureElevateTypeActivity.this.elevatorListBean.getCurrentPage() == FaulureElevateTypeActivity.this.elevatorListBean.getTotalPage()) {
                                xRecyclerView.setNoMore(true);
                            }
                            selectFaultTypeAdapter.addDate(FaulureElevateTypeActivity.this.elevatorListBean);
                        }
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        if (!StringUtils.isBlank(secDate)) {
                            selectFaultTypeAdapter.setSelectPositon(secDate);
                        }
                        // The empty-state view and the list swap visibility depending on whether
                        // the adapter holds any row.
                        if (selectFaultTypeAdapter.getItemCount() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            xRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            ll_nodate.setVisibility(View.VISIBLE);
                            xRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                super.onFailure(code, exception);
                // On failure the indicators stop and any rows already shown stay visible; the
                // empty-state view appears only when the adapter is empty.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                if (selectFaultTypeAdapter.getItemCount() > 0) {
                    ll_nodate.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    ll_nodate.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }


}
