/*
 * Shows a paged list of elevators for the selected community, filtered by building and service
 * status. Refresh and load-more both call getDataList, which reads the shared fields currentPage,
 * buildBean and state. The two filter popups update those fields and call autoRefresh. Each
 * request captures a sequence number and its page, so only the latest request may change the list
 * or roll back the page. Tapping a row opens the device info screen with the elevator's id.
 */
package com.bit.communityProperty.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.activity.devicemanagement.adapter.DeviceElevatorAdapter;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.databinding.ActivityIntelligenceElevatorBinding;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.widget.popup.DeviceSecPop;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IntelligenceElevaterActivity extends BaseCommunityActivity {
    private ActivityIntelligenceElevatorBinding binding;
    private int currentPage = 1;
    /**
     * Incremented for each request; a callback whose captured number no longer matches belongs to
     * a superseded request.
     */
    private int requestSeq = 0;
    /**
     * Service-status filter; -1 means none, so no status parameter is sent, while 0 is sent as a
     * real filter.
     */
    private int state=-1;
    private DeviceSecPop deviceSecPop;
    private DeviceElevatorAdapter adapter;
    /**
     * Chosen building, or null when nothing is picked yet or the placeholder entry was chosen.
     */
    private BuildingListBean buildBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligence_elevator;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityIntelligenceElevatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        binding.refreshLayout.autoRefresh();
    }

    private void initView() {
        setCusTitleBar("智能电梯", R.mipmap.icon_search, v -> {
            Intent intent = new Intent(this, DeviceSearchActivity.class);
            intent.putExtra("from", "IntelligenceElevaterActivity");
            startActivity(intent);
        });


        adapter = new DeviceElevatorAdapter();

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ElevatorListBean.Records doorBean = adapter.getItem(i);
            Intent intent = new Intent(mContext, DeviceInfoActivity.class);
            intent.putExtra("elevatorId", doorBean.getId());
            intent.putExtra("from", "2");
            startActivity(intent);
        });
        adapter.setEmptyViewLayout(getContext(), R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        binding.recyclerList.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            // Load-more is switched back on because an earlier empty or failed page can have
            // turned it off.
            binding.refreshLayout.setEnableLoadMore(true);
            getDataList();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request is sent; onError restores it only if this
            // request is still the latest.
            currentPage++;
            getDataList();
        });

        binding.llSecDoor.setOnClickListener(v -> showHousePop());
        binding.llSecState.setOnClickListener(v -> showStatePop());
    }


    private void showStatePop() {
        if(deviceSecPop==null){
            deviceSecPop = new DeviceSecPop();
        }
        binding.tvSecState.setTextColor(getResources().getColor(R.color.color_theme));
        binding.ivSecState.setBackgroundResource(R.mipmap.icon_arrow_up1);
        // The current state is passed so the popup can mark it; a pick stores the value and
        // reloads from page 1.
        deviceSecPop.showElevatorStatePop(this, state, findViewById(R.id.ll_sec_state), (state, name) -> {
            this.state = state;
            binding.tvSecState.setText(name);
            binding.refreshLayout.autoRefresh();
        },()->{
            binding.tvSecState.setTextColor(Color.parseColor("#666666"));
            binding.ivSecState.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
        });
    }

    private void showHousePop() {
        if(deviceSecPop==null){
            deviceSecPop = new DeviceSecPop();
        }
        binding.tvSecDoor.setTextColor(getResources().getColor(R.color.color_theme));
        binding.ivSecDoor.setBackgroundResource(R.mipmap.icon_arrow_up1);
        // The current building is passed so the popup can mark it; the lambda parameter shadows
        // the field of the same name.
        deviceSecPop.showPop_Elevater(this,buildBean, findViewById(R.id.ll_sec_door), buildBean -> {
            // Choosing the placeholder entry clears the filter by nulling the field, while its
            // name is still shown as the header text.
            if(buildBean.getName().equals("全部梯禁")){
                this.buildBean=null;
            }else {
                this.buildBean=buildBean;
            }
            binding.tvSecDoor.setText(buildBean.getName());
            binding.refreshLayout.autoRefresh();
        },()->{
            binding.tvSecDoor.setTextColor(Color.parseColor("#666666"));
            binding.ivSecDoor.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
        });
    }

    // 获取电梯列表
    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        // buildingIds is sent as a one-element list only for a real building; a null field or the
        // placeholder leaves the key out.
        if (buildBean!=null){
            ArrayList<String> buildingIds = new ArrayList<>();
            if (!buildBean.getName().equals("全部梯禁")){
                buildingIds.add(buildBean.getId());
                map.put("buildingIds", buildingIds);
            }
        }

        map.put("page", currentPage);
        map.put("size", 10);
        if (state!=-1){
            map.put("elevatorDeviceServiceStatus", state);
        }

        // communityId is left out when no community is selected.
        if (BaseApplication.getSelectCommunityInfo()!=null){
            map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        }
        String baseUrl = BaseApplication.getBaseUrl(1);
        String url = baseUrl + "/v1/communityIoT/elevator/list";
        // The callbacks use the captured seq and page rather than the fields, which later
        // refreshes may change; for example, a load-more sent for page 2 with seq 5 is discarded
        // if a filter refresh starts seq 6 before it returns.
        final int seq = ++requestSeq;
        final int page = currentPage;

        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<ElevatorListBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorListBean> response) {
                // Stale responses are ignored so an old page cannot overwrite or append to the
                // list of a newer filter.
                if (seq != requestSeq) {
                    return;
                }
                if (response.isSuccess()) {
                    ElevatorListBean data = response.getData();
                    if (data != null && data.getRecords() != null && !data.getRecords().isEmpty()) {
                        // The captured page, not currentPage, decides between replacing and
                        // appending.
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                    } else {
                        if (page == 1) {
                            adapter.submitList(new ArrayList<>());
                        }
                        // An empty result ends paging until the next refresh.
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (page == 1) {
                        adapter.submitList(new ArrayList<>());
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(response.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                // Only the latest request rolls the page back, and only above page 1; for example,
                // a failure on page 3 sets currentPage to 2, so the next load-more asks for page 3
                // again. The list is left unchanged on error.
                if (seq == requestSeq && page > 1) {
                    currentPage = page - 1;
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {
                // There is no sequence check here, so the indicators also stop for requests whose
                // result was dropped.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }
}
