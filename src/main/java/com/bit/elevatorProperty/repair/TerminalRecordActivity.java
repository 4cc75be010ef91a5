package com.bit.elevatorProperty.repair;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.net.Url;
import com.bit.elevatorProperty.bean.repair.TerminalRecordListBean;
import com.bit.elevatorProperty.repair.adapter.TerminalRecordAdapter;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 终端上报记录
 */
public class TerminalRecordActivity extends BaseCommunityActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TerminalRecordAdapter adapter;
    private String elevatorDeclareId;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_record;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        elevatorDeclareId = getIntent().getStringExtra("elevatorDeclareId");
        setCusTitleBar("终端上报记录");
        adapter = new TerminalRecordAdapter(this);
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
     * 该急修单的终端上报记录
     */
    private void getRecordList() {
        BaseMap<Object> map = new BaseMap<>(2);
        map.put("elevatorDeclareId", elevatorDeclareId);
        map.put("page", page);
        map.put("size", 10);
        BaseNetUtis.getInstance().post(Url.TERMINAL_RECORD_LIST, map, new DateCallBack<TerminalRecordListBean>() {
            @Override
            public void onSuccess(int code, TerminalRecordListBean data) {
                super.onSuccess(code, data);
                if (code == 2 && data != null && data.getRecords() != null) {
                    List<TerminalRecordListBean.RecordsBean> records = data.getRecords();
                    if (page == 1) {
                        adapter.setDataList(records);
                    } else {
                        adapter.addAll(records);
                    }
                    refreshLayout.setNoMoreData(adapter.getItemCount() >= data.getTotal());
                } else if (page > 1) {
                    page--;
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
