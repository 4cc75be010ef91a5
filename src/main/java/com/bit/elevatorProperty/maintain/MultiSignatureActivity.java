/*
 * Lets the user pick several signature work orders for the current community and hands their ids
 * to MaintenanceEvaluationActivity. The order list is fetched in one request on every resume and
 * on pull-to-refresh. Each tap or select-all press changes selection in the adapter, and
 * updateSelectedCount then recomputes the select-all icon and the "selected" text from the
 * adapter's state. The Next button collects the selected ids, opens the evaluation screen with
 * type 1 and closes this one.
 */
package com.bit.elevatorProperty.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.elevatorProperty.bean.maintain.SignatureOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bit.communityProperty.network.ApiUrls;
import com.bit.common.base.BaseLayoutActivity;
import com.bit.elevatorProperty.maintain.adapter.SignatureOrderAdapter;
import com.bit.lib.util.ToastUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.bit.communityProperty.databinding.ActivityMaintainMultiSignatureBinding;

public class MultiSignatureActivity extends BaseLayoutActivity {

    private ActivityMaintainMultiSignatureBinding binding;
    private SignatureOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintain_multi_signature;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityMaintainMultiSignatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCusTitleBar("批量物业签名");
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setEnableLoadMore(false);
        adapter = new SignatureOrderAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
        binding.tvCommunity.setText(BaseApplication.getCurrentUser().getName());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * Toggle first, then recount, so the footer text and the select-all icon always reflect the
     * adapter after the change.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        adapter.toggle(position);
        updateSelectedCount(adapter.getSelectedCount());
    }

    /**
     * Requests page 1 with size 999 so that all orders arrive in a single response; this screen
     * never asks for a second page.
     */
    private void reload() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", 1);
        param.put("size", 999);
        param.put("communityId", BaseApplication.getCommunityId());
        String url = ApiUrls.signatureOrderList;
        HttpRequest.getInstance().post(url, param, new HttpResponse<ApiRes<SignatureOrderBean>>() {
            @Override
            public void onSuccess(ApiRes<SignatureOrderBean> response) {
                if (binding == null) {
                    return;
                }
                if (response.isSuccess() && response.getData() != null) {
                    List<SignatureOrderBean.DataBean> data = response.getData().getRecords();
                    if (data != null && !data.isEmpty()) {
                        adapter.submitList(data);
                        // A freshly loaded list starts the counter at zero rather than asking the
                        // adapter for its count.
                        updateSelectedCount(0);
                        // The header shows the server's total, which can be larger than the number
                        // of rows shown if more than 999 orders exist.
                        binding.tvCount.setText("(" + response.getData().getTotal() + ")");
                    }else {
                        adapter.submitList(new ArrayList<>());
                        updateSelectedCount(0);
                        binding.tvCount.setText("(0)");
                    }
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFinished() {
                // The request can finish after onDestroy has set binding to null, so the refresh
                // layout is only touched while the binding still exists.
                if (binding != null) {
                    binding.refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void updateSelectedCount(int selectedCount) {

        // The unchecked icon shows while fewer than all rows are selected. For example, 2 of 3
        // selected gives ic_ws and 3 of 3 gives ic_ys. An empty list with 0 selected also gives
        // ic_ys, because 0 < 0 is false.
        binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                selectedCount < adapter.getItemCount() ? R.mipmap.ic_ws : R.mipmap.ic_ys,
                0, 0, 0
        );
        binding.tvSelected.setText("已选" + selectedCount + "个工单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    public void buttonNext(View v) {
        // At least one order must be selected. Otherwise a toast asks the user to choose a work
        // order and nothing is started.
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.show("请选择工单");
        } else {
            // A raw ArrayList is Serializable, so putExtra stores it under "orderList" as a
            // Serializable extra.
            ArrayList orderIds = new ArrayList<>();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItem(i).isSelect()) {
                    orderIds.add(adapter.getItem(i).getId());
                }
            }
            Intent intent = new Intent(this, MaintenanceEvaluationActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("orderList", orderIds);
            startActivity(intent);
            // Finishing here means leaving the evaluation screen does not return to this selection
            // list.
            finish();
        }
    }

    public void buttonSelectAll(View v) {
        // If any row is unselected, everything is selected; if all rows are already selected,
        // everything is cleared. For example, 5 of 5 selected calls selectAll(false).
        adapter.selectAll(adapter.getSelectedCount() < adapter.getItemCount());
        updateSelectedCount(adapter.getSelectedCount());
    }
}
