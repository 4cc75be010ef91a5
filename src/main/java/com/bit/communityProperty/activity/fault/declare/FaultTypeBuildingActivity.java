/*
 * Lets the user pick a fault address from the community's buildings, always headed by a "公共区域"
 * entry. The tapped record goes back to the caller as Gson JSON under "result" with RESULT_OK.
 * Paging follows the same pattern as the elevator picker: refresh resets pageNo to 1 and
 * re-enables load-more. Each load-more advances pageNo and calls loadBuildings. That method
 * replaces the list on page 1, appends on later pages, and disables load-more after an empty or
 * failed page.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fault.declare.Building;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.google.gson.Gson;

import com.bit.communityProperty.activity.fault.declare.adapter.BuildingListAdapter;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.FaultTypeBuildingBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.bit.lib.util.ToastUtils;

/**
 * 故障地址选择
 */
public class FaultTypeBuildingActivity extends BaseActivity<FaultTypeBuildingBinding> {

    private BuildingListAdapter adapter;
    /**
     * Starts at 0, but refresh sets it to 1 before the first request.
     */
    private int pageNo;

    @Override
    protected FaultTypeBuildingBinding createViewBinding() {
        return FaultTypeBuildingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("故障地址");

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadBuildings();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        adapter = new BuildingListAdapter();
        adapter.setOnItemClickListener(this::onItemClick);

        adapter.setEmptyViewLayout(this, R.layout.empty_view);
        adapter.setEmptyViewEnable(true);
        binding.recyclerView.setAdapter(adapter);
        refresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Building.RecordsBean record = this.adapter.getItem(position);
        if (record == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", (new Gson()).toJson(record));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refresh() {
        pageNo = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadBuildings();
    }

    /**
     * 获取楼栋列表
     */
    private void loadBuildings() {
        String COMMUNITY_ID = "communityId";
        String PAGE_NO = "page";
        String PAGE_SIZE = "size";
        int pageNum=20;
        // All parameters go in the query string of a GET. For example, page 2 gives
        // "...page?communityId=<id>&page=2&size=20".
        String url=BaseApplication.getServerUrl(1)+"/v1/community/building/page?"+
                COMMUNITY_ID+"="+BaseApplication.getCommunity().getId()+
                "&"+PAGE_NO+"="+pageNo+
                "&"+PAGE_SIZE+"="+pageNum;
        HttpRequest.getInstance().get(url, new HttpResponse<ApiRes<Building>>(){
            @Override
            public void onSuccess(ApiRes<Building> res) {
                if (res.isSuccess() && res.getData() != null) {
                    List<Building.RecordsBean> records = res.getData().getRecords();
                    // Even when the first page is empty, the list still shows a single "公共区域"
                    // entry with only its name set, so an address can always be picked.
                    if (records == null || records.isEmpty()) {
                        if (pageNo == 1) {
                            List<Building.RecordsBean> searchBuildings = new ArrayList<>();
                            Building.RecordsBean publicBuilding = new Building.RecordsBean();
                            publicBuilding.setName("公共区域");
                            searchBuildings.add(publicBuilding);
                            adapter.submitList(searchBuildings);
                        }
                    } else {
                        if (pageNo == 1) {
                            Building.RecordsBean publicBuilding = new Building.RecordsBean();
                            publicBuilding.setName("公共区域");
                            // The public-area entry is inserted into the returned records list
                            // itself, on page 1 only. It therefore appears once, at the top. Later
                            // pages are appended unchanged.
                            records.add(0, publicBuilding);
                            adapter.submitList(records);
                        } else {
                            adapter.addAll(records);
                        }
                        // Skips disabling load-more, so more pages may follow a non-empty one.
                        return;
                    }
                } else {
                    // A failed response shows the server message. On page 1 it also clears the
                    // list, so the empty view replaces any older rows.
                    ToastUtils.show(res.getMessage());
                    if (pageNo == 1) {
                        adapter.submitList(Collections.emptyList());
                    }
                }
                // Reached after an empty page or a failed response. Errors reported through
                // onError leave load-more unchanged.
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
                // Ends whichever indicator, refresh or load-more, started this request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }
}
