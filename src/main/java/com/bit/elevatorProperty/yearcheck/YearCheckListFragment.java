/*
 * Shows one tab of the annual check list as a paged list with pull-to-refresh and load-more. Each
 * fragment is created by newInstance with a status type and a tab position, and on setup hooks
 * both gestures to getData and starts a refresh. getData reads the building filter and search key
 * from the hosting YearCheckManageActivity and posts a page request. The reply either replaces or
 * extends the rows, and the total is passed back to the host for this tab's title. Tapping a row
 * opens YearCheckDetailActivity with the record turned into a string by YearCheckStrUtil.
 */
package com.bit.elevatorProperty.yearcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckListBean;
import com.bit.elevatorProperty.yearcheck.utils.YearCheckStrUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.ToastUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class YearCheckListFragment extends BaseCommunityFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * One-based page number; load-more raises it before requesting, and a failed or rejected
     * request lowers it again.
     */
    private int page = 1;
    /**
     * Sent as the status filter, so each tab lists only records of its own status.
     */
    private int type;
    private ListAdapter adapter;
    /**
     * Cast from getActivity, so the fragment only works when hosted by YearCheckManageActivity.
     */
    private YearCheckManageActivity parentActivity;
    private int tabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_year_check_list;
    }

    @Override
    protected void initViewAndData() {
        parentActivity = (YearCheckManageActivity) getActivity();


        type = getArguments().getInt("type", 0);
        tabPosition = getArguments().getInt("position", 0);

        // A refresh restarts at page 1 and re-enables load-more, which an earlier empty page may
        // have switched off.
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshLayout.setEnableLoadMore(true);
            getData();
        });
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        adapter = getAdapter();
        adapter.setEmptyViewLayout(getContext(), R.layout.empty_view);
        adapter.setEmptyViewEnable(true);
        recycler_view.setAdapter(adapter);

        refresh_layout.autoRefresh();
    }

    private void getData() {
        // A null selection means no building filter; an empty selection also leaves buildIds out
        // of the request.
        List<BuildingListBean> selectBuild = parentActivity.getSelectBuildList();
        List<String> buildIds = null;
        if (selectBuild != null) {
            buildIds = new ArrayList<>();
            for (BuildingListBean item : selectBuild) {
                buildIds.add(item.getId());
            }
        }
        String searchKey = parentActivity.getSearchKey();
        String url = "/v1/exam/listPage";
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityName", BaseApplication.getSelectCommunityInfo().getName());
        map.put("page", page);
        // Ten records per page, newest order chosen by the sort value.
        map.put("size", 10);
        map.put("sort", 2);
        map.put("status", type);
        if (buildIds != null && buildIds.size() > 0) {
            map.put("buildIds", buildIds);
        }
        if (searchKey != null && !TextUtils.isEmpty(searchKey)) {
            map.put("elevatorName", searchKey);
        }
        BaseNetUtis.getInstance().postDate(url, map, new DateCallBack<YearCheckListBean>() {
            @Override
            public void onSuccess(int code, YearCheckListBean data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
                        // Page 1 replaces the rows so a refresh drops stale entries; later pages
                        // append.
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                        // Uses the server total, so the tab title shows all matching records, not
                        // just those loaded.
                        parentActivity.setTitle(tabPosition, data.getTotal());
                    } else {
                        // An empty first page clears the list and sets the count to 0; an empty
                        // later page keeps existing rows. Either way load-more is turned off.
                        if (page == 1) {
                            adapter.submitList(new ArrayList<>());
                            parentActivity.setTitle(tabPosition, 0);
                        }
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else if (page > 1) {
                    page--;
                }
                // Guards against the reply arriving after the view has been unbound.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                if (page > 1) {
                    page--;
                }
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                ToastUtils.showShort(e.getMsg());
            }
        });
    }

    /**
     * Creates the adapter and its click handler only once and reuses it afterwards.
     */
    private ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ListAdapter();
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                // i is the adapter position, so the tapped record is read straight from the
                // adapter's current list.
                YearCheckListBean.RecordsDTO item = adapter.getItem(i);
                Intent intent = new Intent(getContext(), YearCheckDetailActivity.class);
                intent.putExtra("detail", YearCheckStrUtil.getDetailString(item));
                startActivity(intent);
            });
        }
        return adapter;
    }

    public static YearCheckListFragment newInstance(int type, int position) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("position", position);
        YearCheckListFragment fragment = new YearCheckListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refresh() {
        refresh_layout.autoRefresh();
    }

    private static class ListAdapter extends BaseQuickAdapter<YearCheckListBean.RecordsDTO, QuickViewHolder> {

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
            return new QuickViewHolder(R.layout.item_fragment_year_check_list, viewGroup);
        }

        @Override
        protected void onBindViewHolder(QuickViewHolder viewHolder, int i, YearCheckListBean.RecordsDTO item) {
            TextView tv_elevator_name = viewHolder.getView(R.id.tv_elevator_name);
            TextView tv_register_code = viewHolder.getView(R.id.tv_register_code);
            TextView tv_building_name = viewHolder.getView(R.id.tv_building_name);
            TextView tv_tag_type = viewHolder.getView(R.id.tv_tag_type);
            TextView tv_check_time = viewHolder.getView(R.id.tv_check_time);
            TextView tv_check_person = viewHolder.getView(R.id.tv_check_person);

            tv_elevator_name.setText(item.getElevatorName());
            tv_register_code.setText(item.getRegisterCode());
            tv_building_name.setText(item.getBuildName());
            // Shows the check type label and the next check start formatted as year-month, joined
            // by a slash.
            tv_check_time.setText(YearCheckStrUtil.getCheckType(item.getCheckType()) + "/" + TimeUtils.timeFormat(item.getNextCheckStartTime(), "yyyy-MM"));
            tv_check_person.setText(YearCheckStrUtil.getCheckPersonString(item.getContactInfoSet()));
            // getStatusTag writes the status label onto tv_tag_type itself rather than returning
            // text.
            YearCheckStrUtil.getStatusTag(item.getStatus(), tv_tag_type);
        }
    }
}
