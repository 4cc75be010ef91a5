/*
 * Shows every repair work order assigned to the current repair user in the current community as a
 * pull-to-refresh list, and lets the user open an order's detail or confirm it as completed.
 * initViewAndData wires the adapter, refresh listener, item click and an RxBus subscription, then
 * calls getData, which posts the query and replaces both the adapter contents and
 * mRecordsBeanBeanList with the returned records. Item clicks and the adapter's confirm callback
 * look up orders by position in mRecordsBeanBeanList, so that list must stay in step with the
 * adapter rows. Confirming completion calls handleFault, which posts a status change and reloads
 * on success, and onDestroy disposes the bus subscription.
 */
package com.bit.communityProperty.activity.repairwork.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.repairwork.RepairWorkDetailActivity;
import com.bit.communityProperty.activity.repairwork.adapter.AllworkOrderAdapter;
import com.bit.communityProperty.activity.userinfo.CommunityNetUtils;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部派工单
 */
public class AllWorkOrderFragment extends BaseCommunityFragment {
    private LRecyclerView mRecyclerView;
    private AllworkOrderAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private View ll_nodata;
    private CommunityNetUtils communityNetUtils;
    /**
     * Mirror of the records shown in the adapter; getData reassigns it wholesale rather than
     * appending, and every position lookup reads from it.
     */
    private List<FaultManagementBean.RecordsBean> mRecordsBeanBeanList = new ArrayList<>();
    /**
     * Held so onDestroy can end the RxBus subscription; without it the lambda would keep calling
     * getData after the fragment is destroyed.
     */
    private Disposable mRefreshDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_order_list_new;
    }

    @Override
    protected void initViewAndData() {
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        ll_nodata = mView.findViewById(R.id.ll_no_date);
        adapter = new AllworkOrderAdapter(mContext);
        // The adapter callback passes a row position, and the matching record is captured before
        // the dialog opens, so the id sent is the one that was tapped even if the list is replaced
        // while the dialog is showing.
        adapter.setCallBack(position -> {
            FaultManagementBean.RecordsBean bean = mRecordsBeanBeanList.get(position);
            CommonDialogUtils dialogUtil = new CommonDialogUtils();
            dialogUtil.showNormalDialog(mContext, "检修完成", "确认已完成该维修工单？", "取消", "确认", position1 -> {
                // Only index 1 goes on to handleFault; index 0 and any other index close without a
                // request.
                switch (position1) {
                    case 0:
                        break;
                    case 1:
                        handleFault(bean.getId());
                        break;
                    default:
                        break;
                }
            });
        });
        communityNetUtils = new CommunityNetUtils(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //mRecyclerView代表着列表
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);

        // Clears the footer, the adapter and the mirror list first so stale rows vanish while the
        // new request is in flight; getData then refills both.
        mRecyclerView.setOnRefreshListener(() -> {
            //刷新
            mLRecyclerViewAdapter.removeFooterView();
            adapter.clear();
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mRecordsBeanBeanList.clear();
            getData();
        });
        getData();
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setHeaderViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        mLRecyclerViewAdapter.setOnItemClickListener((view1, position) -> {
            FaultManagementBean.RecordsBean bean = mRecordsBeanBeanList.get(position);
            Intent intent = new Intent(mContext, RepairWorkDetailActivity.class);
            intent.putExtra("id", bean.getId());
            startActivityForResult(intent, 10);
        });
        // Every object posted to the bus arrives here; anything other than the exact string
        // "refresh_repair" is ignored.
        mRefreshDisposable = RxBus.get().toObservable().subscribe(o -> {
            if (o instanceof String && o.equals("refresh_repair")) {
                getData();
            }
        });
    }

    /**
     * Sends the order id with faultStatus 4 once the user confirms; on result code 2 it reloads
     * the whole list so the order shows its new state, while any other code or a failure leaves
     * the list as it was.
     */
    private void handleFault(String faultID) {
        BaseMap map = new BaseMap<>(1);
        map.put("id", faultID);
        map.put("faultStatus", 4);
        BaseNetUtis.getInstance().post("/v1/property/fault/editFaultStatus", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                switch (code) {
                    case 2:
                        getData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }

    /**
     * Fetches page 1 with size 3000 in one request, so all matching orders load at once and no
     * load-more paging happens here. No faultStatus is sent, so orders of any status for this
     * community and repair user come back.
     */
    private void getData() {
        BaseMap map = new BaseMap<>(1);
        map.put("communityId", BaseApplication.getCommunityId());
        map.put("repairId", BaseApplication.getUserId_2());
        String url = "/v1/property/fault/queryFaultPage?page=1&size=3000";
        BaseNetUtis.getInstance().post(url, map, new DateCallBack<FaultManagementBean>() {
            @Override
            public void onSuccess(int code, FaultManagementBean data) {
                super.onSuccess(code, data);
                // Code 2 with a non-empty record list replaces the rows; code 2 with null or empty
                // records clears them and shows the no-data view.
                switch (code) {
                    case 2:
                        // 获取故障维修客户列表
                        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
                            ll_nodata.setVisibility(View.GONE);
                            adapter.clear();
                            mRecordsBeanBeanList = data.getRecords();
                            adapter.addAll(data.getRecords());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.clear();
                            mRecordsBeanBeanList = new ArrayList<>();
                            adapter.notifyDataSetChanged();
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Code 5 only shows the no-data view; rows already in the adapter are not
                    // cleared.
                    case 5:
                        ll_nodata.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Runs after the switch for every success code so the refresh header always stops;
                // onFailure does the same.
                mRecyclerView.refreshComplete(3000);
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                mRecyclerView.refreshComplete(3000);
            }
        });
    }

    /**
     * Disposes the bus subscription before super so no "refresh_repair" event reaches getData
     * after the views are gone.
     */
    @Override
    public void onDestroy() {
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
            mRefreshDisposable = null;
        }
        super.onDestroy();
    }
}
