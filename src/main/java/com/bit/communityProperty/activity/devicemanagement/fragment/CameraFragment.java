/*
 * Device management camera tab: a paged, pull-to-refresh list of the community's elevator cameras,
 * ten per page, each row showing its name, device name and online status. Pull-down requests page
 * 1 and pull-up requests page + 1. A reply with code 2 and non-null data records the page,
 * replaces or extends the local records list and submits a fresh copy to the adapter. page moves
 * only on such a reply, so a failed load-more asks for the same page next time.
 */
package com.bit.communityProperty.activity.devicemanagement.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.monitor.MonitorListBeanResponse;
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
 * 设备管理-摄像头
 */
public class CameraFragment extends BaseCommunityFragment {
    private SmartRefreshLayout refreshLayout;
    private CameraAdapter adapter;
    /**
     * Holds every page loaded so far; the adapter only receives copies of it.
     */
    private final List<MonitorListBeanResponse.RecordsBean> records = new ArrayList<>();
    /**
     * Last page loaded successfully. It starts at 1 and is set only from the request's page number
     * in onSuccess.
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
        adapter = new CameraAdapter();
        adapter.setEmptyViewLayout(mContext, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        recyclerView.setAdapter(adapter);
        // Pull-down restarts at page 1, while pull-up asks for the page after the last one loaded,
        // for example page 3 after pages 1 and 2.
        refreshLayout.setOnRefreshListener(layout -> getCameraList(1));
        refreshLayout.setOnLoadMoreListener(layout -> getCameraList(page + 1));
        // Loads the first page as soon as the views are set up.
        refresh();
    }

    @Override
    public void refresh() {
        getCameraList(1);
    }

    // 获取摄像头列表
    private void getCameraList(int pageNum) {
        BaseMap<Object> map = new BaseMap<>(3);
        map.put("communityId", BaseApplication.getCommunityId());
        map.put("page", pageNum);
        // Ten records per page; the end-of-data check below compares the server's page numbers and
        // does not use this size.
        map.put("size", 10);
        BaseNetUtis.getInstance().post("/v1/elevatorCamera/page", map, new DateCallBack<MonitorListBeanResponse>() {
            @Override
            public void onSuccess(int code, MonitorListBeanResponse data) {
                super.onSuccess(code, data);
                // Both spinners are stopped before the code check, so they also stop when the
                // reply is rejected.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (code != 2 || data == null) {
                    return;
                }
                // The page counter moves only here, after a valid reply.
                page = pageNum;
                if (pageNum == 1) {
                    // A first-page reply replaces the list, so pulling down drops the pages loaded
                    // earlier.
                    records.clear();
                }
                if (data.getRecords() != null) {
                    records.addAll(data.getRecords());
                }
                // A new list is submitted each time, so the adapter never holds the instance this
                // fragment keeps changing.
                adapter.submitList(new ArrayList<>(records));
                // Load-more turns off once the current page reaches the total, for example
                // currentPage 3 of totalPage 3.
                refreshLayout.setNoMoreData(data.getCurrentPage() >= data.getTotalPage());
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // The page counter is left as it was, so the next pull-up retries the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Binds one camera per row in fragment_device_item; the type label is fixed text meaning
     * camera.
     */
    private static class CameraAdapter extends BaseQuickAdapter<MonitorListBeanResponse.RecordsBean, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, MonitorListBeanResponse.RecordsBean item) {
            TextView tv_type_name = holder.getView(R.id.tv_type_name);
            tv_type_name.setText("摄像头");
            TextView tv_name = holder.getView(R.id.tv_name);
            tv_name.setText(item.getName());
            TextView tv_id = holder.getView(R.id.tv_id);
            tv_id.setText(item.getDeviceName());
            TextView tv_status = holder.getView(R.id.tv_status);
            // Only a cameraStatus of 1 shows the online text and its color; any other value,
            // including 0, shows offline.
            if (item.getCameraStatus() == 1) {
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
