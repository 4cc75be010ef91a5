/*
 * Device management vehicle gate tab: a paged, pull-to-refresh list of the community's barrier
 * gates, where tapping a row opens CarRecordActivity with that gate's record. Pull-down asks for
 * page 1 and pull-up for page + 1. Only a reply with code 2 and non-null data updates page, the
 * local records list and the adapter. The page number and size go in the URL query, while the
 * community id goes in the request body.
 */
package com.bit.communityProperty.activity.devicemanagement.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.CarRecordActivity;
import com.bit.communityProperty.bean.devicemanagement.CarBrakeBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理-车闸
 */
public class CarFragment extends BaseCommunityFragment {
    private SmartRefreshLayout refreshLayout;
    private CarBrakeAdapter adapter;
    /**
     * Holds every page loaded so far; the adapter is given copies of it.
     */
    private final List<CarBrakeBean.RecordsBean> records = new ArrayList<>();
    /**
     * Last page loaded successfully; it is updated only in onSuccess.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void initViewAndData() {
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_list);
        adapter = new CarBrakeAdapter();
        adapter.setEmptyViewLayout(mContext, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        // getItem(i) reads the adapter's current list, so the bean sent is the one shown at the
        // tapped position; putExtra requires it to be Serializable or Parcelable.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(mContext, CarRecordActivity.class);
            intent.putExtra("bean", adapter.getItem(i));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        // Pull-down restarts at page 1, while pull-up asks for the page after the last one loaded.
        refreshLayout.setOnRefreshListener(layout -> getCarBrakeList(1));
        refreshLayout.setOnLoadMoreListener(layout -> getCarBrakeList(page + 1));
        // Loads the first page right away.
        refresh();
    }

    @Override
    public void refresh() {
        getCarBrakeList(1);
    }

    // 获取车闸列表
    private void getCarBrakeList(int pageNum) {
        // Only the community id goes in the body; paging goes in the query string.
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", BaseApplication.getCommunityId());
        // For example, pageNum 2 builds /v1/vehicle/gate/page?page=2&size=10.
        BaseNetUtis.getInstance().post("/v1/vehicle/gate/page?page=" + pageNum + "&size=10", map, new DateCallBack<CarBrakeBean>() {
            @Override
            public void onSuccess(int code, CarBrakeBean data) {
                super.onSuccess(code, data);
                // Spinners stop before the code check, so a rejected reply ends them too.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (code != 2 || data == null) {
                    return;
                }
                // The page counter moves only after a valid reply; after a failure the next
                // pull-up retries the same page.
                page = pageNum;
                if (pageNum == 1) {
                    // A first-page reply replaces the rows loaded earlier instead of adding to
                    // them.
                    records.clear();
                }
                if (data.getRecords() != null) {
                    records.addAll(data.getRecords());
                }
                // Submits a fresh copy, so the adapter and this fragment never share the same list
                // instance.
                adapter.submitList(new ArrayList<>(records));
                // Load-more stops once the current page reaches the total, for example page 4 of
                // 4.
                refreshLayout.setNoMoreData(data.getCurrentPage() >= data.getTotalPage());
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // The page counter is unchanged on failure; only the spinners are stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 车闸列表
     */
    public static class CarBrakeAdapter extends BaseQuickAdapter<CarBrakeBean.RecordsBean, QuickViewHolder> {

        /**
         * Binds one gate per row: the direction label, the name, the gate number and the online
         * state.
         */
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, CarBrakeBean.RecordsBean item) {
            TextView tv_type_name = holder.getView(R.id.tv_type_name);
            // An inOutTag of 1 is shown as an entrance; every other value is shown as an exit.
            tv_type_name.setText(item.getInOutTag() == 1 ? "入口" : "出口");
            TextView tv_name = holder.getView(R.id.tv_name);
            tv_name.setText(item.getName());
            TextView tv_id = holder.getView(R.id.tv_id);
            tv_id.setText(item.getGateNO());
            TextView tv_status = holder.getView(R.id.tv_status);
            // Only an onlineStatus of 1 shows online; any other value shows offline with its own
            // color.
            if (item.getOnlineStatus() == 1) {
                tv_status.setText("在线");
                tv_status.setTextColor(Color.parseColor("#2BAE66"));
            } else {
                tv_status.setText("离线");
                tv_status.setTextColor(Color.parseColor("#D51108"));
            }
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.fragment_device_item, parent);
        }
    }
}
