/*
 * Shows the current community's cameras as a paged list and opens a player screen for the one
 * tapped. initViewData wires the RecyclerView, adapter, click handler and scroll listener, then
 * requests page 1. getMonitorList posts the page request. On success it merges the result into
 * records, hands the adapter a copy, and updates page, totalPage and the empty view. The loading
 * flag is set before each request and cleared on success or failure, so at most one
 * scroll-triggered request runs at a time. openPlayer chooses one of four player activities from
 * whichever address field of the camera is filled.
 */
package com.bit.communityProperty.activity.videomonitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.MonitorBeanResponce;
import com.bit.communityProperty.bean.monitor.MonitorListBeanResponse;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频监控: 当前小区的摄像头列表, 点击后按摄像头的播放地址打开对应的播放页
 */
public class MonitorListActivity extends BaseCommunityActivity {
    /**
     * Sent as "size" with every request; together with the server's totalPage it decides when
     * scrolling stops asking for more.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView rvMonitor;
    private final MonitorAdapter adapter = new MonitorAdapter();
    /**
     * Every record loaded so far, across all pages; it is cleared only when page 1 succeeds.
     */
    private final List<MonitorListBeanResponse.RecordsBean> records = new ArrayList<>();
    /**
     * Last page that loaded successfully; it only moves forward inside onSuccess, so a failed
     * request does not skip a page.
     */
    private int page = 1;
    /**
     * Starts at 1 so that page < totalPage is false until the first response arrives, which stops
     * the scroll listener from asking for page 2 early.
     */
    private int totalPage = 1;
    /**
     * Set when a request starts and cleared in both callbacks; the scroll listener ignores the
     * bottom while it is true.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("视频监控");
        rvMonitor = findViewById(R.id.rv_monitor);
        rvMonitor.setLayoutManager(new LinearLayoutManager(this));
        rvMonitor.setAdapter(adapter);
        // getItem may return null for an out-of-range position; openPlayer returns early on null.
        adapter.setOnItemClickListener((a, view, position) -> openPlayer(adapter.getItem(position)));
        // 滑到底部时加载下一页
        rvMonitor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when scrolling down, the list can no longer scroll further down,
                // no request is running and pages remain. Example: page 2 of totalPage 3 requests
                // page 3; page 3 of 3 requests nothing.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && page < totalPage) {
                    getMonitorList(page + 1);
                }
            }
        });
        // First load; because pageNum is 1, success also clears any earlier records.
        getMonitorList(1);
    }

    private void getMonitorList(int pageNum) {
        loading = true;
        BaseMap<Object> map = new BaseMap<>(3);
        map.put("communityId", BaseApplication.getCommunityId());
        map.put("page", pageNum);
        map.put("size", PAGE_SIZE);
        BaseNetUtis.getInstance().post("/v1/elevatorCamera/page", map, new DateCallBack<MonitorListBeanResponse>() {
            @Override
            public void onSuccess(int code, MonitorListBeanResponse data) {
                super.onSuccess(code, data);
                loading = false;
                // Only code 2 with a body counts as success; anything else leaves records, page
                // and totalPage unchanged.
                if (code != 2 || data == null) {
                    return;
                }
                page = pageNum;
                // Page 1 replaces the whole list, while later pages append to it.
                if (pageNum == 1) {
                    records.clear();
                }
                if (data.getRecords() != null) {
                    records.addAll(data.getRecords());
                }
                // A fresh copy is submitted, so the adapter's list is a different object from
                // records, which later pages keep mutating.
                adapter.submitList(new ArrayList<>(records));
                // Taken from every successful response, so a later page can raise or lower the
                // limit the scroll listener checks.
                totalPage = data.getTotalPage();
                // The empty view depends on the accumulated list, not on this page alone, so an
                // empty later page keeps the rows already shown.
                if (records.isEmpty()) {
                    showNoDateViewVisiable();
                } else {
                    showNoDateViewGone();
                }
            }

            @Override
            public void onFailure(int code, ServiceException ss) {
                super.onFailure(code, ss);
                // Only the flag is reset; records and page stay as they were, so the next scroll
                // to the bottom asks for the same page again.
                loading = false;
            }
        });
    }

    /**
     * 七牛云回放地址 → 七牛播放页; 直播流地址 → 萤石地址播放页; 设备序列号 → 萤石设备播放页;
     * 呼叫地址 → ijk 播放页
     */
    private void openPlayer(MonitorListBeanResponse.RecordsBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent;
        // The replay address wins even when live addresses are also present. The order is replay,
        // live, device serial, then call address.
        if (!TextUtils.isEmpty(bean.getReplayCloudURL())) {
            intent = new Intent(this, MonitorPlayerQNActivity.class);
            intent.putExtra("data", bean);
        } else if (!TextUtils.isEmpty(bean.getLiveHDURL()) || !TextUtils.isEmpty(bean.getLiveSDURL())) {
            intent = new Intent(this, MonitorPlayerEZActivity.class);
            // The HD stream is preferred; the SD stream is used only when HD is empty.
            intent.putExtra("PLAY_URL", !TextUtils.isEmpty(bean.getLiveHDURL()) ? bean.getLiveHDURL() : bean.getLiveSDURL());
            intent.putExtra("TITLE_NAME", bean.getName());
        } else if (!TextUtils.isEmpty(bean.getCameraCode())) {
            // Builds the camera and device info objects from cameraCode, with channelId as the
            // camera number, and passes them under the videogo extra keys.
            EZCameraInfo cameraInfo = new EZCameraInfo();
            cameraInfo.setDeviceSerial(bean.getCameraCode());
            cameraInfo.setCameraNo(bean.getChannelId());
            cameraInfo.setCameraName(bean.getName());
            EZDeviceInfo deviceInfo = new EZDeviceInfo();
            deviceInfo.setDeviceSerial(bean.getCameraCode());
            intent = new Intent(this, HikVideoActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        } else if (!TextUtils.isEmpty(bean.getCallURL())) {
            // Copies the name and call address into a MonitorBeanResponce.RecordsBean and passes
            // it as the "recordsBean" extra.
            MonitorBeanResponce.RecordsBean recordsBean = new MonitorBeanResponce.RecordsBean();
            recordsBean.setName(bean.getName());
            recordsBean.setCallURL(bean.getCallURL());
            intent = new Intent(this, IjkPlayerActivity.class);
            intent.putExtra("recordsBean", recordsBean);
        } else {
            // None of the four address fields is set, so the user sees a toast and no screen
            // opens.
            ToastUtil.showShort("该摄像头暂无播放地址");
            return;
        }
        startActivity(intent);
    }

    /**
     * Binds each camera's name and status. Status 1 shows "在线" in the theme color, and any other
     * value, including 0, shows "离线" in gray.
     */
    private static class MonitorAdapter extends BaseQuickAdapter<MonitorListBeanResponse.RecordsBean, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, MonitorListBeanResponse.RecordsBean item) {
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_status, item.getCameraStatus() == 1 ? "在线" : "离线");
            holder.setTextColorRes(R.id.tv_status, item.getCameraStatus() == 1 ? R.color.color_theme : R.color.gray_99);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_monitor_list, parent);
        }
    }
}
