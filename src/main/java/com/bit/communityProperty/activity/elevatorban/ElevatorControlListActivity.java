/*
 * Lists the elevators of the selected community page by page and opens the control detail screen
 * for the tapped item. Loading is driven by the refresh layout: pull-to-refresh and every building
 * change restart at page 1, and load-more fetches the next page. A building popup picks an index
 * into a building list whose first entry is a synthetic "all" item. Index 0 sends no building
 * filter, and any other index sends that building's id. Pages of 10 records are replaced or
 * appended depending on whether page is 1.
 */
package com.bit.communityProperty.activity.elevatorban;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.DeviceSearchActivity;
import com.bit.communityProperty.activity.elevatorban.adapter.ElevatorControlListAdapter;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.databinding.ActivityElevatorControlListBinding;
import com.bit.communityProperty.net.Url;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.widget.popup.PopupSelectBuildingCommunity;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElevatorControlListActivity extends BaseCommunityActivity {

    private ActivityElevatorControlListBinding binding;
    private ElevatorControlListAdapter adapter;

    /**
     * 1-based page number of the last requested page; getData uses it both for the request and to
     * choose between replacing and appending.
     */
    private int page = 1;

    /**
     * Index into buildBeanList, where 0 is the synthetic "全部电梯" (all elevators) entry added after
     * loading.
     */
    private int currentBuild = 0;
    private List<BuildingListBean> buildBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_control_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityElevatorControlListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        loadBuildingList();
        // autoRefresh fires the refresh listener, so the first load goes through the same path
        // that resets page to 1.
        binding.refreshLayout.autoRefresh();
    }

    private void initView() {
        setCusTitleBar("电梯列表", R.mipmap.icon_search, v -> {
            Intent intent = new Intent(this, DeviceSearchActivity.class);
            intent.putExtra("from", "elevatorControl");
            startActivity(intent);
        });

        adapter = new ElevatorControlListAdapter();
        adapter.setEmptyViewLayout(getContext(), R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(mContext, ElevatorControlDetailActivity.class);
            // The item's id becomes the "id" extra that the detail screen reads to build its
            // request URLs.
            intent.putExtra("id", adapter.getItem(i).getId());
            startActivity(intent);
        });
        binding.recyclerList.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Load-more is re-enabled because an earlier empty page or error may have turned it
            // off.
            binding.refreshLayout.setEnableLoadMore(true);
            getData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getData();
        });
        binding.llSelectBuilding.setOnClickListener(v -> ll_select_building());
    }

    //获取楼栋列表数据
    private void loadBuildingList() {
        // Without a selected community the building list is not loaded and buildBeanList stays
        // unset.
        if (BaseApplication.getSelectCommunityInfo() == null) {
            return;
        }
        String communityId = BaseApplication.getSelectCommunityInfo().getId();
        // The replace call binds to the string literal before the base URL is prepended, so only
        // the path template is substituted.
        String url = BaseApplication.getBaseUrl(1) + "/v1/community/building/list?communityId={communityId}".replace("{communityId}", communityId);
        HttpRequest.getInstance().get(url, new HttpResponse<ApiListRes<BuildingListBean>>() {
            @Override
            public void onSuccess(ApiListRes<BuildingListBean> res) {
                if (res.isSuccess() && res.getData() != null) {
                    buildBeanList = res.getData();
                    BuildingListBean allBuildingListBean = new BuildingListBean();
                    allBuildingListBean.setName("全部电梯");
                    // The inserted entry has only a name, so it sits at index 0 and is never used
                    // as a building id.
                    buildBeanList.add(0, allBuildingListBean);
                } else {
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    void ll_select_building() {

        PopupSelectBuildingCommunity popupSelectBuildingCommunity = new PopupSelectBuildingCommunity(this, buildBeanList, currentBuild, new PopupSelectBuildingCommunity.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                currentBuild = position;
                BuildingListBean bean = buildBeanList.get(position);
                binding.tvSelectBuilding.setText(bean.getName());
                // autoRefresh reloads from page 1 with the newly selected building index.
                binding.refreshLayout.autoRefresh();
            }

            @Override
            public void onShow() {
                binding.tvSelectBuilding.setTextColor(getResources().getColor(R.color.color_theme));
                binding.ivSelectBuilding.setBackgroundResource(R.mipmap.icon_arrow_up1);
            }

            @Override
            public void onDismiss() {
                binding.tvSelectBuilding.setTextColor(Color.parseColor("#666666"));
                binding.ivSelectBuilding.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
            }
        });
        DialogUtil.getInstance().partShadowDownList(this, binding.llSelectBuilding, popupSelectBuildingCommunity);
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Index 0 means all buildings and sends no "buildingIds"; any other index sends a
        // one-element list with that building's id.
        if (currentBuild != 0) {
            ArrayList<String> buildingIds = new ArrayList<>();
            if (!buildBeanList.get(currentBuild).getName().equals("全部梯禁")) {
                buildingIds.add(buildBeanList.get(currentBuild).getId());
                map.put("buildingIds", buildingIds);
            }
        }
        map.put("page", page);
        // Page size 10 is fixed; paging stops only when an empty page arrives, not when a short
        // page arrives.
        map.put("size", 10);
        if (BaseApplication.getSelectCommunityInfo() != null) {
            map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        }
        String url = Url.COMMUNITY_ELEVATOR_CONTROL_LIST;
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<ElevatorListBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorListBean> res) {
                if (res.isSuccess()) {
                    ElevatorListBean data = res.getData();
                    // An empty page ends paging: on page 1 the list is cleared so the empty view
                    // appears, and on later pages the existing items stay.
                    if (data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
                        if (page == 1) {
                            adapter.submitList(new ArrayList<>());
                        }
                        binding.refreshLayout.setEnableLoadMore(false);
                    } else {
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            // Later pages are appended; for example page 3 adds records 21 to 30
                            // after the 20 already shown.
                            adapter.addAll(data.getRecords());
                        }
                    }
                } else {
                    if (page == 1) {
                        adapter.submitList(new ArrayList<>());
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                // A failed load-more rolls page back, so the next load-more asks for the same page
                // again; page 1 is never reduced.
                if (page > 1) {
                    page -= 1;
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {
                // Both finish calls run after every outcome so neither the refresh nor the
                // load-more indicator stays spinning.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

}
