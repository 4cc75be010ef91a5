/*
 * Lists the current repair user's work orders with faultStatus 4 in the current community, with
 * pull-to-refresh and tap-to-open detail. initViewAndData shows the no-data view up front, wires
 * the refresh listener and item click, loads once, and subscribes to RxBus so a "refresh_repair"
 * string reloads the list. getData replaces both the adapter rows and mRecordsBeanBeanList from
 * the server response, and the item click looks records up by position in that list. The base
 * class refresh() and the bus both funnel into getData, and onDestroy disposes the bus
 * subscription.
 */
package com.bit.communityProperty.activity.repairwork.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.repairwork.RepairWorkDetailActivity;
import com.bit.communityProperty.activity.repairwork.adapter.FinishOrderAdapter;
import com.bit.communityProperty.bean.fault.manager.FaultManagementBean;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FinishOrderFragment extends BaseCommunityFragment {
    private LRecyclerView mRecyclerView;
    private FinishOrderAdapter adapter;
    private View ll_nodata;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Kept identical in content and order to the adapter rows, because item clicks index into it
     * by position.
     */
    private List<FaultManagementBean.RecordsBean> mRecordsBeanBeanList = new ArrayList<>();
    private Disposable mRefreshDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_order_list_new;
    }

    @Override
    protected void initViewAndData() {
        mRecyclerView = (LRecyclerView) mView.findViewById(R.id.recyclerview);
        ll_nodata = mView.findViewById(R.id.ll_no_date);
        // Starts visible so an empty screen shows the no-data view until a response with records
        // hides it.
        ll_nodata.setVisibility(View.VISIBLE);
        adapter = new FinishOrderAdapter(mContext);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //mRecyclerView代表着列表 
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        // Empties the footer, adapter and mirror list before the request so old rows do not linger
        // during the reload.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                mLRecyclerViewAdapter.removeFooterView();
                adapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mRecordsBeanBeanList.clear();
                getData();
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setHeaderViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        getData();
        // Opens the detail screen with the tapped order's id, using request code 10.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FaultManagementBean.RecordsBean bean = mRecordsBeanBeanList.get(position);
                Intent intent = new Intent(mContext, RepairWorkDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivityForResult(intent, 10);
            }
        });
        // Any object posted to the bus arrives here; only the exact string "refresh_repair"
        // triggers a reload.
        mRefreshDisposable = RxBus.get().toObservable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof String && o.equals("refresh_repair")) {
                    getData();
                }
            }
        });
    }

    /**
     * Same query shape as the other order lists but filtered by faultStatus 4; page 1 with size
     * 3000 fetches everything in a single call.
     */
    private void getData() {
        BaseMap map = new BaseMap<>(1);
        map.put("communityId", BaseApplication.getCommunityId());
        map.put("repairId", BaseApplication.getUserId_2());
        map.put("faultStatus", 4);
        BaseNetUtis.getInstance().post("/v1/property/fault/queryFaultPage?page=1&size=3000", map, new DateCallBack<FaultManagementBean>() {
            @Override
            public void onSuccess(int code, FaultManagementBean data) {
                super.onSuccess(code, data);
                // Called before the code is checked, so the refresh header stops for every success
                // code, including codes the switch ignores.
                mRecyclerView.refreshComplete(3000);
                // Only code 2 changes the list; any other code leaves the current rows and the
                // no-data view as they were.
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
                            ll_nodata.setVisibility(View.VISIBLE);
                            adapter.clear();
                            mRecordsBeanBeanList = new ArrayList<>();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                mRecyclerView.refreshComplete(3000);
            }
        });
    }

    /**
     * Lets the host trigger a reload through the base class refresh() without a bus event.
     */
    @Override
    public void refresh() {
        super.refresh();
        getData();
    }

    /**
     * Disposes the subscription before super so the bus stops calling getData once the fragment is
     * destroyed.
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
