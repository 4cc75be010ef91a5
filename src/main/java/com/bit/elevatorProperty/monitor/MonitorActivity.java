/*
 * Shows a paged, pull-to-refresh list of elevators from the elevator list endpoint, filtered by
 * the selected community, an optional building id and an optional name. Refresh and the clear
 * button empty monitors and reload page 1. getMonitorData appends each returned page and redraws,
 * and load-more advances currentPage until it equals the last reported totalPage. A popup lists
 * communities on the left and their buildings on the right: picking a building sets buildID and
 * searchStr, and confirm reloads. Tapping a row hands its record to MonitorUtil and opens
 * MonitorDetailActivity with the record's id.
 */
package com.bit.elevatorProperty.monitor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.net.Url;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.monitor.CompanyBuildBean;
import com.bit.elevatorProperty.bean.monitor.CompanyCommunityBean;
import com.bit.elevatorProperty.bean.monitor.MonitorListBean;
import com.bit.elevatorProperty.monitor.adapter.CommonAdapter;
import com.bit.elevatorProperty.monitor.adapter.HouseSimpleAdapter;
import com.bit.elevatorProperty.monitor.utils.MonitorUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.example.lib.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MonitorActivity extends BaseCommunityActivity implements OnRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.bit.communityProperty.R.id.ll_pop)
    RelativeLayout llPop;
    @BindView(com.bit.communityProperty.R.id.tv_search)
    TextView tvSearch;
    @BindView(com.bit.communityProperty.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as "name" only when non-empty. The popup also writes a building name here, and confirm
     * clears it again before reloading.
     */
    private String searchStr;
    /**
     * Backing list shared with monitorAdapter. Pages are appended to it and it is cleared on every
     * reset, so a clicked position indexes it directly.
     */
    private List<MonitorListBean.Record> monitors = new ArrayList<>();
    private CommonAdapter<MonitorListBean.Record> monitorAdapter;

    /**
     * Page numbers start at 1. totalPage is overwritten by every handled response, and onLoadMore
     * stops once the two are equal.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private PopupWindow mPopWindow;
    /**
     * These lists only seed the popup adapters; later responses are handed to setDatas.
     */
    private ArrayList<CompanyCommunityBean> leftData = new ArrayList<>();
    private ArrayList<CompanyBuildBean> rightData = new ArrayList<>();
    private HouseSimpleAdapter<CompanyCommunityBean> leftAdapter;
    private HouseSimpleAdapter<CompanyBuildBean> rightAdapter;
    /**
     * Sent as "buildId" when non-empty. It is set by a building click or by the automatic pick of
     * the first building when a building list loads.
     */
    private String buildID;

    @Override
    public int getLayoutId() {
        return com.bit.communityProperty.R.layout.activity_monitor;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The adapter wraps the same monitors list, so clearing or appending to it and then
        // calling notifyDataSetChanged is enough to redraw.
        monitorAdapter = new CommonAdapter<MonitorListBean.Record>(this, com.bit.communityProperty.R.layout.work_item_monitor_home, monitors) {
            @Override
            protected void convert(ViewHolderRv holder, MonitorListBean.Record record, int position) {
                bindData(holder, record);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing divider drawable fail at once instead of passing null to
        // setDrawable.
        Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(this, com.bit.communityProperty.R.drawable.common_divider_item_decoration));
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(monitorAdapter);
        monitorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(MonitorActivity.this, MonitorDetailActivity.class);
                intent.putExtra("monitor_id", monitors.get(position).getId());
                // The full record goes to MonitorUtil, while the intent carries only its id.
                MonitorUtil.putMonitor(monitors.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starts the first load through onRefresh, which resets to page 1 and calls
        // getMonitorData.
        refreshLayout.autoRefresh();
    }

    @OnClick({com.bit.communityProperty.R.id.iv_back, R.id.iv_delete, com.bit.communityProperty.R.id.iv_filter})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.bit.communityProperty.R.id.iv_back) {
            this.finish();
        } else if (id == R.id.iv_delete) {
            // Clearing drops the name and building filters but keeps the community filter, which
            // comes from BaseApplication on every request.
            searchStr = "";
            tvSearch.setText("");
            buildID="";
            monitors.clear();
            monitorAdapter.notifyDataSetChanged();
            currentPage = 1;
            getMonitorData();
        } else if (id == com.bit.communityProperty.R.id.iv_filter) {
            showPopupWindow();
        }
    }

    private void bindData(ViewHolderRv holder, MonitorListBean.Record record) {
        holder.setText(com.bit.communityProperty.R.id.tv_elevator_name, record.getName());
        holder.setText(com.bit.communityProperty.R.id.tv_elevator_register_code, record.getRegisterCode());
        holder.setText(com.bit.communityProperty.R.id.tv_elevator_type, record.getElevatorTitle());
        holder.setText(com.bit.communityProperty.R.id.tv_house_name, record.getCommunityName());
        holder.setText(com.bit.communityProperty.R.id.tv_building_name, record.getBuildName());


        TextView tvFaultStatus = (TextView) holder.getView(com.bit.communityProperty.R.id.tv_elevator_status);
        // Only statuses 1, 2 and 3 show the red badge with the server-supplied status name. The
        // GONE branch is needed because holders are recycled and could still show a badge from an
        // earlier row.
        if (record.getElevatorStatus() == 1 || record.getElevatorStatus() == 2 || record.getElevatorStatus() == 3) {
            tvFaultStatus.setBackgroundResource(com.bit.communityProperty.R.drawable.common_big_corner_red_light_bg);
            tvFaultStatus.setTextColor(mContext.getResources().getColor(com.luck.picture.lib.R.color.white));
            tvFaultStatus.setText(record.getElevatorStatusName());
            tvFaultStatus.setVisibility(View.VISIBLE);
        } else {
            tvFaultStatus.setVisibility(View.GONE);
        }
        //0--未连接；1--已连接
        switch (record.getDeviceConnectStatus()) {
            case 0: {
                holder.setImageResource(com.bit.communityProperty.R.id.iv_terminal_status, com.bit.communityProperty.R.mipmap.monitor_terminal_offline);
                holder.setText(com.bit.communityProperty.R.id.tv_terminal_status, "未连接");
                break;
            }
            case 1: {
                holder.setImageResource(com.bit.communityProperty.R.id.iv_terminal_status, com.bit.communityProperty.R.mipmap.monitor_terminal_online);
                holder.setText(com.bit.communityProperty.R.id.tv_terminal_status, "已连接");
                break;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Posted to the layout's view so the check runs on the UI thread after the current gesture
        // handling.
        refreshLayout.getLayout().post(() -> {
            // Example: with totalPage 3 and pages 1–2 loaded, the next load-more requests page 3,
            // and the one after that shows the toast and locks load-more.
            if (currentPage == totalPage) {
                ToastUtil.showShort("数据全部加载完毕");
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                currentPage += 1;
                getMonitorData();
                // Called right after the request starts rather than in its callback, so the footer
                // closes before the new rows arrive.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().post(() -> {
            refreshLayout.finishRefresh();
            // Re-enables load-more after an earlier no-more-data state, since paging starts over.
            refreshLayout.setNoMoreData(false);
            monitors.clear();
            monitorAdapter.notifyDataSetChanged();
            currentPage = 1;
            getMonitorData();
        });
    }

    /**
     * 获取电梯列表
     */
    private void getMonitorData() {
        BaseMap<Object> map = new BaseMap<>(2);
       // Loads silently, with no progress dialog.
       map.setShowProgress(false);
        //如果名称不为空
        if (!TextUtils.isEmpty(searchStr)) {
            map.put("name", searchStr);
        }
        if (!TextUtils.isEmpty(buildID)) {
            map.put("buildId",buildID);
        }
        //如果小区不为空
        if (BaseApplication.getSelectCommunityInfo() != null) {
            map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        }

        //当前页
        map.put("page", currentPage);
        //每页条数
        map.put("size", 10);

        // The retry action re-sends the same page. The no-network view appears only while the list
        // is empty, so rows already shown stay visible.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getMonitorData();
            }

            @Override
            public void setNoNetView() {
                if (monitorAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });

        String url = Url.ELEVATOR_LIST;
        BaseNetUtis.getInstance().post(url, map, new DateCallBack<MonitorListBean>() {
            @Override
            public void onSuccess(int code, MonitorListBean data) {
                super.onSuccess(code, data);
                showNoNetViewGone();
                // Only code 2 with a body updates totalPage and the list; any other outcome leaves
                // both as they were.
                if (code == 2 && data != null) {
                    totalPage = data.getTotalPage();
                    List<MonitorListBean.Record> records = data.getRecords();

                    if (records != null && records.size() > 0) {
                        // Appends rather than replaces; every caller that starts over clears
                        // monitors first.
                        monitors.addAll(records);
                    }
                    if (monitorAdapter != null) {
                        monitorAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void showPopupWindow() {
        // The popup and its two lists are built once, on first open. Their data and selections
        // carry over to later openings.
        if (null == mPopWindow) {
            View contentView = View.inflate(this, com.bit.communityProperty.R.layout.elevator_seletct_type, null);
            WindowManager wm = getWindowManager();
            // Divides before multiplying, giving 40% of the screen height: a 1920 px display gives
            // 1920 / 10 = 192, then 192 * 4 = 768 px.
            int height = (wm.getDefaultDisplay().getHeight() / 10 * 4);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.luck.picture.lib.R.color.white)));
            mPopWindow.setAnimationStyle(com.bit.communityProperty.R.style.showPopupAnimation_down_and_up);
            // Restores the full opacity that is set to half just before each show.
            mPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
            ListView lvLeft = contentView.findViewById(com.bit.communityProperty.R.id.lv_left);
            ListView lvRight = contentView.findViewById(com.bit.communityProperty.R.id.lv_right);
            TextView tvConfirm = contentView.findViewById(com.bit.communityProperty.R.id.tv_confirm);
            TextView tvCancel = contentView.findViewById(com.bit.communityProperty.R.id.tv_cancel);
            tvConfirm.setOnClickListener(v -> {
                // Shows the chosen building name in the search field, then clears searchStr so the
                // reload filters by buildId only.
                tvSearch.setText(searchStr);
                searchStr="";
                monitors.clear();
                monitorAdapter.notifyDataSetChanged();
                currentPage = 1;
                getMonitorData();
                mPopWindow.dismiss();
            });
            tvCancel.setOnClickListener(v -> {
                mPopWindow.dismiss();
            });
            //初始化数据
            initPopupWindowData(lvLeft, lvRight);
        }
        backgroundAlpha(0.5f);
        mPopWindow.showAsDropDown(llPop);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing alpha on the window attributes fades the whole activity window behind the
        // popup.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    private void initPopupWindowData(ListView lvLeft, ListView lvRight) {
        //左侧小区列表
        leftAdapter = new HouseSimpleAdapter<CompanyCommunityBean>(this, leftData) {
            @Override
            protected void convert(ViewHolder viewHolder, CompanyCommunityBean item, int position) {
                viewHolder.textView.setText(item.getName());
            }
        };
        lvLeft.setAdapter(leftAdapter);
        // Choosing a community loads its buildings, and that response auto-selects the first
        // building.
        lvLeft.setOnItemClickListener((parent, view, position, id) -> {
            //右侧楼号列表
            getCompanyBuild(leftData.get(position).getId());
            leftAdapter.setCheckPosition(position);
        });
        //右侧楼号列表
        rightAdapter = new HouseSimpleAdapter<CompanyBuildBean>(this, rightData) {
            @Override
            protected void convert(ViewHolder viewHolder, CompanyBuildBean item, int position) {
                viewHolder.textView.setText(item.getName());
            }
        };
        lvRight.setAdapter(rightAdapter);
        lvRight.setOnItemClickListener((parent, view, position, id) -> {
            // Reads from the adapter's current data, which setDatas has replaced, rather than from
            // rightData.
            if (rightAdapter.getDatas() != null) {
                CompanyBuildBean companyBuildBean = (CompanyBuildBean) rightAdapter.getDatas().get(position);
                if (companyBuildBean != null){
                    buildID = companyBuildBean.getId();
                    searchStr = companyBuildBean.getName();
                }
            }
            rightAdapter.setCheckPosition(position);
        });

        //获取物业公司小区
        getCompanyCommunity();
    }

    /**
     * 获取物业公司小区
     */
    private void getCompanyCommunity() {
        BaseMap map = new BaseMap(2);
        map.setShowProgress(false);
        // Runs once, when the popup is first built.
        BaseNetUtis.getInstance().post("/v1/community/prop-build", map, new DateCallBack<ArrayList<CompanyCommunityBean>>() {
            @Override
            public void onSuccess(int code, ArrayList<CompanyCommunityBean> data) {
                super.onSuccess(code, data);
                // On a non-empty list, it fetches the buildings of the first community and checks
                // the first right-hand row. The left-hand check position is not set here.
                if (code == 2 && data != null && data.size() > 0) {
                    leftAdapter.setDatas(data);
                    getCompanyBuild(data.get(0).getId());
                    rightAdapter.setCheckPosition(0);
                }
            }
        });
    }

    /**
     * 获取物业公司楼号
     *
     * @param id 小区id
     */
    private void getCompanyBuild(String id) {
        String url = "/v1/build/{communityId}/company-build".replace("{communityId}", id);
        BaseNetUtis.getInstance().get(url, new BaseMap(2), new DateCallBack<ArrayList<CompanyBuildBean>>() {
            @Override
            public void onSuccess(int code, ArrayList<CompanyBuildBean> data) {
                super.onSuccess(code, data);
                // On code 2 with buildings, the first one is selected and written to buildID,
                // searchStr and the search field before the user confirms. An empty list, code 3
                // or a failure only empties the right list, and buildID keeps its previous value.
                switch (code) {
                    case 2: {
                        if (data != null && data.size() > 0) {
                            rightAdapter.setDatas(data);
                            rightAdapter.setCheckPosition(0);
                            buildID = data.get(0).getId();
                            searchStr = data.get(0).getName();
                            tvSearch.setText(data.get(0).getName());
                        } else {
                            rightAdapter.cleanDatas();
                        }
                        break;
                    }
                    case 3: {
                        rightAdapter.cleanDatas();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                rightAdapter.cleanDatas();

            }
        });
    }
}
