/*
 * Lists elevators ten per page with pull-to-refresh, load-more and a building filter, and opens
 * the detail screen for a tapped elevator. pageNum and selectedBuildingIndex are shared by every
 * request: refreshing or changing the filter resets to page 1 and replaces the adapter data, while
 * load-more increments the page and appends. Buildings load asynchronously at startup and get an
 * extra entry inserted at index 0, which the filter treats as no building restriction.
 */
package com.bit.communityProperty.module.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.DeviceSearchActivity;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.widget.popup.PopupSelectBuildingCommunity;

import com.bit.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiUrls;

import refresh.RefreshContainer;

import list.BaseListAdapter;

import adapter.ElevatorListAdapter;

import util.BuildingRepository;
import util.DialogUtils;
import util.ToastUtils;

import databinding.ActivityElevatorControlListBinding;

public class ElevatorControlListActivity extends BaseActivity<ActivityElevatorControlListBinding> {

    private ElevatorListAdapter elevatorAdapter;
    /**
     * 1-based page sent as "page"; page 1 replaces the list and higher pages append to it.
     */
    private int pageNum = 1;
    /**
     * Set by the BuildingRepository callback and read by the popup and the filter; it stays null
     * until that callback has run.
     */
    private List<BuildingListBean> buildings;
    /**
     * Index into buildings, where 0 is the inserted all-elevators entry.
     */
    private int selectedBuildingIndex = 0;

    @Override
    protected ActivityElevatorControlListBinding createViewBinding() {
        return ActivityElevatorControlListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(binding.getRoot());
        initViews();
        loadBuildings();
        // The first list load starts right away without waiting for buildings; at index 0 it never
        // reads them.
        reloadList();
    }

    private void initViews() {
        setCusTitleBar("电梯列表", R.mipmap.icon_search, view -> onSearchClicked(view));

        elevatorAdapter = new ElevatorListAdapter();
        elevatorAdapter.setEmptyView(getContext(), R.layout.layout_empty_list);
        elevatorAdapter.setUseEmpty(true);
        elevatorAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        binding.recyclerView.setAdapter(elevatorAdapter);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        binding.filterLayout.setOnClickListener(view -> onFilterClicked(view));
    }

    private void onSearchClicked(View view) {
        Intent intent = new Intent(this, DeviceSearchActivity.class);
        intent.putExtra("from", "elevatorControl");
        startActivity(intent);
    }

    private void onItemClicked(BaseListAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, ElevatorControlDetailActivity.class);
        // Passes the item's id as the "id" extra that the detail screen reads.
        intent.putExtra("id", elevatorAdapter.getItem(position).getId());
        startActivity(intent);
    }

    private void onRefresh(RefreshContainer refreshLayout) {
        reloadList();
    }

    private void onLoadMore(RefreshContainer refreshLayout) {
        // The page is advanced before loading so that the response is appended instead of
        // replacing the list.
        pageNum++;
        loadElevators();
    }

    private void onFilterClicked(View view) {
        showBuildingPopup();
    }

    private void loadBuildings() {
        BuildingRepository.getInstance().load(buildings -> onBuildingsLoaded(buildings));
    }

    private void onBuildingsLoaded(List<BuildingListBean> buildings) {
        // Keeps the received list and inserts into it, so the callback must hand over a modifiable
        // list.
        this.buildings = buildings;
        // First entry stands for "all elevators"
        BuildingListBean building = new BuildingListBean();
        building.setName("全部电梯");
        this.buildings.add(0, building);
    }

    private void showBuildingPopup() {
        // The popup opens on the current selection; picking an entry updates the label and reloads
        // from page 1, while onShow and onDismiss only restyle the filter label and arrow.
        PopupSelectBuildingCommunity popup = new PopupSelectBuildingCommunity(this, buildings, selectedBuildingIndex, new PopupSelectBuildingCommunity.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                selectedBuildingIndex = position;
                BuildingListBean building = buildings.get(position);
                binding.buildingText.setText(building.getName());
                reloadList();
            }

            @Override
            public void onShow() {
                binding.buildingText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
                binding.arrowView.setBackgroundResource(R.mipmap.icon_arrow_up1);
            }

            @Override
            public void onDismiss() {
                binding.buildingText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_66));
                binding.arrowView.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
            }
        });
        DialogUtils.getInstance().showPopup(this, binding.filterLayout, popup);
    }

    private void reloadList() {
        // Resets paging and re-enables load-more, which an earlier empty or failed page may have
        // turned off.
        pageNum = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadElevators();
    }

    private void loadElevators() {
        Map<String, Object> params = new HashMap<>();
        // Index 0 adds no building filter, so all elevators in the community are queried.
        if (selectedBuildingIndex != 0) {
            List<Object> ids = new ArrayList<>();
            if (!buildings.get(selectedBuildingIndex).getName().equals("全部梯禁")) {
                // The filter is sent as a list holding the single selected building's id.
                ids.add(buildings.get(selectedBuildingIndex).getId());
                params.put("buildingIds", ids);
            }
        }

        final int page = pageNum;
        params.put("page", page);
        params.put("size", 10);
        // communityId is added only when a current community is set.
        if (BaseApplication.getCommunity() != null) {
            params.put("communityId", BaseApplication.getCommunity().getId());
        }

        String url = ApiUrls.elevatorListUrl;
        HttpRequest.getInstance().post(url, params, new HttpResponse<ApiRes<ElevatorListBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorListBean> res) {
                if (res.isSuccess()) {
                    ElevatorListBean data = res.getData();
                    // A missing or empty page ends paging by disabling load-more; only on page 1
                    // is the list cleared, so the empty view shows. Example: page 3 returning no
                    // records keeps pages 1 and 2 on screen.
                    if (data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
                        if (page == 1) {
                            elevatorAdapter.replaceData(new ArrayList<>());
                        }
                        binding.refreshLayout.setEnableLoadMore(false);
                        return;
                    }
                    if (page == 1) {
                        elevatorAdapter.replaceData(data.getRecords());
                    } else {
                        elevatorAdapter.addData(data.getRecords());
                    }
                } else {
                    // A failed reply also disables load-more and clears the list only on page 1.
                    if (page == 1) {
                        elevatorAdapter.replaceData(new ArrayList<>());
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                    ToastUtils.show(res.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                if (page > 1 && pageNum == page) {
                    pageNum--;
                }
                ToastUtils.show(error);
            }

            @Override
            public void onFinished() {
                // Both indicators are finished on every outcome, since either a refresh or a
                // load-more may have started this request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }
}
