/*
 * Shows a paged, pull-to-refresh list of report records for one template type, filtered by a start
 * and end time read from a parent ReadReportFragment. initViewAndData reads the type argument,
 * finds the parent if none was passed, and wires refresh (page back to 1) and load-more (next
 * page) to getData. getData posts the page, size, type and any set time bounds. Its callback
 * replaces the list for page 1 or appends for later pages, and turns load-more off once a page
 * comes back empty or the request does not succeed. Tapping a row opens ReadReportDetailActivity
 * with that row's id.
 */
package com.bit.communityProperty.module.securityControl.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ReportListBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class ReadReportListFragment extends BaseCommunityFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    private BaseQuickAdapter<ReportListBean.ItemBean, QuickViewHolder> adapter;

    /**
     * Template type sent as "templateType". It comes from the "type" argument and defaults to 1.
     */
    private int type;
    /**
     * One-based page number shared between the listeners and the callback. The refresh listener
     * sets it to 1 and load-more increments it; the callback reads it to decide whether to replace
     * or append.
     */
    private int page;

    /**
     * Supplies getStartTime and getEndTime to getData, which dereferences it, so it must be set
     * before the first request.
     */
    private ReadReportFragment parentFragment;

    /**
     * No-argument constructor, which the framework needs to recreate the fragment. In that case
     * parentFragment stays null until initViewAndData looks it up.
     */
    public ReadReportListFragment() {
    }

    public ReadReportListFragment(ReadReportFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_control_read_report_list;
    }

    @Override
    protected void initViewAndData() {

        // Needs arguments to be present, as newInstance sets them; a missing "type" key falls back
        // to 1.
        type = getArguments().getInt("type", 1);
        // If the parent was not passed in, the sibling fragments are scanned. If more than one
        // ReadReportFragment is found, the last one wins.
        if (parentFragment == null) {
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof ReadReportFragment) {
                    parentFragment = (ReadReportFragment) fragment;
                }
            }
        }
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Load-more is turned back on because an empty page or a failure turns it off.
            refreshLayout.setEnableLoadMore(true);
            getData();
        });

        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            // The page is incremented before the request, so the callback sees the new value.
            page++;
            getData();
        });

        adapter = new BaseQuickAdapter<ReportListBean.ItemBean, QuickViewHolder>() {
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_control_read_list, viewGroup);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, ReportListBean.ItemBean item) {

                ImageView iv_icon = holder.getView(R.id.iv_icon);
                LinearLayout ll_title_bg = holder.getView(R.id.ll_title_bg);
                TextView tv_item_time = holder.getView(R.id.tv_item_time);

                // The row's own template type picks the style. 1 shows a single day, 2 shows the
                // start and end days joined by "至", and 3 shows only year and month. Any other
                // value leaves the icon, background and time text unchanged.
                if (item.getTemplateType() == 1) {
                    iv_icon.setImageResource(R.drawable.icon_item_calendar_day);
                    ll_title_bg.setBackgroundResource(R.drawable.bg_item_control_day);
                    tv_item_time.setText(TimeUtils.timeFormat(item.getReportStartTime(), "yyyy-MM-dd"));
                } else if (item.getTemplateType() == 2) {
                    iv_icon.setImageResource(R.drawable.icon_item_calendar_week);
                    ll_title_bg.setBackgroundResource(R.drawable.bg_item_control_week);
                    tv_item_time.setText(TimeUtils.timeFormat(item.getReportStartTime(), "yyyy-MM-dd") + "至" +
                            TimeUtils.timeFormat(item.getReportEndTime(), "yyyy-MM-dd"));
                } else if (item.getTemplateType() == 3) {
                    iv_icon.setImageResource(R.drawable.icon_item_calendar_month);
                    ll_title_bg.setBackgroundResource(R.drawable.bg_item_control_month);
                    tv_item_time.setText(TimeUtils.timeFormat(item.getReportStartTime(), "yyyy-MM"));
                }

                TextView tv_item_community_name = holder.getView(R.id.tv_item_community_name);
                tv_item_community_name.setText(item.getCommunityName());

                TextView tv_item_create_user = holder.getView(R.id.tv_item_create_user);
                tv_item_create_user.setText(item.getUserName());
            }
        };

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(getContext(), ReadReportDetailActivity.class);
            intent.putExtra("id", baseQuickAdapter.getItem(position).getId());
            startActivity(intent);
        });

        recycler_view.setAdapter(adapter);

        // autoRefresh runs the refresh listener, so the first page loads through the same path as
        // a pull-down.
        refresh_layout.autoRefresh();
    }

    private void getData() {

        String url = "/v1/controlReport/listPage";

        BaseMap<Object> map = new BaseMap<>(1);
        map.put("page", page);
        // Page size is fixed at 10.
        map.put("size", 10);
        map.put("templateType", type);

        // A time of zero or less means no bound, so that key is left out of the request.
        if (parentFragment.getStartTime() > 0) {
            map.put("startTime", parentFragment.getStartTime());
        }

        if (parentFragment.getEndTime() > 0) {
            map.put("endTime", parentFragment.getEndTime());
        }

        BaseNetUtis.getInstance().postDate(url, map, new DateCallBack<ReportListBean>() {
            @Override
            public void onSuccess(int code, ReportListBean data) {
                super.onSuccess(code, data);
                // Only code 2 counts as success. Any other code clears the list when on page 1 and
                // stops further loading.
                if (code == 2) {
                    // A non-empty page replaces the list on page 1 or is appended otherwise. An
                    // empty page clears the list on page 1, and in either case load-more is
                    // switched off.
                    if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                    } else {
                        if (page == 1) {
                            adapter.submitList(new ArrayList<>());
                        }
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else {
                    if (page == 1) {
                        adapter.submitList(new ArrayList<>());
                    }
                    refresh_layout.setEnableLoadMore(false);
                }

                // Both refresh and load-more are finished here, since the callback does not track
                // which one started the request.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                ToastUtil.showShort(e.getMsg());
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                // After a failure, load-more stays off until the next refresh turns it back on.
                refresh_layout.setEnableLoadMore(false);
            }
        });
    }

    /**
     * The type goes into the arguments so it survives recreation. The parent is held only in the
     * field, so after recreation it has to be found again.
     */
    public static ReadReportListFragment newInstance(int type, ReadReportFragment parent) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ReadReportListFragment fragment = new ReadReportListFragment(parent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh() {
        refresh_layout.autoRefresh();
    }
}
