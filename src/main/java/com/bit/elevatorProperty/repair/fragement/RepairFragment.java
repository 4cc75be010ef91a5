/*
 * Shows a paged list of repair orders for a property user, fetched from
 * /v1/declare/perRepairListForProperty. newInstance stores a tab index in the arguments, and
 * initViewAndData maps index 0 to request type 1 and index 1 to type 2. initViewAndData also
 * starts the first request and builds a CommonRvAdapter over the shared repairs list. onRefresh
 * and onLoadMore, driven by an outside RefreshLayout, move currentPage and call getRepairData,
 * whose callback appends records, updates paging and toggles the empty and no-network views.
 * Tapping a row opens RepairDetailActivity with that record's id.
 */
package com.bit.elevatorProperty.repair.fragement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.repair.RepairBean;
import com.bit.elevatorProperty.repair.RepairDetailActivity;
import com.bit.elevatorProperty.repair.utils.RepairUtils;
import com.bit.elevatorProperty.utils.StringFormatUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.nonet.ClickProxy;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 报修
 */
public class RepairFragment extends BaseCommunityFragment {
    @BindView(com.example.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_nodate;

    private CommonRvAdapter<RepairBean.Record> mRepairAdapter;
    /**
     * Tab index from the arguments; it stays -1 when none is given, in which case the switches
     * below never send a request.
     */
    private int index = -1;
    /**
     * Backing list shared by the adapter, the click handler and the network callback; rows change
     * only when this list is changed and the adapter is notified.
     */
    private List<RepairBean.Record> repairs = new ArrayList<>();
    /**
     * 1-based page of the last request. A code-2 response overwrites both counters with the
     * server's values.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    public static RepairFragment newInstance(int index) {

        Bundle args = new Bundle();
        // The key "arguments" must match the one read back in initViewAndData.
        args.putInt("arguments", index);
        RepairFragment fragment = new RepairFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair;
    }

    @Override
    protected void initViewAndData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("arguments", -1);
        }
        // The first request is sent before the adapter exists, which is why the network callbacks
        // check mRepairAdapter for null.
        switch (index) {
            case 0:
                getRepairData(1);
                break;
            case 1:
                getRepairData(2);
                break;
        }

        mRepairAdapter = new CommonRvAdapter<RepairBean.Record>(mActivity, R.layout.work_item_repair, repairs) {
            @Override
            protected void convert(ViewHolderRv holder, RepairBean.Record repair, int position) {
                int status = repair.getStatus();
                TextView statusView = holder.getView(R.id.tv_status);
                TextView signatureStatusView = holder.getView(R.id.tv_signature_status);
                statusView.setText(RepairUtils.getStatuStr(status));
                holder.setText(R.id.tv_elevator_name, repair.getElevatorName());
                holder.setText(R.id.tv_elevator_register, repair.getRegisterCode());
                holder.setText(R.id.tv_elevator_type, repair.getTypeName());
                holder.setText(R.id.tv_house_name, repair.getCommunityName());
                holder.setText(R.id.tv_floor_building, repair.getBuildName());
                SpannableString faultName = StringFormatUtil.matcherSearchTitle(mContext,repair.getCauseFailure(),
                        "困人", R.color.red_66);
                TextView causeFailureView = holder.getView(R.id.tv_cause);
                causeFailureView.setText(faultName);
                String dateStr = TimeUtils.stampToDateWithHms(repair.getCreateTime());
                // Formatted dates containing "1970-1-01-01" are shown as an empty string instead.
                if (dateStr.contains("1970-1-01-01")) {
                    dateStr = "";
                }
                holder.setText(R.id.tv_repair_date, dateStr);

                // Status picks the colours and the signature row. Below 7 the row is hidden, with
                // status 4 in red and the rest in the theme colour. Status 7 shows a blue "签名"
                // button, 8 shows a gray "已签名" one, and anything above 8 is gray with the row
                // hidden.
                if (status < 7) {
                    if (status == 4) { // 设置红色的
                        statusView.setTextColor(getResources().getColor(R.color.text_stop_red));
                        holder.getView(R.id.ll_signature).setVisibility(View.GONE);
                    } else {
                        statusView.setTextColor(getResources().getColor(R.color.color_theme));
                        holder.getView(R.id.ll_signature).setVisibility(View.GONE);
                    }
                } else if (status == 7) {
                    statusView.setTextColor(getResources().getColor(R.color.color_theme));
                    signatureStatusView.setTextColor(getResources().getColor(R.color.color_theme));
                    signatureStatusView.setBackgroundResource(R.drawable.horn_blue_line_15dp);
                    signatureStatusView.setText("签名");
                    holder.getView(R.id.ll_signature).setVisibility(View.VISIBLE);
                } else if (status == 8) {
                    statusView.setTextColor(getResources().getColor(R.color.gray_66));
                    signatureStatusView.setTextColor(getResources().getColor(R.color.gray_66));
                    signatureStatusView.setBackgroundResource(R.drawable.horn_gray_line_15dp);
                    signatureStatusView.setText("已签名");
                    holder.getView(R.id.ll_signature).setVisibility(View.VISIBLE);
                } else {
                    statusView.setTextColor(getResources().getColor(R.color.gray_66));
                    holder.getView(R.id.ll_signature).setVisibility(View.GONE);
                }
            }
        };
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(mActivity, R.drawable.common_divider_item_decoration));
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mRepairAdapter);

        mRepairAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.setClass(mActivity, RepairDetailActivity.class);
                // The position indexes repairs directly, so the adapter must always display that
                // same list in the same order.
                intent.putExtra("repair_id", repairs.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void refresh(RefreshLayout refreshLayout) {
        // Reloads only when nothing is listed, so an already filled tab is left as it is.
        if (mRepairAdapter.getItemCount() == 0) {
            onRefresh(refreshLayout);
        }
    }

    public void onRefresh(RefreshLayout refreshLayout) {

        // The work runs posted on the refresh layout's view. Paging restarts at 1 and the list is
        // emptied before the new request, so its results are not appended to old rows. The refresh
        // indicator is closed right away rather than when the response arrives.
        refreshLayout.getLayout().post(() -> {
            currentPage = 1;
            repairs.clear();
            mRepairAdapter.notifyDataSetChanged();
            switch (index) {
                case 0:
                    getRepairData(1);
                    break;
                case 1:
                    getRepairData(2);
                    break;
            }
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        });
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().post(() -> {
            // With currentPage 3 and totalPage 3 the user is told everything is loaded; with 2 of
            // 3, page 3 is requested.
            if (currentPage == totalPage) {
                Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // The page advances before the request, and onFailure steps it back if the call
                // fails.
                currentPage++;
                switch (index) {
                    case 0:
                        getRepairData(1);
                        break;
                    case 1:
                        getRepairData(2);
                        break;
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void getRepairData(int type) {
        // Sends the current page, a fixed size of 10 and the type chosen from the tab index.
        BaseMap<Object> params = new BaseMap<>(2);
        params.put("page", currentPage);
        params.put("size", 10);
        params.put("type", type);
        params.setNoNetParames(new ClickProxy() {
            // Retrying repeats the request with the same type and whatever currentPage holds at
            // that moment.
            @Override
            public void onLoadDateClick() {
                //点击异常页面的重新加载
                getRepairData(type);
            }

            // The no-network view appears only when no rows are listed, so a failed load-more
            // keeps the existing list on screen.
            @Override
            public void setNoNetView() {
                //断网和网路异常的回调
                if (mRepairAdapter == null || (mRepairAdapter != null && mRepairAdapter.getItemCount() == 0))
                    showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().post("/v1/declare/perRepairListForProperty", params, new DateCallBack<RepairBean>() {
            @Override
            public void onSuccess(int code, RepairBean data) {
                super.onSuccess(code, data);
                showNoNetViewGone();
                // Only code 2 is handled. Any other code leaves the list and paging untouched
                // after the no-network view is hidden.
                switch (code) {
                    case 2:
                        currentPage = data.getCurrentPage();
                        totalPage = data.getTotalPage();
                        List<RepairBean.Record> list = data.getRecords();
                        // A non-empty page is appended. An empty page shows the no-data view only
                        // if nothing was loaded before; otherwise the existing rows stay.
                        if (null != list && list.size() > 0) {
                            repairs.addAll(list);
                            if (mRepairAdapter != null) {
                                mRepairAdapter.notifyDataSetChanged();
                                if (mRepairAdapter.getItemCount() > 0){
                                    showNoDateViewGone();
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    showNoDateViewVisiable();
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        } else if (repairs.isEmpty()) {
                            showNoDateViewVisiable();
                            recyclerView.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Undoes the advance made by onLoadMore, never going below page 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

}
