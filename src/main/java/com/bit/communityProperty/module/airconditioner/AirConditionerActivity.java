/*
 * Shows a paged, filterable list of air conditioners and opens a detail screen for a tapped row.
 * initViewData builds the helper and adapter, loads filter options and building names, then calls
 * refresh, which resets to page 1 and runs fetchList. Pulling to load more bumps pageNo and calls
 * fetchList again. fetchList turns the four filter indices into optional request fields, posts
 * them, and either replaces or appends the adapter's rows. Each filter popup writes its chosen
 * position into the shared index field and calls refresh.
 */
package com.bit.communityProperty.module.airconditioner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.airconditioner.AirConditionerListBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.module.airconditioner.view.FilterSelectPopup;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;

import com.bit.communityProperty.module.airconditioner.adapter.AirConditionerAdapter;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.ActivityAirConditionerBinding;

import com.bit.communityProperty.module.airconditioner.helper.AirConditionerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.bit.communityProperty.utils.BuildingRepository;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.ToastUtils;

public class AirConditionerActivity extends BaseActivity<ActivityAirConditionerBinding> {

    private AirConditionerAdapter adapter;

    /**
     * 1-based page number. refresh sets it to 1 and each load-more adds one before fetching, so
     * fetchList always requests the page held in this field.
     */
    private int pageNo;
    private AirConditionerHelper dataConverter;
    /**
     * The four indices are positions in their option lists. fetchList sends a filter only when its
     * index is above 0, so 0 means no filter.
     */
    private int buildingIndex;
    private int statusIndex;
    private int netStatusIndex;
    private int faultStatusIndex;
    /**
     * Null until the building fetch calls back. After that, entry 0 is the locally added
     * placeholder, and buildingNames holds the names in the same order.
     */
    private List<BuildingListBean> buildings;
    private List<String> buildingNames;
    private List<String> statusOptions;
    private List<String> netStatusOptions;
    private List<String> faultStatusOptions;

    @Override
    protected ActivityAirConditionerBinding createViewBinding() {
        return ActivityAirConditionerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        // Must exist before the option lists are read below and before any fetchList response is
        // converted.
        dataConverter = new AirConditionerHelper();
        setCusTitleBar("空调列表");

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment comes first so fetchList asks for the next page, for example
                // moving from page 1 to page 2.
                pageNo++;
                fetchList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        adapter = new AirConditionerAdapter();

        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        adapter.setEmptyViewLayout(this, R.layout.empty_view);
        adapter.setEmptyViewEnable(true);
        binding.recyclerView.setAdapter(adapter);

        statusOptions = dataConverter.getStatusOptions();
        netStatusOptions = dataConverter.getNetStatusOptions();
        faultStatusOptions = dataConverter.getFaultStatusOptions();
        // Runs asynchronously, and refresh below does not wait for it. This works because
        // buildingIndex is still 0, and fetchList only reads buildings when that index is above 0.
        loadBuildings();

        refresh();
    }

    private void loadBuildings() {
        BuildingRepository.getInstance().fetchBuildings(v -> onBuildingsLoaded(v));
    }

    /// 楼栋列表前插入“全部楼栋”选项
    private void onBuildingsLoaded(List v) {

        // The received list itself is kept and changed. The placeholder goes in at index 0,
        // shifting the real buildings up by one, so a popup position maps straight to an index in
        // buildings.
        buildings = v;
        BuildingListBean b = new BuildingListBean();
        b.setName("全部楼栋");
        buildings.add(0, b);
        buildingNames = new ArrayList<>();
        for (BuildingListBean building : buildings) {
            buildingNames.add(building.getName());
        }
    }

