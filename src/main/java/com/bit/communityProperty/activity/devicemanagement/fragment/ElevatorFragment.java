/*
 * Device management elevator tab: a paged, pull-to-refresh list of elevators, where tapping a row
 * opens DeviceInfoActivity for that elevator's id. The listeners set or bump page before
 * getDataList sends it. Page 1 replaces the adapter's rows and later pages are appended. An empty
 * or failed reply turns load-more off until the next pull-down, and an error steps page back so
 * the same page is retried.
 */
package com.bit.communityProperty.activity.devicemanagement.fragment;

import android.content.Intent;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.activity.devicemanagement.adapter.DeviceElevatorAdapter;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备管理-电梯
 */
public class ElevatorFragment extends BaseCommunityFragment {
    private SmartRefreshLayout refreshLayout;
    private DeviceElevatorAdapter adapter;
    /**
     * Page of the current or last request; it is changed by the listeners and read by getDataList.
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
        adapter = new DeviceElevatorAdapter();
        adapter.setEmptyViewLayout(mContext, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(mContext, DeviceInfoActivity.class);
            // Sends only the elevator id and a from extra with the value "1", not the whole bean.
            intent.putExtra("elevatorId", adapter.getItem(i).getId());
            intent.putExtra("from", "1");
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            // Turns load-more back on, which an earlier empty page may have switched off.
            refreshLayout.setEnableLoadMore(true);
            getDataList();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Moved forward before the request; onError moves it back.
            page++;
            getDataList();
        });
        refresh();
    }

    @Override
    public void refresh() {
        // Resets only the page counter; load-more is turned back on by the pull-down listener.
        page = 1;
        getDataList();
    }

    // 获取电梯列表
    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        // The community id is sent only when a community is selected; otherwise the request
        // carries only the paging fields.
        if (BaseApplication.getSelectCommunityInfo() != null) {
            map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        }
        // Builds a full URL from BaseApplication.getBaseUrl(1) for HttpRequest.
        String url = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/list";
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<ElevatorListBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorListBean> response) {
                // Rows are used only for a successful reply with a non-empty records list;
                // anything else is treated as the end of the data.
                if (response.isSuccess() && response.getData() != null && response.getData().getRecords() != null
                        && !response.getData().getRecords().isEmpty()) {
                    if (page == 1) {
                        // Page 1 replaces the rows; later pages append, for example page 2 adds
                        // items 11 to 20.
                        adapter.submitList(response.getData().getRecords());
                    } else {
                        adapter.addAll(response.getData().getRecords());
                    }
                } else {
                    if (page == 1) {
                        // An empty first page clears the list so the empty view shows.
                        adapter.submitList(new ArrayList<>());
                    }
                    // No further load-more after an empty or failed page until the user pulls
                    // down.
                    refreshLayout.setEnableLoadMore(false);
                    if (!response.isSuccess()) {
                        // A toast is shown only when the reply failed, not when it is merely
                        // empty.
                        ToastUtils.showShort(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Steps back a load-more that failed; page 1 stays as it is.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShort(error);
            }

            @Override
            public void onFinished() {
                // Stops both spinners, whichever one was running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
