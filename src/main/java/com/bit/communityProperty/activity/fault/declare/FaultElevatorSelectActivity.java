/*
 * Shows the current community's elevators page by page and returns the tapped one to the caller.
 * The result is Gson JSON under "result" with RESULT_OK. refresh resets to page 1 and re-enables
 * load-more, while each load-more gesture advances pageNo. loadElevators replaces the list on page
 * 1 and appends on later pages. An empty or failed page turns load-more off until the next
 * refresh.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.google.gson.Gson;

import com.bit.communityProperty.activity.fault.declare.adapter.ElevatorListAdapter;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.FaultElevatorSelectBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.bit.lib.util.ToastUtils;

/**
 * 选择电梯
 */
public class FaultElevatorSelectActivity extends BaseActivity<FaultElevatorSelectBinding> {

    /**
     * 1-based page number, shared by the refresh listener and the response callback.
     */
    private int pageNo=1;
    private ElevatorListAdapter adapter;

    @Override
    protected FaultElevatorSelectBinding createViewBinding() {
        return FaultElevatorSelectBinding.inflate(getLayoutInflater());
    }

    /**
     * 加载电梯列表
     */
    public void loadElevators() {
        Map<String, String> par = new HashMap<>();
        par.put("communityId", BaseApplication.getCommunity().getId());
        int pageSize = 20;
        // Paging travels in the query string (page size 20), and the community id travels in the
        // POST body. For example, the second load-more after a refresh asks for page=3&size=20.
        String url= BaseApplication.getServerUrl(1) +"/v1/communityIoT/elevator/list?page="+pageNo+"&size="+pageSize;
        HttpRequest.getInstance().post(url, par ,new HttpResponse<ApiRes<ElevatorListTypeBean>>(){
            @Override
            public void onSuccess(ApiRes<ElevatorListTypeBean> res) {
                if (res.isSuccess() && res.getData() != null) {
                    List<ElevatorListTypeBean.RecordsBean> records = res.getData().getRecords();
                    // For an empty page, page 1 clears the list so the empty view shows. Later
                    // pages keep the rows already loaded.
                    if (records == null || records.isEmpty()) {
                        if (pageNo == 1) {
                            adapter.submitList(Collections.emptyList());
                        }
                    } else {
                        if (pageNo == 1) {
                            adapter.submitList(records);
                        } else {
                            adapter.addAll(records);
                        }
                        // Returning here skips disabling load-more, so only a non-empty page
                        // leaves it enabled.
                        return;
                    }
                } else {
                    ToastUtils.show(res.getMessage());
                    if (pageNo == 1) {
                        adapter.submitList(Collections.emptyList());
                    }
                }
                // Reached after an empty page or a failed response. Network errors go to onError
                // and leave load-more as it was.
                binding.refreshLayout.setEnableLoadMore(false);
            }
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFinished() {
                // Both are ended because either gesture may have started this request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("选择电梯");

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadElevators();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        adapter = new ElevatorListAdapter();
        adapter.setOnItemClickListener(this::onItemClick);

        // The empty view appears whenever the adapter holds no rows, including after a failed
        // first page.
        adapter.setEmptyViewLayout(this, R.layout.empty_view);
        adapter.setEmptyViewEnable(true);
        binding.recyclerView.setAdapter(adapter);
        refresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at the tapped position is ignored and the picker stays open.
        ElevatorListTypeBean.RecordsBean record = this.adapter.getItem(position);
        if (record == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", (new Gson()).toJson(record));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refresh() {
        // Load-more must be re-enabled here, or the list stays stuck after a previous empty page
        // turned it off.
        pageNo = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadElevators();
    }
}
