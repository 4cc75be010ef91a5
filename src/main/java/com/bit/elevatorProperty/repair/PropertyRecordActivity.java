package com.bit.elevatorProperty.repair;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.repair.PropertyRecordListBean;
import com.bit.elevatorProperty.repair.adapter.PropertyRecordAdapter;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 物业报修记录
 */
public class PropertyRecordActivity extends BaseCommunityActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PropertyRecordAdapter adapter;
    private String repairId;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_record;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        repairId = getIntent().getStringExtra("repair_id");
        setCusTitleBar("物业报修记录");
        adapter = new PropertyRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getRecordList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getRecordList();
        });
        getRecordList();
    }

    /**
     * 该急修单的物业报修记录
     */
    private void getRecordList() {
        BaseMap<Object> map = new BaseMap<>(2);
        map.put("declareId", repairId);
        map.put("page", page);
        map.put("size", 10);
        BaseNetUtis.getInstance().post("/v1/declare/declareItem/list", map, new DateCallBack<PropertyRecordListBean>() {
            @Override
            public void onSuccess(int code, PropertyRecordListBean data) {
                super.onSuccess(code, data);
                if (code == 2 && data != null && data.getRecords() != null) {
                    List<PropertyRecordListBean.RecordsBean> records = data.getRecords();
                    if (page == 1) {
                        adapter.setDataList(records);
                    } else {
                        adapter.addAll(records);
                    }
                    refreshLayout.setNoMoreData(adapter.getItemCount() >= data.getTotal());
                }
                if (adapter.getItemCount() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    showNoDateViewVisiable();
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    showNoDateViewGone();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
