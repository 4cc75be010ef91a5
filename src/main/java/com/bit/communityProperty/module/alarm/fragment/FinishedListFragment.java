/*
 * Shows a paged, pull-to-refresh list of alarm records for the current community, always requested
 * with receiveStatus "3". Refresh resets page to 1 and re-enables load-more, and load-more
 * increments page; both then call getList. getList replaces the list for page 1, appends for later
 * pages, and turns load-more off when a page is empty or the code is not 2. A failed request steps
 * page back so the next load-more asks for the same page again. An RxBus subscription triggers a
 * refresh on the string "update" and is disposed in onDestroy.
 */
package com.bit.communityProperty.module.alarm.fragment;

import android.content.Intent;
import android.widget.LinearLayout;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.module.alarm.SafeWarningDetailActivity;
import com.bit.communityProperty.module.alarm.SafeWarningListActivity;
import com.bit.communityProperty.module.alarm.adapter.SafeWarningAdapter;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

/**
 * 已完成的安全预警
 */
public class FinishedListFragment extends BaseCommunityFragment {
    private SafeWarningAdapter adapter;
    /**
     * One-based page index shared by both refresh listeners and getList, and also read inside the
     * network callbacks.
     */
    private int page=1;
    /**
     * Kept so the RxBus subscription made in initDate can be disposed in onDestroy.
     */
    private Disposable mRefreshDisposable;
    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_no_date;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safe_warning_list;
    }

    @Override
    protected void initViewAndData() {
        // initDate must run first, because autoRefresh only loads data through the refresh
        // listener that initDate registers.
        initDate();
        refresh_layout.autoRefresh();
    }

    @Override
    public void refresh() {
        refresh_layout.autoRefresh();
    }

    private void initDate() {
        // The host activity is cast to SafeWarningListActivity here and in the click listener, so
        // this fragment only works inside that activity.
        adapter = new SafeWarningAdapter(mContext, ((SafeWarningListActivity) requireActivity()).from);
        recycler_list.setAdapter(adapter);
        recycler_list.setLayoutManager(new LinearLayoutManager(mActivity));
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Load-more may have been switched off by an earlier empty last page, so a refresh
            // turns it back on.
            refresh_layout.setEnableLoadMore(true);
            getList();
        });
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getList();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> startActivity(new Intent(mActivity, SafeWarningDetailActivity.class)
                .putExtra("bean", adapter.getItem(position))
                .putExtra("from", ((SafeWarningListActivity) requireActivity()).from)));
        // The empty view is shown by the adapter whenever the submitted list has no items, for
        // example after an empty first page.
        adapter.setEmptyView(ll_no_date);
        // Any RxBus event is received here, but only the exact String "update" causes a refresh.
        mRefreshDisposable = RxBus.get().toObservable().subscribe(event -> {
            if (event instanceof String && event.equals("update")) {
                refresh_layout.autoRefresh();
            }
        });
    }

    /**
     * 获取已完成的安全预警
     */
    private void getList() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("receiveStatus", "3");
        map.put("communityId", AppConfig.COMMUNITYID);
        map.setShowProgress(false);
        // On no network, retry calls getList again with the current page; the no-net view appears
        // only when nothing is listed yet, so loaded rows stay visible.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getList();
            }

            @Override
            public void setNoNetView() {
                if (adapter == null || adapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        // The page number goes in the query string and the page size is fixed at 10.
        BaseNetUtis.getInstance().post("/v1/property/alarm/getAlarm?page=" + page + "&size=10", map, new DateCallBack<AlarmListBean>() {
            @Override
            public void onSuccess(int code, AlarmListBean data) {
                super.onSuccess(code, data);
                // Bindings are nulled by the view binder's unbind, so the layout may be gone when
                // the response arrives.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                showNoNetViewGone();
                if (code == 2) {
                    // Example: load-more asks for page 3 and gets no records; the list keeps pages
                    // 1 and 2 and load-more is turned off.
                    if (data == null || data.getRecords() == null || data.getRecords().size() <= 0) {
                        if (page == 1) {
                            // An empty first page clears the list so the adapter's empty view
                            // appears.
                            adapter.submitList(new ArrayList<>());
                        }
                        if (refresh_layout != null) {
                            refresh_layout.setEnableLoadMore(false);
                        }
                    } else {
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                    }
                } else if (refresh_layout != null) {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Example: load-more moves page from 2 to 3 and fails; page returns to 2, so the
                // next load-more requests page 3 again.
                if (page > 1) {
                    page--;
                }
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing stops refresh events from reaching this fragment's views after it is
        // destroyed.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
            mRefreshDisposable = null;
        }
        super.onDestroy();
    }
}
