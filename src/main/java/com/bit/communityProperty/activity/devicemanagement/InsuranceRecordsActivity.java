/*
 * Shows the insurance records of one elevator, whose id arrives as the "elevatorId" extra. It uses
 * the shared device list layout with load-more turned off, so the whole list comes from one GET
 * request that pull-to-refresh repeats. Each row shows the company and policy number, the
 * start-to-end date range, and an empty status.
 */
package com.bit.communityProperty.activity.devicemanagement;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.InsuranceRecordBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 电梯保险记录
 */
public class InsuranceRecordsActivity extends BaseCommunityActivity {
    private SmartRefreshLayout refreshLayout;
    private InsuranceAdapter adapter;
    private String elevatorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("保险记录");
        // The id is put into the request path, so it must be read before getInsuranceList runs.
        elevatorId = getIntent().getStringExtra("elevatorId");
        refreshLayout = findViewById(R.id.refresh_layout);
        // The list comes from one unpaged request, so only refresh is left enabled.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        adapter = new InsuranceAdapter();
        adapter.setEmptyViewLayout(getContext(), R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> getInsuranceList());
        getInsuranceList();
    }

    // 获取保险记录
    private void getInsuranceList() {
        // For example, id "12" gives "/v1/elevator/12/insurance/list".
        String url = "/v1/elevator/{id}/insurance/list".replace("{id}", elevatorId);
        // An empty parameter map is sent; the elevator is named only by the path.
        BaseNetUtis.getInstance().get(url, new BaseMap(1), new DateCallBack<List<InsuranceRecordBean>>() {
            @Override
            public void onSuccess(int code, List<InsuranceRecordBean> data) {
                super.onSuccess(code, data);
                // The spinner stops on every reply, whatever the code.
                refreshLayout.finishRefresh();
                if (code == 2) {
                    // A null list becomes empty so the empty view appears; a reply with any code
                    // other than 2 keeps the old rows.
                    adapter.submitList(data == null ? new ArrayList<>() : data);
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Also stopped on failure, otherwise the refresh spinner would keep running.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Static nested adapter, so it holds no reference to the activity.
     */
    private static class InsuranceAdapter extends BaseQuickAdapter<InsuranceRecordBean, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, InsuranceRecordBean item) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getInsuranceCompany() + "  " + item.getPolicyNo());
            TextView tvDate = holder.getView(R.id.tv_date);
            tvDate.setText(item.getStartDate() + " 至 " + item.getEndDate());
            TextView tvStatus = holder.getView(R.id.tv_status);
            // The status text is set to empty for every row, so a recycled holder shows no
            // leftover status.
            tvStatus.setText("");
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_device_record, parent);
        }
    }
}
