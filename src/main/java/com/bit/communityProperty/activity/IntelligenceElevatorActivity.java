/*
 * Shows a paged, filterable list of community elevators and opens a detail screen for a tapped
 * item. The initial load, pull-to-refresh and both filter choices go through refreshList, which
 * resets the page to 1, while load-more increments the page. Both paths end in loadElevators,
 * which posts the current filters and page, then replaces or appends adapter rows depending on
 * whether the page is 1. The pageNumber, selectedBuilding and serviceStatus fields are read at
 * request time, and one lazily created FilterPopup serves both filter buttons.
 */
package com.bit.communityProperty.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import adapter.ElevatorAdapter;

import com.bit.lib.base.BaseActivity;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.widget.popup.FilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quickadapter.BaseListAdapter;

import refresh.RefreshFooter;

import util.ToastUtils;

import databinding.ActivityIntelligenceElevatorBinding;

public class IntelligenceElevatorActivity extends BaseActivity
{
    private ActivityIntelligenceElevatorBinding binding;
    private ElevatorAdapter adapter;
    /**
     * Null means no building filter, so loadElevators sends no buildingIds.
     */
    private BuildingListBean selectedBuilding;
    private FilterPopup filterPopup;

    // 分页参数
    private int pageNumber = 1;

    // 搜索参数
    private int serviceStatus = -1; // -1表示全部

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_intelligence_elevator;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState)
    {
        // Views are reached through this binding, so it must be set before initViews and the first
        // load use it.
        binding = ActivityIntelligenceElevatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        // The first load requests page 1 with no building filter and all statuses.
        refreshList();
    }

    private void initViews()
    {
        // 设置自定义标题栏
        setCusTitleBar("智能电梯", R.mipmap.icon_search, this::openSearch);

        // RecyclerView
        adapter = new ElevatorAdapter();

        adapter.setOnItemClickListener(this::onElevatorClick);

// 配置空布局
        adapter.setEmptyView(getContext(), R.layout.layout_empty_list);

        // Turns on the empty layout set above, which shows when loadElevators sets an empty list
        // after an empty or failed first page.
        adapter.setUseEmpty(true);

        binding.recyclerView.setAdapter(adapter);

        // 下拉刷新与上拉加载
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // refreshList turns load-more on, and loadElevators turns it off once a page comes back
        // empty or fails.
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 楼栋筛选
        binding.llBuildingFilter.setOnClickListener(this::onBuildingFilterClick);

        // 服务状态筛选
        binding.llStatusFilter.setOnClickListener(this::onStatusFilterClick);
    }

    /**
     * 打开搜索
     */
    private void openSearch(View v)
    {
        Intent intent = new Intent(this, DeviceSearchActivity.class);
        intent.putExtra("from", "IntelligenceElevaterActivity");
        startActivity(intent);
    }

    /**
     * 电梯点击
     */
    private void onElevatorClick(BaseListAdapter parent, View view, int position)
    {
        // The position indexes the adapter's rows, which loadElevators fills from the response
        // records.
        ElevatorListBean.Records record = adapter.getItem(position);

        Intent intent = new Intent(mContext, DeviceInfoActivity.class);
        intent.putExtra("elevatorId", record.getId());
        intent.putExtra("from", "2");
        startActivity(intent);
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshFooter refreshLayout)
    {
        refreshList();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore(RefreshFooter refreshLayout)
    {
        // The page is incremented before the request. For example, after pages 1 and 2, load-more
        // asks for page 3, and the success handler appends because pageNumber is not 1. onError
        // puts a load-more page back, so the next load-more asks for it again.
        pageNumber++;
        loadElevators();
    }

    /**
     * 点击楼栋筛选
     */

    private void onBuildingFilterClick(View view)
    {
        showBuildingPopup();
    }

    /**
     * 点击服务状态筛选
     */

    private void onStatusFilterClick(View view)
    {
        showStatusPopup();
    }

    /**
     * 选择楼栋
     */
    private void onBuildingSelected(BuildingListBean i)
    {
        // The option named 全部梯禁 means every building, so it clears the filter instead of storing
        // the bean. The label still shows the chosen name.
        if (i.getName().equals("全部梯禁"))
        {
            selectedBuilding = null;
        }
        else
        {
            selectedBuilding = i;
        }

        binding.tvBuilding.setText(i.getName());

        // Starts the refresh layout's refresh, so onRefresh reloads from page 1 with the new
        // filter.
        binding.refreshLayout.autoRefresh();
    }

    //楼栋恢复颜色
    private void resetBuildingArrow(){
        // Passed to the popup as its close callback. It returns the header from the theme color
        // set in showBuildingPopup to grey with a down arrow.
        binding.tvBuilding.setTextColor(Color.parseColor("#666666"));
        binding.ivBuildingArrow.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
    }

    /**
     * 选择服务状态
     */
    private void onStatusSelected(int g, String s)
    {
        // g is the status code sent as elevatorDeviceServiceStatus. A value of -1 means all
        // statuses and leaves the parameter out.
        serviceStatus = g;
        binding.tvStatus.setText(s);
        binding.refreshLayout.autoRefresh();
    }

    //恢复颜色
    private void resetStatusArrow(){
        binding.tvStatus.setTextColor(Color.parseColor("#666666"));
        binding.ivStatusArrow.setBackgroundResource(R.mipmap.icon_arrow_grey_down);
    }

    /**
     * 刷新列表
     */
    private void refreshList()
    {
        // Page 1 makes the response replace the list rather than append to it. This also turns
        // load-more back on after an empty page has turned it off.
        pageNumber = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadElevators();
    }

    /**
     * 加载电梯列表
     */
    private void loadElevators()
    {
        Map<String, Object> params = new HashMap<>();

        // 楼栋筛选
        if (selectedBuilding != null)
        {
            ArrayList<Object> selectedNos = new ArrayList<>();
            // 检查是否是"全部"选项
            if (!selectedBuilding.getName().equals("全部梯禁"))
            {
                selectedNos.add(selectedBuilding.getId());
                params.put("buildingIds", selectedNos);
            }

        }
        params.put("page", pageNumber);
        // Each request asks for 10 records per page.
        params.put("size", 10);

        // 设备状态（-1表示全部）
        if (serviceStatus != -1)
        {
            params.put("elevatorDeviceServiceStatus", serviceStatus);
        }

        // The community id is sent only when a current community exists.
        if (BaseApplication.getCurrentCommunity() != null)
        {
            params.put("communityId", BaseApplication.getCurrentCommunity().getId());
        }

        String url = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/list";
        HttpRequest.getInstance().post(url, params, new HttpResponse<ApiRes<ElevatorListBean>>()
        {
            @Override
            public void onSuccess(ApiRes<ElevatorListBean> res)
            {
                if (res.isSuccess())
                {
                    ElevatorListBean data = res.getData();
                    // An empty or missing page ends paging. On page 1 the list is cleared so the
                    // empty layout shows, and on later pages the existing rows stay.
                    if (data != null && data.getRecords() != null && !data.getRecords().isEmpty())
                    {
                        if (pageNumber == 1)
                        {
                            adapter.setList(data.getRecords());
                        }
                        else
                        {
                            adapter.addData(data.getRecords());
                        }
                    }
                    else
                    {
                        if (pageNumber == 1)
                        {
                            adapter.setList(new ArrayList<>());
                        }
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                }
                else
                {
                    // A failed response is handled like an empty page, and a toast also shows the
                    // server's message.
                    if (pageNumber == 1)
                    {
                        adapter.setList(new ArrayList<>());
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                    ToastUtils.show(res.getMessage());
                }
            }

            @Override
            public void onError(String msg)
            {
                // A network error shows a toast and leaves the list unchanged; a failed load-more
                // page is put back.
                ToastUtils.show(msg);
                if (pageNumber > 1)
                {
                    pageNumber--;
                }
            }

            @Override
            public void onFinished()
            {
                // Both indicators are stopped, because either a refresh or a load-more may have
                // started this request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * 显示楼栋筛选Popup
     */

    private void showBuildingPopup()
    {
        // One FilterPopup instance is created on first use and shared by both filters.
        if (filterPopup == null)
        {
            filterPopup = new FilterPopup();
        }

        // 改变筛选项状态
        binding.tvBuilding.setTextColor(getResources().getColor(R.color.color_theme));
        // While the popup is open, the header shows in the theme color with an up arrow, and
        // resetBuildingArrow undoes this.
        binding.ivBuildingArrow.setBackgroundResource(R.mipmap.icon_arrow_up1);

        // The current selection is passed in along with the view whose id is ll_sec_door. The
        // callbacks handle a choice and the popup closing.
        filterPopup.showBuildingFilter(this, selectedBuilding, findViewById(R.id.ll_sec_door), this::onBuildingSelected, this::resetBuildingArrow);

    }

    /**
     * 显示服务状态筛选Popup
     */

    private void showStatusPopup()
    {
        if (filterPopup == null)
        {
            filterPopup = new FilterPopup();
        }

        binding.tvStatus.setTextColor(getResources().getColor(R.color.color_theme));
        binding.ivStatusArrow.setBackgroundResource(R.mipmap.icon_arrow_up1);

        // The status filter follows the same pattern: the current serviceStatus is passed in, and
        // onStatusSelected receives the chosen code and its label.
        filterPopup.showStatusFilter(this, serviceStatus, findViewById(R.id.ll_sec_state), this::onStatusSelected, this::resetStatusArrow);
    }

}
