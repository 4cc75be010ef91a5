/*
 * Shows the records of one approval status as a paged list. The status comes from the arguments
 * set by newInstance. Pull-to-refresh goes back to page one and load-more moves to the next page;
 * both then call getData, which posts the page, size and status to the list endpoint. A page-one
 * response replaces the rows and a later page is appended, while an empty or failed response stops
 * further loading. Tapping a row opens the detail screen with the record's id.
 */
package com.bit.communityProperty.module.outsiderpass.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.outsiderpass.OutsiderListBean;
import com.bit.communityProperty.module.outsiderpass.OutsiderDetailActivity;
import com.bit.communityProperty.module.outsiderpass.repository.OutsiderRepository;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.ToastUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖通行审批列表: 按状态(0 待审批, 1 已通过, 2 已拒绝, -1 黑名单)分页, 点击进入详情
 */
public class OutsiderListFragment extends BaseCommunityFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * One-based page number, shared by the refresh and load-more listeners and read again when the
     * response arrives.
     */
    private int page = 1;
    /**
     * Status filter sent with every request; it stays fixed for the fragment's life.
     */
    private int status;
    private ListAdapter adapter;

    /**
     * Create instances through this method so that initViewAndData finds the status argument.
     */
    public static OutsiderListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        OutsiderListFragment fragment = new OutsiderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_outsider_list;
    }

    @Override
    protected void initViewAndData() {
        // Without the argument the fragment lists status 0.
        status = getArguments().getInt("status", 0);
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // An empty page turns load-more off, so a refresh has to turn it back on.
            refreshLayout.setEnableLoadMore(true);
            getData();
        });
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            // The page number goes up before the request, so the response handler sees the page
            // that was asked for.
            page++;
            getData();
        });
        adapter = new ListAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // A position outside the list gives a null item, which is skipped.
            OutsiderListBean.RecordsDTO item = adapter.getItem(i);
            if (item == null) return;
            Intent intent = new Intent(getContext(), OutsiderDetailActivity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        });
        adapter.setEmptyViewLayout(getContext(), R.layout.empty_view);
        adapter.setEmptyViewEnable(true);
        recycler_view.setAdapter(adapter);
        // The first load runs through the refresh listener, so the page and the load-more state
        // are reset exactly as for a manual pull.
        refresh_layout.autoRefresh();
    }

    @Override
    public void refresh() {
        // Lets the host ask for a reload; it goes through the refresh listener, so it starts again
        // from page one.
        refresh_layout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Fixed page size of 20 records.
        map.put("size", 20);
        map.put("status", status);
        HttpRequest.getInstance().post(OutsiderRepository.LIST_URL, map, new HttpResponse<ApiRes<OutsiderListBean>>() {
            @Override
            public void onSuccess(ApiRes<OutsiderListBean> res) {
                // Only a successful response with at least one record changes the list and leaves
                // load-more on.
                if (res.isSuccess() && res.getData() != null && res.getData().getRecords() != null
                        && !res.getData().getRecords().isEmpty()) {
                    if (page == 1) {
                        // Page one replaces all rows with a new list holding the records; later
                        // pages are added to the end.
                        adapter.submitList(new ArrayList<>(res.getData().getRecords()));
                    } else {
                        adapter.addAll(res.getData().getRecords());
                    }
                    return;
                }
                // An empty but successful page shows no toast; a failed one shows the server's
                // message.
                if (!res.isSuccess()) {
                    ToastUtils.showShort(res.getMessage());
                }
                if (page == 1) {
                    // An empty first page removes old rows so the empty view shows.
                    adapter.submitList(new ArrayList<>());
                }
                // Reaching this point means there is no more data or the call failed, so loading
                // more stops until the next refresh.
                refresh_layout.setEnableLoadMore(false);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
                // A network error also stops load-more; a refresh turns it back on.
                refresh_layout.setEnableLoadMore(false);
            }

            @Override
            public void onFinished() {
                // The null check covers a callback that arrives after the bound view field is
                // cleared. Both finish calls run, so whichever gesture started the request stops
                // its indicator.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Row adapter for the list. It is static, so it holds no reference to the fragment, and it
     * keeps its own repository, used only for the type label.
     */
    private static class ListAdapter extends BaseQuickAdapter<OutsiderListBean.RecordsDTO, QuickViewHolder> {
        private final OutsiderRepository repository = new OutsiderRepository();

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_outsider_list, parent);
        }

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, OutsiderListBean.RecordsDTO item) {
            if (item == null) return;
            holder.setText(R.id.tv_name, item.getOutsiderName() + "  " + item.getPhone());
            // A null company name shows as empty text instead of "null".
            holder.setText(R.id.tv_type, repository.typeName(item.getType()) + "  " + (item.getCompanyName() == null ? "" : item.getCompanyName()));
            // The creation time is shown as year-month-day hour:minute.
            holder.setText(R.id.tv_time, TimeUtils.timeFormat(item.getCreateAt(), "yyyy-MM-dd HH:mm"));
        }
    }
}