    private void onItemClick(BaseQuickAdapter listAdapter, View view, int position) {

        AirConditionerListBean.RecordsDTO item = adapter.getItem(position);
        // Skips the tap when the adapter has no item at that position.
        if (item == null) {
            return;
        }

        Intent intent = new Intent(this, AirConditionerDetailActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    /// 刷新数据
    private void refresh() {
        pageNo = 1;
        // Re-enables paging, which an empty page, a failed response or an error turns off.
        binding.refreshLayout.setEnableLoadMore(true);
        fetchList();
    }

    private void fetchList() {

        String url = AirConditionerHelper.LIST_URL;
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNo);
        map.put("size", 20);
        // Example: buildingIndex 2 sends the id of buildings.get(2), the second real building. The
        // placeholder at index 0 is never sent.
        if (buildingIndex > 0) {
            map.put("buildId", buildings.get(buildingIndex).getId());
        }
        if (statusIndex > 0) {
            // Index 1 sends power true and any higher index sends false. The fault field below
            // follows the same rule.
            map.put("power", statusIndex == 1);
        }
        if (netStatusIndex > 0) {
            // Unlike power and fault, online is sent as the number 1 or 0 rather than a boolean.
            map.put("online", netStatusIndex == 1 ? 1 : 0);
        }
        if (faultStatusIndex > 0) {
            map.put("fault", faultStatusIndex == 1);
        }
        HttpRequest.getInstance()
                .post(url, map, new HttpResponse<ApiRes<AirConditionerListBean>>() {
                    @Override
                    public void onSuccess(ApiRes<AirConditionerListBean> response) {

                        if (response.isSuccess() && response.getData() != null) {
                            List<AirConditionerListBean.RecordsDTO> recordsList = dataConverter.convertRecords(response.getData().getRecords());
                            // An empty page ends paging. On page 1 it also clears rows left from
                            // earlier filters, while on later pages the rows already shown stay.
                            if (recordsList == null || recordsList.isEmpty()) {
                                if (pageNo == 1) {
                                    adapter.submitList(Collections.emptyList());
                                }
                                binding.refreshLayout.setEnableLoadMore(false);
                                return;
                            }
                            // Page 1 replaces the whole list and later pages append, so page 2's
                            // records go after page 1's.
                            if (pageNo == 1) {
                                adapter.submitList(recordsList);
                            } else {
                                adapter.addAll(recordsList);
                            }
                            // Returning here leaves load-more enabled, so another page can still
                            // be requested.
                            return;

                        } else {
                            // A failed response or missing data clears rows only on page 1, then
                            // falls through to disable load-more.
                            if (pageNo == 1) {
                                adapter.submitList(Collections.emptyList());
                            }
                        }
                        binding.refreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onError(String err) {
                        // Errors show the message and stop paging but keep the rows already shown.
                        ToastUtils.show(err);
                        binding.refreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onFinished() {
                        // Stops both the refresh and load-more indicators, whichever kind of
                        // request just ended.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }
                });
    }

    /// 点击楼栋过滤
    public void clickFilterBuilding(View view) {

        // The popup reports a position in buildingNames, which equals the index in buildings. That
        // position is stored as is and the list reloads from page 1.
        FilterSelectPopup popup = new FilterSelectPopup(this, new FilterSelectPopup.FilterSelectListener() {
            @Override
            public void onItemSelected(String text, int position) {
                binding.tvBuilding.setText(text);
                buildingIndex = position;
                refresh();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {

                // The label takes the theme color while its popup is open and returns to gray when
                // it closes. The other filters do the same.
                binding.tvBuilding.setTextColor(ContextCompat.getColor(getActivity(), visible ? R.color.color_theme : R.color.gray_66));
            }
        });
        popup.setData(buildingNames, buildingIndex);
        DialogUtil.getInstance().partShadowDownList(this, binding.filterLayout, popup);
    }

    /// 点击故障状态过滤
    public void clickFilterFaultStatus(View view) {
        FilterSelectPopup popup = new FilterSelectPopup(this, new FilterSelectPopup.FilterSelectListener() {
            @Override
            public void onItemSelected(String text, int position) {

                // Choosing the option whose text is 全部 puts the placeholder label back instead of
                // showing that text.
                if (text.equals("全部")) {
                    binding.tvFaultStatus.setText("故障状态");
                } else {
                    binding.tvFaultStatus.setText(text);
                }
                faultStatusIndex = position;
                refresh();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {

                binding.tvFaultStatus.setTextColor(ContextCompat.getColor(getActivity(), visible ? R.color.color_theme : R.color.gray_66));
            }
        });
        popup.setData(faultStatusOptions, faultStatusIndex);
        DialogUtil.getInstance().partShadowDownList(this, binding.filterLayout, popup);
    }

    /**
     * Same flow as the fault filter, but it writes netStatusIndex; fetchList sends online only
     * when that index is above 0.
     */
    public void clickFilterNetStatus(View view) {

        FilterSelectPopup popup = new FilterSelectPopup(this, new FilterSelectPopup.FilterSelectListener() {
            @Override
            public void onItemSelected(String text, int position) {

                if (text.equals("全部")) {
                    binding.tvNetStatus.setText("网络状态");
                } else {
                    binding.tvNetStatus.setText(text);
                }
                netStatusIndex = position;
                refresh();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {

                binding.tvNetStatus.setTextColor(ContextCompat.getColor(getActivity(), visible ? R.color.color_theme : R.color.gray_66));
            }
        });
        popup.setData(netStatusOptions, netStatusIndex);
        DialogUtil.getInstance().partShadowDownList(this, binding.filterLayout, popup);
    }

    /**
     * Same flow for statusIndex, which fetchList turns into the power field.
     */
    public void clickFilterStatus(View view) {
        FilterSelectPopup popup = new FilterSelectPopup(this, new FilterSelectPopup.FilterSelectListener() {
            @Override
            public void onItemSelected(String text, int position) {

                if (text.equals("全部")) {
                    binding.tvStatus.setText("空调状态");
                } else {
                    binding.tvStatus.setText(text);
                }
                statusIndex = position;
                refresh();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {

                binding.tvStatus.setTextColor(ContextCompat.getColor(getActivity(), visible ? R.color.color_theme : R.color.gray_66));
            }
        });
        popup.setData(statusOptions, statusIndex);
        DialogUtil.getInstance().partShadowDownList(this, binding.filterLayout, popup);
    }
}
