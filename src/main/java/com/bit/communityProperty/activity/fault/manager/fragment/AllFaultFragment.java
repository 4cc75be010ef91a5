/*
 * Shows one status tab of the community's fault list, with pull-to-refresh, paged load-more and
 * buttons on each row. The filter comes from the "position" argument. initViewAndData wires the
 * list and requests page 1. getFaultList posts a page query; a success with code 2 either replaces
 * or extends the adapter data and updates the shared counters pageIndex, mCurrentCounter and
 * TOTAL_COUNTER, which load-more compares to decide whether to fetch another page. Row actions
 * either open a screen for a result or post a status change that reloads page 1. Any returned
 * result of 101 also reloads.
 */
package com.bit.communityProperty.activity.fault.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.NoticeWeiBaoActivity;
import com.bit.communityProperty.activity.fault.manager.FaultDetailsActivity;
import com.bit.communityProperty.activity.fault.manager.RejectFaultActivity;
import com.bit.communityProperty.activity.fault.manager.adapter.RepairManagedapter;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllFaultFragment extends BaseCommunityFragment {
    private LRecyclerView mRecyclerView;

    private LinearLayout ll_nodate;

    /**
     * One-based number of the last page requested; load-more increments it, and both dataRefresh
     * and a successful status change reset it to 1.
     */
    private int pageIndex = 1;

    private RepairManagedapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Holds every record received since the last reset: it is cleared before each reload and
     * extended on each successful page.
     */
    private List<FaultManagementBean.RecordsBean> FaultManagementBeanList = new ArrayList<>();

    //不为1时按当前用户过滤
    private int TYPE=1;

    private boolean isfresh =  true;

    /**
     * Server-reported total number of matching faults; load-more asks for another page only while
     * mCurrentCounter is below it.
     */
    private int TOTAL_COUNTER = 0;
    private final int REQUEST_COUNT = 10; // 每次请求服务器获取条数
    private int mCurrentCounter = 0;           //当前adapter里条目数量

    /**
     * Status filter sent as faultStatus; null means no filter, because getFaultList skips empty
     * values.
     */
    private String positonType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fault_management;
    }

    @Override
    protected void initViewAndData() {
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, since the bundle is used without a null
        // check. Position 0 maps to no filter, 1 to "1", and any other value to "3".
        int position = bundle.getInt("position", 0);
        if (position == 0){
            positonType = null;
        }else if(position == 1){
            positonType = "1";
        }else {
            positonType = "3";
        }

        mRecyclerView = mView.findViewById(R.id.lv_fault_management);
        ll_nodate = mView.findViewById(R.id.ll_no_date);
        adapter = new RepairManagedapter(getActivity());
        // The wrapper lets LRecyclerView add its refresh header and load-more footer around the
        // plain adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置下拉刷新箭头

        mRecyclerView.setLoadingMoreProgressStyle(22);//设置上拉刷新Progress的样式
        mRecyclerView.setOnRefreshListener(() -> {
            dataRefresh();
        });
        mRecyclerView.setLoadMoreEnabled(true);
        // Example: with a total of 25, after two pages the counter is 20, so page 3 is requested;
        // after page 3 the counter is 25 and the footer switches to "no more".
        mRecyclerView.setOnLoadMoreListener(() -> {
            //还有未加载的条目时请求下一页
            if(mCurrentCounter < TOTAL_COUNTER ){
                pageIndex = pageIndex+1;
                isfresh =  false;
                getFaultList(AppConfig.COMMUNITYID, null, null, positonType,pageIndex,REQUEST_COUNT);
            }else {
                mRecyclerView.setNoMore(true);
            }
        });
        mRecyclerView.setHeaderViewColor(R.color.swipe_refresh_color1,R.color.swipe_refresh_color2,R.color.swipe_refresh_color3);
        mRecyclerView.setFooterViewColor(R.color.swipe_refresh_color1,R.color.swipe_refresh_color2,R.color.swipe_refresh_color3);
        mRecyclerView.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");

        //点击事件
        mLRecyclerViewAdapter.setOnItemClickListener((view, position1) -> {

            // The record is read from the adapter's own list at the clicked position; if it is
            // null, details still open, but without a FaultID.
            FaultManagementBean.RecordsBean recordsBean = (FaultManagementBean.RecordsBean) adapter.getRecordsBeanList().get(position1);

            Intent intent = new Intent(getActivity(), FaultDetailsActivity.class);
            if (recordsBean != null) {
                intent.putExtra("FaultID", recordsBean.getId());
            }
            intent.putExtra("TYPE",TYPE);
            // onActivityResult ignores the request code, so only a result of 101 from the details
            // screen triggers a reload.
            startActivityForResult(intent,10);
        });

        adapter.setOnItemClickListener(new RepairManagedapter.OnItemClickListener() {
            @Override
            public void OnItemClick(FaultManagementBean.RecordsBean recordsBean) {
                Intent intent = new Intent(getActivity(), FaultDetailsActivity.class);
                intent.putExtra("FaultID", recordsBean.getId());
                startActivityForResult(intent,10);
            }

            @Override
            public void OnDoClick(FaultManagementBean.RecordsBean recordsBean) {
                // A faultItem of 10 goes to NoticeWeiBaoActivity for further input; any other item
                // is accepted at once by posting status 2.
                if(recordsBean.getFaultItem() == 10){
                    Intent intent = new Intent(getActivity(), NoticeWeiBaoActivity.class);
                    intent.putExtra("recordsBean", recordsBean);
                    startActivityForResult(intent,100);
                }else{
                    handleFault(recordsBean.getId(),2);
                }

            }

            @Override
            public void OnBoHui(FaultManagementBean.RecordsBean recordsBean) {
                // A status of -1 is not posted here; handleFault sends it to the reject screen.
                handleFault(recordsBean.getId(),-1);
            }
        });
        getFaultList(AppConfig.COMMUNITYID,null,null,positonType,1,REQUEST_COUNT);
    }

    /**
     * 数据刷新
     */
    public void dataRefresh() {
        // Resetting the counters and page before the request makes onSuccess see page 1 and
        // replace, rather than extend, the adapter data.
        mCurrentCounter = 0;
        pageIndex = 1;
        mLRecyclerViewAdapter.removeFooterView (); // 移除尾部
        mLRecyclerViewAdapter.notifyDataSetChanged ();
        FaultManagementBeanList.clear();
        getFaultList(AppConfig.COMMUNITYID,null,null,positonType,pageIndex,REQUEST_COUNT);
    }

    /**
     *  /v1/property/fault/queryFaultPage 分页获取故障列表
     */
    private void getFaultList(final String communityId, final String faultType, final String faultItem, final String faultStatus, final int page, final int size) {
        // faultType and faultItem are added only when non-empty; every caller in this class passes
        // null for both.
        BaseMap map = new BaseMap(1);
        map.put("communityId",communityId);
        if(!TextUtils.isEmpty(faultType)){
            map.put("faultType",faultType);
        }
        if(!TextUtils.isEmpty(faultItem)){
            map.put("faultItem",faultItem);
        }
        if(!TextUtils.isEmpty(faultStatus)){
            map.put("faultStatus",positonType);
        }

        // TYPE keeps its initial value of 1 in this class, so userId is not added here.
        if (TYPE != 1){
            map.put("userId", BaseApplication.getUserLoginInfo().getId());
        }

        map.put("page",page);
        map.put("size",size);
        // Without a network, retry repeats the same request with the same arguments; the
        // no-network view is shown only when the list is empty, so rows already loaded stay
        // visible.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getFaultList(communityId, faultType, faultItem, faultStatus, page, size);
            }

            @Override
            public void setNoNetView() {
                if (adapter == null ||(adapter != null && adapter.getItemCount() == 0)){
                    showNoNetViewVisiable(this);
                }
            }
        });

        // page and size travel both in the query string and in the posted body.
        BaseNetUtis.getInstance().post("/v1/property/fault/queryFaultPage"+"?page="+page+"&size="+size, map, new DateCallBack<FaultManagementBean>() {
            @Override
            public void onSuccess(int codes, FaultManagementBean data) {
                super.onSuccess(codes, data);
                // The refresh or load-more spinner is stopped on every success response, before
                // the code is checked.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                showNoNetViewGone();
                switch (codes) {
                    case 2: {
                        if (data != null) {
                            TOTAL_COUNTER = data.getTotal();
                            // The count is rebuilt from the server's page number. For example,
                            // page 3 returning 7 records gives (3 - 1) * 10 + 7 = 27. If records
                            // is null, the count stays at (page - 1) * 10.
                            mCurrentCounter = (data.getCurrentPage() - 1) * REQUEST_COUNT;
                            if(data.getRecords() != null){
                                // Page 1 replaces the adapter data (set), and later pages append
                                // to it (add).
                                if (data.getCurrentPage() == 1){
                                    adapter.setDate(data.getRecords());
                                }else{
                                    adapter.addDate(data.getRecords());
                                }
                                FaultManagementBeanList.addAll(data.getRecords());
                                mCurrentCounter = mCurrentCounter + (data.getRecords()).size();
                            }
                        }

                        // The empty view follows the adapter's item count after the update; codes
                        // other than 2 leave both views as they were.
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
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // A failure only stops the spinner; the counters, pageIndex and the list are not
                // touched.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
            }
        });
    }

    /**
     * -1 opens the reject screen with request code 100; any other status is posted directly to
     * editFaultStatus.
     */
    private void handleFault(String id, int faultStatus) {
        if (faultStatus == -1){
            Intent intent = new Intent(getActivity(), RejectFaultActivity.class);
            intent.putExtra("id",id);
            startActivityForResult(intent,100);
        }else {
            BaseMap map = new BaseMap(1);
            map.put("id",id);
            map.put("faultStatus",faultStatus);
            BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<FaultDetailBean>() {
                @Override
                public void onSuccess(int codes, FaultDetailBean data) {
                    super.onSuccess(codes, data);
                    switch (codes) {
                        case 2: {
                            if (faultStatus == -1){
                                ToastUtil.showShort("您已驳回");
                            }
                            if (faultStatus == 2){
                                ToastUtil.showShort("已受理！");
                            }
                            // The list reloads from page 1 only when the response carries data,
                            // using the same reset steps as dataRefresh.
                            if (data != null){
                                mCurrentCounter = 0;
                                pageIndex = 1;
                                mLRecyclerViewAdapter.removeFooterView (); // 移除尾部
                                mLRecyclerViewAdapter.notifyDataSetChanged ();
                                FaultManagementBeanList.clear();
                                getFaultList(AppConfig.COMMUNITYID,null,null,positonType,pageIndex,REQUEST_COUNT);
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(int code, ServiceException e) {
                    super.onFailure(code, e);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns 101, whatever its request code, reloads the list from page 1.
        if(resultCode==101){
            dataRefresh();
        }
    }
}
