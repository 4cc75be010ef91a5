/*
 * One tab of the faults the current user has reported, filtered by a fault status chosen from the
 * position argument. loadDate resets the counter and fetches page 1, and load-more fetches
 * pageIndex + 1 until mCurrentCounter reaches the server total. The adapter's callbacks open the
 * detail screen or ask to cancel or delete a fault. A successful cancel or delete, or a detail
 * screen returning result 101, reloads from page 1.
 */
package com.bit.communityProperty.activity.fault.declare.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.Repairdapter;
import com.bit.communityProperty.activity.fault.manager.FaultDetailsActivity;
import com.bit.communityProperty.bean.fault.manager.FaultDetailBean;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * 我申报的故障：全部, 待受理, 待检修, 已检修
 */
public class RepairFragment extends BaseCommunityFragment {

    private LRecyclerView mRecyclerView;
    private LinearLayout ll_nodate;
    private Repairdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Status filter sent to the server for this tab, or null for all faults, in which case it is
     * left out of the request.
     */
    private String faultStatus;
    /**
     * Last page loaded successfully; load-more asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Total faults the server reported for this filter in the last successful reply.
     */
    private int TOTAL_COUNTER = 0;
    private final int REQUEST_COUNT = 10;
    /**
     * Rows loaded so far; compared with TOTAL_COUNTER to decide whether load-more fetches another
     * page.
     */
    private int mCurrentCounter = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_record;
    }

    @Override
    protected void initViewAndData() {
        // Missing arguments fall back to position 0, the tab for all faults.
        int position = getArguments() == null ? 0 : getArguments().getInt("position", 0);
        // 0-全部 1-待受理 2-待检修 3-已检修
        if (position == 1) {
            // Tab positions map to status codes: 1 to "1", 2 to "3", 3 to "4"; any other position
            // sends no filter.
            faultStatus = "1";
        } else if (position == 2) {
            faultStatus = "3";
        } else if (position == 3) {
            faultStatus = "4";
        } else {
            faultStatus = null;
        }

        mRecyclerView = mView.findViewById(R.id.lv_repair_record);
        ll_nodate = mView.findViewById(R.id.ll_no_date);
        adapter = new Repairdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-down reloads from page 1 through loadDate.
        mRecyclerView.setOnRefreshListener(this::loadDate);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(() -> {
            // For example, with a total of 25 and 20 loaded, page 3 is fetched; once all 25 are
            // loaded the footer shows no more.
            if (mCurrentCounter < TOTAL_COUNTER) {
                getFaultList(pageIndex + 1);
            } else {
                mRecyclerView.setNoMore(true);
            }
        });

        adapter.setOnItemClickListener(new Repairdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(FaultManagementBean.RecordsBean recordsBean) {
                Intent intent = new Intent(getActivity(), FaultDetailsActivity.class);
                intent.putExtra("FaultID", recordsBean.getId());
                intent.putExtra("TYPE", 2);
                // Request code 10; onActivityResult reloads the list when the detail screen
                // returns result 101.
                startActivityForResult(intent, 10);
            }

            @Override
            public void OnDoClick(FaultManagementBean.RecordsBean recordsBean) {
                // Status 1 offers cancel, status 4 with evaluate "0" opens the details, and every
                // other case offers delete.
                if (recordsBean.getFaultStatus() == 1) {
                    new CommonDialogUtils().showNormalDialog(getActivity(), "取消申报", "确认取消该故障申报？", "取消", "确认", positon -> {
                        // Only the callback value 1 goes on to cancel the report.
                        if (positon == 1) {
                            cancelFault(recordsBean.getId());
                        }
                    });
                } else if (recordsBean.getFaultStatus() == 4 && "0".equals(recordsBean.getEvaluate())) {
                    // Takes the same path as tapping the row, opening the details for this fault.
                    OnItemClick(recordsBean);
                } else {
                    new CommonDialogUtils().showNormalDialog(getActivity(), "删除", "确认删除该故障记录？", "取消", "确认", positon -> {
                        // Deletes only when the dialog reports 1.
                        if (positon == 1) {
                            deleteFault(recordsBean.getId());
                        }
                    });
                }
            }
        });
        loadDate();
    }

    /**
     * 从第一页重新加载
     */
    public void loadDate() {
        // Does nothing until initViewAndData has created the adapter.
        if (adapter == null) {
            return;
        }
        mCurrentCounter = 0;
        // Removes the list footer before page 1 is fetched again.
        mLRecyclerViewAdapter.removeFooterView();
        getFaultList(1);
    }

    private void getFaultList(final int page) {
        BaseMap map = new BaseMap(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        // Needs a logged-in user, since the result of getUserLoginInfo is used without a null
        // check.
        map.put("userId", BaseApplication.getUserLoginInfo().getId());
        if (faultStatus != null) {
            map.put("faultStatus", faultStatus);
        }
        // The page and size are sent both in the body and in the query string below.
        map.put("page", page);
        map.put("size", REQUEST_COUNT);
        // Gives the no-network handler a retry of this same page, and shows the no-network view
        // only while the list is empty.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getFaultList(page);
            }

            @Override
            public void setNoNetView() {
                if (adapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/property/fault/queryFaultPage" + "?page=" + page + "&size=" + REQUEST_COUNT, map, new DateCallBack<FaultManagementBean>() {
            @Override
            public void onSuccess(int code, FaultManagementBean data) {
                super.onSuccess(code, data);
                // Ends the refresh or load-more spinner whatever the code is.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        if (data != null) {
                            // Only code 2 with non-null data updates the paging state.
                            pageIndex = page;
                            TOTAL_COUNTER = data.getTotal();
                            if (page == 1) {
                                adapter.setDate(data.getRecords());
                                // On page 1 the count restarts at zero before this page's size is
                                // added.
                                mCurrentCounter = 0;
                            } else {
                                adapter.addDate(data.getRecords());
                            }
                            // For example, pages of 10, 10 and 5 records give an mCurrentCounter
                            // of 25.
                            mCurrentCounter += data.getRecords() == null ? 0 : data.getRecords().size();
                        }
                        // Chooses between the list and ll_nodate from the adapter's row count, so
                        // an empty first page shows ll_nodate.
                        if (adapter.getItemCount() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            ll_nodate.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Only the spinner is stopped; the paging state is unchanged, so the next
                // load-more asks for the same page.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
            }
        });
    }

    /**
     * 取消申报
     */
    private void cancelFault(String id) {
        BaseMap map = new BaseMap(1);
        map.put("id", id);
        // Sends status 0 for this fault id.
        map.put("faultStatus", 0);
        BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<FaultDetailBean>() {
            @Override
            public void onSuccess(int code, FaultDetailBean data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    ToastUtil.showShort("已取消申报");
                    // Reloads from page 1 so the rows and counts match the server.
                    loadDate();
                }
            }
        });
    }

    private void deleteFault(String id) {
        BaseMap map = new BaseMap(1);
        // The id goes in the path, so id abc posts to /v1/property/fault/abc/delete with an empty
        // body.
        BaseNetUtis.getInstance().post(String.format("/v1/property/fault/%s/delete", id), map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    ToastUtil.showShort("删除成功");
                    // Reloads from page 1 so the deleted row disappears and the counters reset.
                    loadDate();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for result 101; the request code is not checked.
        if (resultCode == 101) {
            loadDate();
        }
    }
}
