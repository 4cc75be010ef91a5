/*
 * Lists alarms for the current community, sent with alarmType 1, filtered by a status tab
 * (dataType 1, 2 or 3) and a time range picked from TIME_FILTER, with paging through a
 * SmartRefreshLayout. Tab clicks and filter choices change dataType or startTime and endTime and
 * then call autoRefresh; the refresh listener resets page to 1 and calls getData. Each getData
 * also calls requestNumber, which loads per-status counts into the first two tab labels. Row
 * buttons either receive an alarm or submit a troubleshooting report, and on success they remove
 * that row locally and reload the counts. Opening a row launches a detail screen for a result and
 * refreshes when it returns RESULT_OK.
 */
package com.bit.communityProperty.module.alarm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.bean.safetywarning.AlarmNumberBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.module.alarm.OnlineSafeWarningActivity;
import com.bit.communityProperty.module.alarm.adapter.OnlineSafeWarningAdapter;
import com.bit.communityProperty.module.alarm.view.AlarmReportPopup;
import com.bit.communityProperty.module.alarm.view.TimeFilterPopup;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeWarningAlarmFragment extends BaseCommunityFragment {

    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.tv_tag_filter)
    TextView tv_tag_filter;
    @BindView(R.id.v_filter_bottom)
    View v_filter_bottom;

    @BindView(R.id.tv_tag_wait)
    TextView tv_tag_wait;
    @BindView(R.id.tv_tag_progress)
    TextView tv_tag_progress;
    @BindView(R.id.tv_tag_finish)
    TextView tv_tag_finish;
    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * filterTime compares the label text against these positions; the last entry, index 6, is the
     * default and sets no time bounds.
     */
    private static final String[] TIME_FILTER = {"今日", "昨日", "本周", "上周", "本月", "上月", "全部"};

    /**
     * Index into TIME_FILTER, passed to the popup as the preselected entry and replaced by the
     * position the user picks.
     */
    private int currentTimeFilter = 6;                                                                                      //时间筛选
    /**
     * Sent as receiveStatus in both the list and count requests, and decides which tab refreshTag
     * highlights.
     */
    private int dataType;                                                                                                       //数据类型
    /**
     * Starts at 0, but the refresh listener sets it to 1 before the first request.
     */
    private int page;                                                                                                           //页码
    /**
     * A value of 0 means unbounded, and getData and requestNumber then leave the key out.
     */
    private long startTime;                                                                                                     //开始时间
    private long endTime;                                                                                                       //结束时间
    private OnlineSafeWarningAdapter adapter;
    // 注册报警详情界面启动器
    private final ActivityResultLauncher<Intent> alarmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            refresh_layout.autoRefresh();
        }
    });

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public SafeWarningAlarmFragment() {
    }

    public static SafeWarningAlarmFragment newInstance() {
        Bundle args = new Bundle();
        SafeWarningAlarmFragment fragment = new SafeWarningAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safe_warning_alarm_list;
    }

    /**
     * Listeners are set before initData and autoRefresh, so the first automatic refresh reaches
     * getData with dataType 1 and the default filter's bounds already in place.
     */
    @Override
    protected void initViewAndData() {
        // 初始化适配器
        adapter = new OnlineSafeWarningAdapter();
        // 设置列表
        recycler_list.setAdapter(adapter);
        // 设置刷新监听
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // Load-more is turned back on because the previous list may have ended with it
            // switched off.
            page = 1;
            refresh_layout.setEnableLoadMore(true);
            getData();
        });
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        // 初始化数据
        initData();
        // 自动刷新
        refresh_layout.autoRefresh();
        // 初始化点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail screen only receives the alarm id, and alarmLauncher refreshes this list
            // when it finishes with RESULT_OK.
            Intent intent = new Intent(getContext(), OnlineSafeWarningActivity.class);
            intent.putExtra("id", adapter.getItem(position).getId());
            alarmLauncher.launch(intent);
        });
        // The action button sends a receive request for that row's alarm id.
        adapter.addOnItemChildClickListener(R.id.tv_button_action, (adapter, view, position) ->
                requestAlarm(adapter.getItem(position).getId(), position));
        // The submit button first collects report text in a popup, then sends it with this id and
        // position.
        adapter.addOnItemChildClickListener(R.id.tv_button_submit, (adapter, view, position) -> {
            String id = adapter.getItem(position).getId();
            showReportDialog(id, position);
        });
        adapter.setEmptyViewLayout(mContext, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
    }

    private void initData() {
        // The label must be set before filterTime, which derives the bounds from the label text
        // rather than from currentTimeFilter.
        tv_tag_filter.setText(TIME_FILTER[currentTimeFilter]);
        filterTime();
        dataType = 1;
        refreshTag();
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Without function code "ACO" nothing is requested, and the counts are not reloaded
        // either; the spinners are stopped so the refresh does not stay open.
        if (!FunctionCodeUtils.isExistFunctionCode("ACO")) {                                                                                  //是否有权限查看
            ToastUtil.showShort("无权限查看");
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
            return;
        }
        BaseMap<Object> map = new BaseMap<>(1);
        map.setShowProgress(false);
        map.put("page", page);
        map.put("size", 20);
        map.put("alarmType", 1);
        map.put("receiveStatus", dataType);
        // With the default "全部" filter both bounds are 0, so the request carries no time range.
        if (startTime != 0) {
            map.put("startTime", startTime);
        }
        if (endTime != 0) {
            map.put("endTime", endTime);
        }
        map.put("communityId", AppConfig.COMMUNITYID);
        String url = "/v1/property/alarm/listPage";
        BaseNetUtis.getInstance().post(url, map, new DateCallBack<AlarmListBean>() {
            @Override
            public void onSuccess(int code, AlarmListBean data) {
                super.onSuccess(code, data);
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                // Once bindings are cleared, nothing after the spinners is touched.
                if (refresh_layout == null) {
                    return;
                }
                if (code == 2) {
                    // Missing records on the first page clear the list, and load-more is turned
                    // off on any page.
                    if (data == null || data.getRecords() == null) {
                        if (page == 1) {
                            adapter.submitList(null);
                        }
                        refresh_layout.setEnableLoadMore(false);
                    } else {
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                    }
                } else {
                    // Any code other than 2 clears the list on the first page and stops further
                    // paging.
                    if (page == 1) {
                        adapter.submitList(null);
                    }
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Rolling back keeps the page number in line with what is shown, so the next
                // load-more retries the failed page.
                if (page > 1) {
                    page--;
                }
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }
        });
        // Counts are requested right after the list request is posted, without waiting for its
        // callback, using the same dataType and time bounds.
        requestNumber();
    }

    /**
     * 获取各类型的预警数量
     */
    private void requestNumber() {
        BaseMap<Object> mapNumber = new BaseMap<>(1);
        mapNumber.setShowProgress(false);
        mapNumber.put("alarmType", 1);
        mapNumber.put("receiveStatus", dataType);
        if (startTime != 0) {
            mapNumber.put("startTime", startTime);
        }
        if (endTime != 0) {
            mapNumber.put("endTime", endTime);
        }
        mapNumber.put("communityId", AppConfig.COMMUNITYID);
        String urlNumber = "/v1/property/alarm/statisticsNum";
        BaseNetUtis.getInstance().post(urlNumber, mapNumber, new DateCallBack<List<AlarmNumberBean>>() {
            @Override
            public void onSuccess(int code, List<AlarmNumberBean> data) {
                super.onSuccess(code, data);

                // Maps a status string to its count, keeping only entries whose alarmType is 1.
                Map<String, Integer> numberMap = new HashMap<>();
                if (code == 2 && data != null && data.size() > 0) {
                    for (AlarmNumberBean item : data) {
                        // Example: entries {alarmType 1, status 1, count 4} and {alarmType 1,
                        // status 2, count 0} give "1"→4 and "2"→0, so the labels read "待接警(4)" and
                        // "待排查".
                        if (item.getAlarmType() == 1) {
                            numberMap.put(String.valueOf(item.getStatus()), item.getCount());
                        }
                    }
                }

                // Only indexes 0 and 1 have cases, so the wait and progress labels are the ones
                // rewritten.
                for (int i = 0; i < 3; i++) {
                    switch (i) {
                        case 0:
                            // containsKey avoids unboxing a null for a missing status, and a
                            // missing status shows as a bare label.
                            initNumber(tv_tag_wait, "待接警", numberMap.containsKey("1") ? numberMap.get("1") : 0);
                            break;
                        case 1:
                            initNumber(tv_tag_progress, "待排查", numberMap.containsKey("2") ? numberMap.get("2") : 0);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // On failure both labels fall back to their bare names.
                for (int i = 0; i < 3; i++) {
                    switch (i) {
                        case 0:
                            initNumber(tv_tag_wait, "待接警", 0);
                            break;
                        case 1:
                            initNumber(tv_tag_progress, "待排查", 0);
                            break;
                    }
                }
            }
        });
    }

    private void initNumber(TextView tv, String name, int count) {
        // Example: a count of 3 gives "待接警(3)"; a count of 0 or less shows only the name.
        if (count > 0) {
            tv.setText(name + "(" + count + ")");
        } else {
            tv.setText(name);
        }
    }

    @OnClick(R.id.ll_filter)
    void ll_filter() {
        // Picking an entry stores its position, writes the label, recomputes the bounds from that
        // label and then refreshes.
        TimeFilterPopup timeFilterPopup = new TimeFilterPopup(getContext(), tv_tag_filter, v_filter_bottom, TIME_FILTER, currentTimeFilter, (data, position) -> {
            currentTimeFilter = position;
            tv_tag_filter.setText(data);
            filterTime();
            refresh_layout.autoRefresh();
        });
        DialogUtil.getInstance().partShadowDownList(getContext(), ll_filter, timeFilterPopup);
    }

    @OnClick(R.id.tv_tag_wait)
    void tv_tag_wait() {
        // A tab click is ignored while a refresh is running and when the tab is already selected;
        // otherwise it switches dataType, restyles the tabs and reloads from page 1.
        if (refresh_layout.isRefreshing()) {
            return;
        }
        if (dataType == 1) {
            return;
        }
        dataType = 1;
        refreshTag();
        refresh_layout.autoRefresh();
    }

    @OnClick(R.id.tv_tag_progress)
    void tv_tag_progress() {
        // Same guards as the wait tab, for dataType 2.
        if (refresh_layout.isRefreshing()) {
            return;
        }
        if (dataType == 2) {
            return;
        }
        dataType = 2;

        refreshTag();
        refresh_layout.autoRefresh();
    }

    @OnClick(R.id.tv_tag_finish)
    void tv_tag_finish() {
        // Same guards as the wait tab, for dataType 3.
        if (refresh_layout.isRefreshing()) {
            return;
        }
        if (dataType == 3) {
            return;
        }
        dataType = 3;

        refreshTag();
        refresh_layout.autoRefresh();
    }

    /**
     * 弹出排查报告提交框
     */
    private void showReportDialog(String id, int position) {
        // The popup hands back the entered text, which is submitted with the id and position
        // captured at click time.
        AlarmReportPopup convertView = new AlarmReportPopup(getContext(), data -> requestReportSubmit(id, data, position));
        DialogUtil.getInstance().customViewDialog(getContext(), convertView);
    }

    private void filterTime() {
        // Indexes 0, 2 and 4 end at the current time; indexes 1, 3 and 5 end at the value another
        // branch uses as its start, for example index 1 ends at getToday0Time, which is index 0's
        // start.
        String timeStr = tv_tag_filter.getText().toString();
        if (timeStr.equals(TIME_FILTER[0])) {
            startTime = TimeUtils.getToday0Time();
            endTime = System.currentTimeMillis();
        } else if (timeStr.equals(TIME_FILTER[1])) {
            startTime = TimeUtils.getYesterday0Time();
            endTime = TimeUtils.getToday0Time();
        } else if (timeStr.equals(TIME_FILTER[2])) {
            startTime = TimeUtils.getWeek0Time();
            endTime = System.currentTimeMillis();
        } else if (timeStr.equals(TIME_FILTER[3])) {
            startTime = TimeUtils.getLastWeek0Time();
            endTime = TimeUtils.getWeek0Time();
        } else if (timeStr.equals(TIME_FILTER[4])) {
            startTime = TimeUtils.getMonth0Time();
            endTime = System.currentTimeMillis();
        } else if (timeStr.equals(TIME_FILTER[5])) {
            startTime = TimeUtils.getLastMonth0Time();
            endTime = TimeUtils.getMonth0Time();
        } else {
            // Any label that is not one of the first six entries sets both bounds to 0, so no time
            // range is sent.
            startTime = 0;
            endTime = 0;
        }
    }

    /**
     * 刷新tag标签
     */
    private void refreshTag() {
        // All three tabs are first reset to the unselected style; only the tab matching dataType
        // is then highlighted, and any other value leaves all three unselected.
        tv_tag_wait.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_wait.setBackgroundResource(R.drawable.tag_corner_bg);
        tv_tag_progress.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_progress.setBackgroundResource(R.drawable.tag_corner_bg);
        tv_tag_finish.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_finish.setBackgroundResource(R.drawable.tag_corner_bg);
        if (dataType == 1) {
            tv_tag_wait.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_wait.setBackgroundResource(R.drawable.tag_corner_bg_select);
        } else if (dataType == 2) {
            tv_tag_progress.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_progress.setBackgroundResource(R.drawable.tag_corner_bg_select);
        } else if (dataType == 3) {
            tv_tag_finish.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_finish.setBackgroundResource(R.drawable.tag_corner_bg_select);
        }
    }

    /**
     * 接警请求
     */
    private void requestAlarm(String id, int position) {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("id", id);
        // The receiver is the current user id taken from BaseApplication.
        map.put("receiverId", BaseApplication.getUserId_2());
        BaseNetUtis.getInstance().post("/v1/property/alarm/receiveAlarm", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                // dismissDialog runs on both success and failure.
                dismissDialog();
                // Success needs code 2 and non-null data; the row at the clicked position is
                // removed locally and only the counts are reloaded, not the list.
                if (code == 2 && data != null) {
                    ToastUtil.showShort("接单成功,请前往排查");
                    adapter.removeAt(position);
                    requestNumber();
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                dismissDialog();
            }
        });
    }

    /**
     * 排查报告请求
     */
    private void requestReportSubmit(String id, String content, int position) {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("id", id);
        map.put("troubleShootingReport", content);
        // The report is stamped with the current date and time string from TimeUtils.
        map.put("troubleShootingTime", TimeUtils.getCurrentDateWithHMS());
        BaseNetUtis.getInstance().post("/v1/property/alarm/troubleShoot", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                dismissDialog();
                if (code == 2 && data != null) {
                    ToastUtil.showShort("提交成功");
                    // As with receiving, a successful submit removes the row locally and reloads
                    // only the counts.
                    adapter.removeAt(position);
                    requestNumber();
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }
}
