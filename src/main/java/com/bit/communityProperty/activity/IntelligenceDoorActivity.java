/*
 * Shows a paged list of door access devices for the selected community, filtered by building and
 * online state. Startup inflates the binding, wires the listeners, requests the building list once
 * and triggers a refresh. Every refresh or load-more goes through getDataList, which builds its
 * request from the shared fields currentPage, currentBuild and state. Both filter popups write
 * their choice into those fields and then call autoRefresh, so a new filter always restarts at
 * page 1. Tapping a row passes that row's record bean to the control record screen.
 */
package com.bit.communityProperty.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DoorControlRecordActivity;
import com.bit.communityProperty.activity.devicemanagement.adapter.DeviceDoorAdapter;
import com.bit.communityProperty.bean.devicemanagement.DoorControlBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.databinding.ActivityIntelligenceDoorBinding;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.widget.popup.DeviceSecPop;
import com.bit.communityProperty.widget.popup.PopupSelectBuildingCommunity;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligenceDoorActivity extends BaseCommunityActivity {
    private ActivityIntelligenceDoorBinding binding;
    /**
     * 1-based page index: pull-to-refresh resets it to 1, load-more advances it, and the response
     * callbacks read it to decide between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Online-state filter chosen in the state popup; 0 adds no onlineStatus parameter to the
     * request.
     */
    private int state=0;
    /**
     * Created on the first state popup and reused afterwards.
     */
    private DeviceSecPop deviceSecPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligence_door;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The binding's root becomes the content view, so every view below is reached through
        // binding.
        binding = ActivityIntelligenceDoorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        // The building list is fetched separately from the first page load, and buildBeanList
        // stays null until that request succeeds.
        loadBuildingList();

        // autoRefresh fires the refresh listener registered in initView, which sends the first
        // page request.
        binding.refreshLayout.autoRefresh();
    }

    private void initView() {
        setCusTitleBar("智能门禁", R.mipmap.icon_search, v -> {
            Intent intent = new Intent(this, DeviceSearchActivity.class);
            intent.putExtra("from", "IntelligenceDoorActivity");
            startActivity(intent);
        });

        binding.llSecMenjin.setOnClickListener(v -> {
            showHousePop();
        });
        binding.llSecState.setOnClickListener(v -> {
            showStatePop();
        });

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Load-more is switched back on because an earlier empty or failed page may have
            // turned it off.
            currentPage = 1;
            binding.refreshLayout.setEnableLoadMore(true);
            getDataList();
        });

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request is sent, and onError steps it back so the
            // same page is requested again next time.
            currentPage += 1;
            getDataList();
        });

        adapter = new DeviceDoorAdapter();
        adapter.setEmptyViewLayout(getContext(), R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        // Position i indexes the adapter's current list, so the bean matches the tapped row.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            DoorControlBean.RecordsBean doorBean = adapter.getItem(i);
            Intent intent = new Intent(mContext, DoorControlRecordActivity.class);
            // The record bean itself travels as an Intent extra, which requires it to be
            // Serializable or Parcelable.
            intent.putExtra("bean", doorBean);
            startActivity(intent);
        });
        binding.recyclerList.setAdapter(adapter);
    }


    private void showStatePop() {
        if(deviceSecPop==null){
            deviceSecPop = new DeviceSecPop();
        }
        // Highlights the filter header while the popup is open; the second callback restores the
        // grey text and down arrow on dismiss.
        binding.tvSecState.setTextColor(getResources().getColor(R.color.color_theme));
        binding.ivSecState.setBackgroundResource(R.mipmap.icon_arrow_up1);
        // The current state is passed in so the popup can mark it; choosing a value stores it and
        // reloads from page 1 via autoRefresh.
        deviceSecPop.showStatePop(this, state, findViewById(R.id.ll_sec_state), (state, name) -> {
            this.state = state;
            binding.tvSecState.setText(name);
            binding.refreshLayout.autoRefresh();
        },()->{
            binding.tvSecState.setTextColor(Color.parseColor("#666666"));
            binding.ivSecState.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
        });
    }

    /**
     * Index into buildBeanList of the chosen building; 0 is the placeholder entry that
     * loadBuildingList inserts first and means no building filter.
     */
    private int currentBuild=0;

    //查询楼栋列表
    private List<BuildingListBean> buildBeanList;
    private void loadBuildingList() {
        // Without a selected community no request is sent and buildBeanList stays null.
        if (BaseApplication.getSelectCommunityInfo() == null) {
            return;
        }
        String communityId = BaseApplication.getSelectCommunityInfo().getId();
        String url = BaseApplication.getBaseUrl(1) +
                "/v1/community/building/list?communityId={communityId}".replace("{communityId}", communityId);

        HttpRequest.getInstance().get(url, new HttpResponse<ApiListRes<BuildingListBean>>() {
            @Override
            public void onSuccess(ApiListRes<BuildingListBean> response) {
                if (response.isSuccess() && response.getData() != null) {
                    buildBeanList = response.getData();
                    BuildingListBean buildBean=new BuildingListBean();
                    buildBean.setName("全部门禁");
                    // Inserting at index 0 shifts every real building up by one, so popup
                    // positions match the indexes that getDataList reads and position 0 matches
                    // currentBuild's default.
                    buildBeanList.add(0,buildBean);
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showHousePop() {
        // currentBuild is passed so the popup can mark the current selection.
        PopupSelectBuildingCommunity popup = new PopupSelectBuildingCommunity(this, buildBeanList,
                currentBuild, new PopupSelectBuildingCommunity.OnSelectListener() {
            @Override
            public void onShow() {
                binding.tvSecMenjin.setTextColor(getResources().getColor(R.color.color_theme));
                binding.ivSecMenjin.setBackgroundResource(R.mipmap.icon_arrow_up1);

            }

            @Override
            public void onDismiss() {
                binding.tvSecMenjin.setTextColor(Color.parseColor("#666666"));
                binding.ivSecMenjin.setBackgroundResource(R.mipmap.icon_arrow_grey_down);

            }

            @Override
            public void onSelect(int _position) {

                // The index is stored before autoRefresh so getDataList reads the new value; for
                // example, picking the second real building gives position 2 because index 0 is
                // the placeholder.
                currentBuild=_position;
                BuildingListBean data = buildBeanList.get(_position);
                binding.tvSecMenjin.setText(data.getName());
                binding.refreshLayout.autoRefresh();
            }
        });

        // Shows the popup as a shadowed drop-down anchored under the building filter bar.
        DialogUtil.getInstance().partShadowDownList(this, binding.llSecMenjin, popup);
    }

    //门禁列表的适配器
    private DeviceDoorAdapter adapter;

    // 获取门禁列表
    private void getDataList() {
        // Request body: community id from AppConfig, optional building and state filters, and a
        // fixed page size of 10.
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", AppConfig.COMMUNITYID);
        // Index 0 sends no buildingId at all; other indexes send that building's id, or an empty
        // string if the entry carries the placeholder name.
        if (currentBuild != 0){
            map.put("buildingId", buildBeanList.get(currentBuild).getName().equals("全部门禁")?"":buildBeanList.get(currentBuild).getId());
        }
        if (state!=0){
            map.put("onlineStatus", state);
        }
        map.put("page", currentPage);
        map.put("size", 10);

        String baseUrl = BaseApplication.getBaseUrl(1);
        String url = baseUrl + "/v1/communityIoT/record/door/list";

        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<DoorControlBean>>() {
            @Override
            public void onSuccess(ApiRes<DoorControlBean> response) {
                if (response.isSuccess()) {
                    DoorControlBean data = response.getData();
                    // A null or empty records list counts as the end of the data.
                    if (data != null && data.getRecords() != null && !data.getRecords().isEmpty()) {
                        // Page 1 replaces the list after a refresh or filter change; later pages
                        // are appended to what is already shown.
                        if (currentPage == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                    } else {
                        if (currentPage == 1) {
                            adapter.submitList(new ArrayList<>());
                        }
                        // Load-more stays off after an empty page until the next refresh turns it
                        // back on.
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (currentPage == 1) {
                        adapter.submitList(new ArrayList<>());
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(response.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                // A failed first page clears the list so rows from the previous filter are not
                // left on screen; a failed later page undoes the increment, so a failure on page 3
                // leaves currentPage at 2.
                if (currentPage == 1) {
                    adapter.submitList(new ArrayList<>());
                } else {
                    currentPage -= 1;
                }
                ToastUtils.showShort(msg);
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
