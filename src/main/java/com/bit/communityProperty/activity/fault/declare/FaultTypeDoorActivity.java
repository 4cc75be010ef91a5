/*
 * Lets the user pick an access-control door of the current community and returns it to the caller.
 * The result is Gson JSON under "result" with RESULT_OK. The doors come in one unpaged POST
 * request. Pull-to-refresh reloads the whole list and load-more stays off. The screen reuses the
 * building picker's layout binding, so it relies on the same refreshLayout and recyclerView views.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.google.gson.Gson;

import com.bit.communityProperty.activity.fault.declare.adapter.DoorListAdapter;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.FaultTypeBuildingBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.bit.lib.util.ToastUtils;

/**
 * 选择门禁
 */
public class FaultTypeDoorActivity extends BaseActivity<FaultTypeBuildingBinding> {

    private DoorListAdapter adapter;

    @Override
    protected FaultTypeBuildingBinding createViewBinding() {
        return FaultTypeBuildingBinding.inflate(getLayoutInflater());
    }

    public void loadDoors() {
        Map<String, String> par = new HashMap<>();
        par.put("communityId", BaseApplication.getCommunity().getId());
        String url=BaseApplication.getServerUrl(1) +"/v1/communityIoT/property/door/bluetooth/auth/list";
        // The community id goes in the POST body. The response is a plain list with no paging
        // fields.
        HttpRequest.getInstance().post(url, par ,new HttpResponse<ApiListRes<DoorOpenBean>>(){

            @Override
            public void onSuccess(ApiListRes<DoorOpenBean> res) {
                if (res.isSuccess() && res.getData() != null) {
                    List<DoorOpenBean> records = res.getData();
                    // The non-null check above guarantees records exists here.
                    if (records.isEmpty()) {
                        adapter.submitList(Collections.emptyList());
                    } else {
                        adapter.submitList(records);
                        return;
                    }
                } else {
                    ToastUtils.show(res.getMessage());
                    // A failed response clears the list, so the empty view shows instead of stale
                    // doors.
                    adapter.submitList(Collections.emptyList());
                }
            }
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh indicator after either success or error.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }
    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("选择门禁");
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // The whole list comes in one response, so load-more is never enabled.
        binding.refreshLayout.setEnableLoadMore(false);
        adapter = new DoorListAdapter();
        adapter.setOnItemClickListener(this::onItemClick);

        adapter.setEmptyViewLayout(this, R.layout.empty_view);
        adapter.setEmptyViewEnable(true);
        binding.recyclerView.setAdapter(adapter);
        // The first load starts here. Later loads come only from pull-to-refresh.
        loadDoors();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadDoors();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DoorOpenBean doorListTypeBean = this.adapter.getItem(position);
        // A null item at the tapped position is ignored and the picker stays open.
        if (doorListTypeBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", (new Gson()).toJson(doorListTypeBean));
        setResult(RESULT_OK, intent);
        finish();
    }
}
