/*
 * Shows a paged, filterable list of elevator alarms (alarmType 2) for the current community. It
 * has status tabs, a time-range filter, and actions to open, video-call, close or complete an
 * alarm. Reloads run through the refresh layout: tab clicks, filter picks and a RESULT_OK return
 * from the detail screen call autoRefresh. Its listener resets page to 1 and calls getData, which
 * posts the list request and then requestNumber for the tab counts. Both requests read the shared
 * fields dataType, startTime and endTime, so these must be set before the refresh starts. A status
 * update removes the row locally instead of reloading the list.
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
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.videochat.VideoChatEntryActivity;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.bean.safetywarning.AlarmNumberBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.module.alarm.ElevatorAlarmActivity;
import com.bit.communityProperty.module.alarm.adapter.ElevatorWarningAdapter;
import com.bit.communityProperty.module.alarm.view.AlarmClosePopup;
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

public class ElevatorAlarmFragment extends BaseCommunityFragment {

    /**
     * Labels of the time-range popup. filterTime matches the label text against these by index:
     * indices 0 through 5 give a bounded range, and anything else, including index 6, clears both
     * bounds.
     */
    private static final String[] TIME_FILTER = {"今日", "昨日", "本周", "上周", "本月", "上月", "全部"};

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
    @BindView(R.id.tv_tag_close)
    TextView tv_tag_close;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;

    private ElevatorWarningAdapter adapter;
    /**
     * Page number sent to the server. It starts at 0, but the first autoRefresh sets it to 1
     * before any request, and load-more increments it.
     */
    private int page;

    /**
     * Index into TIME_FILTER of the selected range. The default of 6 means the first load has no
     * time bounds, and the value is passed to the popup to mark the current choice.
     */
    private int currentTimeFilter = 6;
    /**
     * Range bounds in milliseconds, computed by filterTime. A value of 0 means that bound is left
     * out of both requests.
     */
    private long startTime, endTime;
    /**
     * Selected status tab, 1 to 4. It is sent as dealStatus in the list request and as
     * receiveStatus in the count request, and refreshTag highlights the matching tab.
     */
    private int dataType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elevator_alarm_list;
    }

    @Override
    protected void initViewAndData() {
        adapter = new ElevatorWarningAdapter();
        recycler_list.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1 and re-enables load-more, which an empty or
        // non-success page may have turned off.
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refresh_layout.setEnableLoadMore(true);
            getData();
        });
        // Load-more asks for the next page. If that request fails, onFailure steps page back so
        // the next attempt asks for the same page again.
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getData();
        });

        // initData must run before autoRefresh so the time bounds and dataType are in place when
        // the first getData reads them.
        initData();
        refresh_layout.autoRefresh();

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(getContext(), ElevatorAlarmActivity.class);
            // The detail screen gets the alarm id, and alarmLauncher reloads the list when it
            // returns RESULT_OK.
            intent.putExtra("id", adapter.getItem(i).getId());
            alarmLauncher.launch(intent);
        });
        adapter.addOnItemChildClickListener(R.id.tv_button_live_chat, (baseQuickAdapter, view, i) -> {
            AlarmListBean.RecordsBean rb = adapter.getItem(i);
            // Starts a video chat for the row, passing its elevator id in two argument positions
            // along with its community id and alarm id.
            VideoChatEntryActivity.start(getContext(), rb.getElevatorId(), rb.getCommunityId(), rb.getElevatorId(), rb.getId(), null, 0L);
        });
        // The row position captured here is used later by requestAlarmUpdate to remove the row
        // once the server accepts the change.
        adapter.addOnItemChildClickListener(R.id.tv_button_close_alarm, (baseQuickAdapter, view, i) -> showCloseDialog(adapter.getItem(i).getId(), i));
        adapter.addOnItemChildClickListener(R.id.tv_button_finish_repair, (baseQuickAdapter, view, i) -> showFinishDialog(adapter.getItem(i).getId(), i));

        adapter.setEmptyViewLayout(mContext, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
    }

    /**
     * The label is set first because filterTime reads it back from the TextView. Example: with
     * currentTimeFilter 6 the label is the last entry, filterTime falls to its else branch and
     * sets both bounds to 0, so the first request carries no startTime or endTime.
     */
    private void initData() {
        tv_tag_filter.setText(TIME_FILTER[currentTimeFilter]);
        filterTime();
        dataType = 1;
        refreshTag();
    }

    private void getData() {
        // Without this function code the request is skipped, but both refresh and load-more are
        // finished so the spinner does not stay visible.
        if (!FunctionCodeUtils.isExistFunctionCode("AKk")) {
            ToastUtil.showShort("无权限查看");
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
            return;
        }
        BaseMap<Object> map = new BaseMap<>(1);
        map.setShowProgress(false);
        map.put("page", page);
        map.put("size", 20);
        map.put("alarmType", 2);
        map.put("dealStatus", dataType);
        // A zero bound means no limit on that side, so the key is left out rather than sent as 0.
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
                // The callback may arrive after the views are unbound, when refresh_layout is
                // null.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                // Only code 2 is handled as success. Any other code, or a null record list, turns
                // off further paging.
                if (code == 2) {
                    if (data != null && data.getRecords() != null) {
                        // Page 1 replaces the adapter content and later pages append. An empty
                        // page turns off load-more, so paging stops at the first page that has no
                        // records.
                        if (page == 1) {
                            adapter.submitList(data.getRecords());
                        } else {
                            adapter.addAll(data.getRecords());
                        }
                        if (data.getRecords().isEmpty()) {
                            refresh_layout.setEnableLoadMore(false);
                        }
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                // Undoes the increment made by load-more so the failed page is requested again.
                // Page 1 is kept as it is.
                if (page > 1) {
                    page -= 1;
                }
            }
        });

        // Counts are refreshed on every list request, including each load-more page, not only on
        // refresh.
        requestNumber();
    }

    /**
     * Fetches per-status alarm counts for the same time range and community and writes them into
     * the tab labels. Only entries with alarmType 2 are kept, keyed by their status as a string.
     */
    private void requestNumber() {
        BaseMap<Object> mapNumber = new BaseMap<>(1);
        mapNumber.setShowProgress(false);
        mapNumber.put("alarmType", 2);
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
                Map<String, Integer> numberMap = new HashMap<>();
                if (code == 2 && data != null && data.size() > 0) {
                    for (AlarmNumberBean item : data) {
                        if (item.getAlarmType() == 2) {
                            numberMap.put(String.valueOf(item.getStatus()), item.getCount());
                        }
                    }
                }
                // Only indices 0 and 1 do anything: status "1" goes to the wait tab and status "2"
                // to the progress tab, each defaulting to 0 when missing. The finish and close
                // tabs keep their plain labels.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            initNumber(tv_tag_wait, "待处理", numberMap.containsKey("1") ? numberMap.get("1") : 0);
                            break;
                        case 1:
                            initNumber(tv_tag_progress, "待检修", numberMap.containsKey("2") ? numberMap.get("2") : 0);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // On failure both counted tabs fall back to their plain labels.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            initNumber(tv_tag_wait, "待处理", 0);
                            break;
                        case 1:
                            initNumber(tv_tag_progress, "待检修", 0);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Appends the count in parentheses only when it is positive, so a name with count 3 becomes
     * "name(3)". Zero or a negative count shows the bare name.
     */
    private void initNumber(TextView tv, String name, int count) {
        if (count > 0) {
            tv.setText(name + "(" + count + ")");
        } else {
            tv.setText(name);
        }
    }

    @OnClick(R.id.ll_filter)
    void ll_filter() {
        // The popup callback sets currentTimeFilter and the label before calling filterTime, which
        // reads that label, and then reloads.
        TimeFilterPopup timeFilterPopup = new TimeFilterPopup(getContext(), tv_tag_filter, v_filter_bottom,
                TIME_FILTER, currentTimeFilter, (data, position) -> {
            currentTimeFilter = position;
            tv_tag_filter.setText(data);
            filterTime();
            refresh_layout.autoRefresh();
        });
        DialogUtil.getInstance().partShadowDownList(getContext(), ll_filter, timeFilterPopup);
    }

    @OnClick(R.id.tv_tag_wait)
    void tv_tag_wait() {
        // Tab switches are ignored while a refresh is running and when the tab is already
        // selected. Otherwise dataType changes, the tabs are recolored, and autoRefresh reloads
        // from page 1; the other three tab handlers follow the same pattern.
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

    @OnClick(R.id.tv_tag_close)
    void tv_tag_close() {
        if (refresh_layout.isRefreshing()) {
            return;
        }
        if (dataType == 4) {
            return;
        }
        dataType = 4;
        refreshTag();
        refresh_layout.autoRefresh();
    }

    /**
     * Closing sends status 4 together with the reason text the popup returns.
     */
    private void showCloseDialog(String id, int position) {
        AlarmClosePopup convertView = new AlarmClosePopup(getContext(), data -> {
            // 已关闭
            requestAlarmUpdate(id, 4, data, position);
        });
        DialogUtil.getInstance().customViewDialog(getContext(), convertView);
    }

    /**
     * Completing sends status 3 with no reason, after the user confirms.
     */
    private void showFinishDialog(String id, int position) {
        DialogUtil.getInstance().centerConfirmDialog(getContext(), "", "请确认是否将当前报警变为已完成状态？", () -> {
            // 已处理
            requestAlarmUpdate(id, 3, null, position);
        });
    }

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> alarmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            refresh_layout.autoRefresh();
        }
    });

    /**
     * Completed periods (indices 1, 3 and 5) end at the value that starts the matching current
     * period, so the two ranges meet without overlap. Current periods (indices 0, 2 and 4) end at
     * the present time.
     */
    private void filterTime() {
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
            startTime = 0;
            endTime = 0;
        }
    }

    /**
     * Resets all four tabs to the unselected look, then highlights the one matching dataType. A
     * value outside 1 to 4 leaves no tab highlighted.
     */
    private void refreshTag() {
        tv_tag_wait.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_wait.setBackgroundResource(R.drawable.tag_corner_bg);
        tv_tag_progress.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_progress.setBackgroundResource(R.drawable.tag_corner_bg);
        tv_tag_finish.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_finish.setBackgroundResource(R.drawable.tag_corner_bg);
        tv_tag_close.setTextColor(getResources().getColor(R.color.black_66));
        tv_tag_close.setBackgroundResource(R.drawable.tag_corner_bg);
        if (dataType == 1) {
            tv_tag_wait.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_wait.setBackgroundResource(R.drawable.tag_corner_bg_select);
        } else if (dataType == 2) {
            tv_tag_progress.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_progress.setBackgroundResource(R.drawable.tag_corner_bg_select);
        } else if (dataType == 3) {
            tv_tag_finish.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_finish.setBackgroundResource(R.drawable.tag_corner_bg_select);
        } else if (dataType == 4) {
            tv_tag_close.setTextColor(getResources().getColor(R.color.color_theme));
            tv_tag_close.setBackgroundResource(R.drawable.tag_corner_bg_select);
        }
    }

    /**
     * Posts the new dealStatus for one alarm, adding closeReason only when content is non-null. On
     * code 2 with a non-null body it removes the row at the captured position and refreshes the
     * counts. Nothing else is reloaded, so the removal relies on position still pointing at the
     * same row.
     */
    private void requestAlarmUpdate(String id, int update, String content, int position) {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("id", id);
        map.put("dealStatus", update);
        if (content != null) {
            map.put("closeReason", content);
        }
        String url = "/v1/property/alarm/updateCabinAlarmStatus";
        BaseNetUtis.getInstance().post(url, map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    if (data != null) {
                        ToastUtil.showShort("提交成功");
                        adapter.removeAt(position);
                        requestNumber();
                    }
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
            }
        });
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static ElevatorAlarmFragment newInstance() {
        Bundle args = new Bundle();
        ElevatorAlarmFragment fragment = new ElevatorAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
