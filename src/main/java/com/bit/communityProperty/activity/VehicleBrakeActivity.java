/*
 * Lists the vehicle gates of the current community in pages of ten, with pull-to-refresh and
 * load-more, using the adapter from CarFragment. Refresh asks for page 1 and load-more asks for
 * page plus one. Each successful reply resets or extends the records list, then submits a copy of
 * it to the adapter. Tapping a row opens CarRecordActivity with that gate bean as the "bean"
 * extra.
 */
package com.bit.communityProperty.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.CarRecordActivity;
import com.bit.communityProperty.activity.devicemanagement.fragment.CarFragment;
import com.bit.communityProperty.bean.devicemanagement.CarBrakeBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车闸道闸
 */
public class VehicleBrakeActivity extends BaseCommunityActivity {
    private SmartRefreshLayout refreshLayout;
    private CarFragment.CarBrakeAdapter adapter;
    /**
     * Rows gathered across all loaded pages; the adapter only ever receives copies of this list.
     */
    private final List<CarBrakeBean.RecordsBean> records = new ArrayList<>();
    /**
     * Last page that loaded successfully. It only advances in the success path, so a failed
     * load-more asks for the same next page again.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("车闸道闸");
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        adapter = new CarFragment.CarBrakeAdapter();
        adapter.setEmptyViewLayout(getContext(), R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(mContext, CarRecordActivity.class);
            intent.putExtra("bean", adapter.getItem(i));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> getCarBrakeList(1));
        // For example, after page 2 has loaded, load-more requests page 3.
        refreshLayout.setOnLoadMoreListener(layout -> getCarBrakeList(page + 1));
        getCarBrakeList(1);
    }

    // 获取车闸列表
    private void getCarBrakeList(int pageNum) {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", BaseApplication.getCommunityId());
        BaseNetUtis.getInstance().post("/v1/vehicle/gate/page?page=" + pageNum + "&size=10", map, new DateCallBack<CarBrakeBean>() {
            @Override
            public void onSuccess(int code, CarBrakeBean data) {
                super.onSuccess(code, data);
                // Both spinners are stopped on every reply, because one callback serves refresh
                // and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (code != 2 || data == null) {
                    return;
                }
                // Recorded only once data has arrived, so the counter matches what is shown.
                page = pageNum;
                if (pageNum == 1) {
                    // Page 1 means a refresh, so earlier pages are dropped before the new rows are
                    // added.
                    records.clear();
                }
                if (data.getRecords() != null) {
                    records.addAll(data.getRecords());
                }
                // A new ArrayList is handed over, so the adapter never holds the records object
                // that later clears and additions change.
                adapter.submitList(new ArrayList<>(records));
                // Stops load-more once the current page reaches the total; for example, page 3 of
                // 3 sets no more data, and a total of 0 stops it at once.
                refreshLayout.setNoMoreData(data.getCurrentPage() >= data.getTotalPage());
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
