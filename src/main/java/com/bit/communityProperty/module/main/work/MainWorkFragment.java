/*
 * Builds the property-work home screen as one RecyclerView made of five single-item adapters: a
 * banner, a row of four counters, and three grids of function tiles, with the common-device grid
 * as the helper's main adapter. initViewAndData wires the adapters and click handlers. initData
 * then refills the banner and the three grids from CommunityNetUtils and the selected community;
 * it runs at start, after community data is saved, and on each "changeCommunity" event. onResume
 * refetches the counters and restarts banner autoplay, and onPause pauses it. A tile tap goes
 * through onItemClick, which blocks codes ending in "0" and otherwise maps the tile title to a
 * screen; the online-consult tile first asks for camera and audio permissions.
 */
package com.bit.communityProperty.module.main.work;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.Zxing.CaptureActivity;
import com.bit.communityProperty.activity.IntelligenceDoorActivity;
import com.bit.communityProperty.activity.IntelligenceElevaterActivity;
import com.bit.communityProperty.activity.OnlineActivity;
import com.bit.communityProperty.activity.VehicleBrakeActivity;
import com.bit.communityProperty.activity.bleTest.BleTestActivity;
import com.bit.communityProperty.activity.btcardregister.BlueRegisterActivity;
import com.bit.communityProperty.activity.cleanclock.CleanClockListActivity;
import com.bit.communityProperty.activity.devicemanagement.DeviceManagementActivity;
import com.bit.communityProperty.module.elevatorban.ElevatorBanActivity;
import com.bit.communityProperty.activity.elevatorban.ElevatorControlListActivity;
import com.bit.communityProperty.activity.fault.declare.FastRepairActivity;
import com.bit.communityProperty.activity.fault.declare.RepairRecordActivity;
import com.bit.communityProperty.activity.fault.manager.FaultManagementActivity;
import com.bit.communityProperty.activity.household.HouseholdManagementActivity;
import com.bit.communityProperty.activity.notouch.NoTouchActivity;
import com.bit.communityProperty.activity.propertyFee.PropertyFeeActivity;
import com.bit.communityProperty.activity.repairwork.RepairWorkListActivity;
import com.bit.communityProperty.activity.securityclock.SecurityClockListActivity;
import com.bit.communityProperty.activity.statistics.StatisticsActivity;
import com.bit.communityProperty.activity.tousu.activity.TouSuManagerActivity;
import com.bit.communityProperty.activity.userinfo.CommunityNetUtils;
import com.bit.communityProperty.activity.userinfo.SelectCommunityActivity;
import com.bit.communityProperty.activity.videomonitor.MonitorListActivity;
import com.bit.communityProperty.activity.workplan.PersonalWorkActivity;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.WorkHeadNumberBean;
import com.bit.communityProperty.bean.fragment.BannerBean;
import com.bit.communityProperty.bean.fragment.MainWorkBean;
import com.bit.communityProperty.module.alarm.AlarmActivity;
import com.bit.communityProperty.module.remote.RemoteActivity;
import com.bit.communityProperty.module.securityControl.SecurityControlActivity;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.utils.MainNetUtilt;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.maintain.MaintainActivity;
import com.bit.elevatorProperty.monitor.MonitorActivity;
import com.bit.elevatorProperty.paymanage.PaymentManagementActivity;
import com.bit.elevatorProperty.renewalpart.ExaminePartListActivity;
import com.bit.elevatorProperty.repair.RepairActivity;
import com.bit.elevatorProperty.yearcheck.YearCheckManageActivity;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.PermissionUtils;
import com.bit.lib.util.StringUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.BaseSingleItemAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainWorkFragment extends BaseCommunityFragment {
    @BindView(R.id.ll_select_community)
    LinearLayout ll_select_community;
    @BindView(R.id.tv_local)
    TextView tv_local;
    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;
    @BindView(R.id.rl_scan)
    RelativeLayout rl_scan;

    /**
     * Each of these adapters holds a single item, either a list or a bean, so calling setItem on
     * one replaces that whole section's content.
     */
    private BaseSingleItemAdapter<List<BannerBean>, QuickViewHolder> bannerAdapter;
    private BaseSingleItemAdapter<WorkHeadNumberBean, QuickViewHolder> headAdapter;
    private BaseSingleItemAdapter<List<MainWorkBean>, QuickViewHolder> dailyAdapter;
    private BaseSingleItemAdapter<List<MainWorkBean>, QuickViewHolder> maintainAdapter;
    private BaseSingleItemAdapter<List<MainWorkBean>, QuickViewHolder> commonRvAdapter;
    /**
     * Created in initViewAndData; supplies the tile lists by group number 1, 2 and 3 and saves
     * community data before calling back.
     */
    private CommunityNetUtils communityNetUtils;
    /**
     * Assigned on every banner bind, so it stays null until the banner row is first bound;
     * onResume and onPause check for null before starting or pausing it.
     */
    private MZBannerView mBanner;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_work;
    }

    @Override
    protected void initViewAndData() {
        // Unregistered in onDestroy. update() receives EventUpMainDate on the main thread once
        // this registration is in place.
        EventBus.getDefault().register(this);
        onListener();

        // Must exist before initData runs, because initData reads all three tile lists from it.
        communityNetUtils = new CommunityNetUtils(getActivity());
        bannerAdapter = new BaseSingleItemAdapter<List<BannerBean>, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, List<BannerBean> data) {
                MZBannerView banner = holder.getView(R.id.banner);
                // A null or empty server list falls back to three bundled images, so the banner
                // never has zero pages; the failure path in initBanner sets an empty list to reach
                // this branch.
                if ((data != null) && (data.size() > 0)) {
                    banner.setPages(data, BannerViewHolder::new);
                } else {
                    List<BannerBean> lists = new ArrayList<>();
                    BannerBean bean1 = new BannerBean();
                    BannerBean bean2 = new BannerBean();
                    BannerBean bean3 = new BannerBean();
                    bean1.setImg(R.mipmap.banner_1);
                    bean2.setImg(R.mipmap.banner_2);
                    bean3.setImg(R.mipmap.banner_3);
                    lists.add(bean1);
                    lists.add(bean2);
                    lists.add(bean3);
                    // The indicator is only turned on here, in the fallback case; a server list
                    // leaves it at the banner's existing setting.
                    banner.setIndicatorVisible(true);
                    banner.setPages(lists, BannerViewHolder::new);
                }
                // Keeps the latest bound banner so onResume and onPause can control its autoplay.
                mBanner = banner;
                // Pages change every 4000 ms, and start() runs after setPages, so every rebind
                // restarts the cycle with the new pages.
                banner.setDelayedTime(4000);
                banner.start();
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.include_main_work_head1, parent);
            }
        };


        (headAdapter = new BaseSingleItemAdapter<WorkHeadNumberBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, WorkHeadNumberBean bean) {
                // Nothing is bound until initNumber delivers a bean (an empty one on failure), so
                // the layout's default text stays until then.
                if (bean == null) return;
                TextView tv_head_household_number = holder.getView(R.id.tv_head_household_number);
                TextView tv_head_complaint_number = holder.getView(R.id.tv_head_complaint_number);
                TextView tv_head_alarm_number = holder.getView(R.id.tv_head_alarm_number);
                TextView tv_head_repair_number = holder.getView(R.id.tv_head_repair_number);
                // String concatenation makes each value a String, so the CharSequence overload of
                // setText is used rather than the resource-id overload.
                tv_head_household_number.setText(bean.getAudit() + "");
                tv_head_complaint_number.setText(bean.getComplain() + "");
                tv_head_alarm_number.setText(bean.getAlarm() + "");
                tv_head_repair_number.setText(bean.getFault() + "");
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.include_main_work_head2, parent);
            }
        }).addOnItemChildClickListener(R.id.tv_head_household_number, (adapter, view, position) -> {
            Intent intent = new Intent(getContext(), HouseholdManagementActivity.class);
            startActivity(intent);
        });
        headAdapter.addOnItemChildClickListener(R.id.tv_head_complaint_number, (adapter, view, position) -> {
            Intent intent = new Intent(getContext(), TouSuManagerActivity.class);
            startActivity(intent);
        });
        headAdapter.addOnItemChildClickListener(R.id.tv_head_alarm_number, (adapter, view, position) -> {
            // The alarm screen opens if the user holds any one of these five function codes;
            // otherwise a short no-permission toast is shown.
            if (FunctionCodeUtils.isExistFunctionCode("ACO")
                    || FunctionCodeUtils.isExistFunctionCode("AKj")
                    || FunctionCodeUtils.isExistFunctionCode("AKm")
                    || FunctionCodeUtils.isExistFunctionCode("AKl")
                    || FunctionCodeUtils.isExistFunctionCode("AKk")
            ) {
                Intent intent = new Intent(getContext(), AlarmActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.showShort("没有权限");
            }
        });
        headAdapter.addOnItemChildClickListener(R.id.tv_head_repair_number, (adapter, view, position) -> {
            Intent intent = new Intent(getContext(), FaultManagementActivity.class);
            // The extra is passed as the String "1", not an int, so the receiving screen must read
            // it with getStringExtra.
            intent.putExtra("position", "1");
            startActivity(intent);
        });


        // Passed to the helper builder below as its main adapter, so this grid comes after the
        // sections added with addBeforeAdapter.
        commonRvAdapter = new BaseSingleItemAdapter<List<MainWorkBean>, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, List<MainWorkBean> data) {
                // A null or empty tile list hides the whole section with GONE. The VISIBLE call
                // below is needed because the same holder is rebound when a later setItem supplies
                // tiles.
                if (data == null || data.size() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText("智能设备");
                RecyclerView recycler_grid = holder.getView(R.id.recycler_grid);
                // A new inner grid adapter is created on every bind, so each setItem rebuilds this
                // grid from scratch instead of updating the old one.
                BaseQuickAdapter<MainWorkBean, QuickViewHolder> adapter = new BaseQuickAdapter<MainWorkBean, QuickViewHolder>() {
                    @Override
                    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new QuickViewHolder(R.layout.item_main_work_gridview, parent);
                    }

                    @Override
                    protected void onBindViewHolder(QuickViewHolder holder, int position, MainWorkBean bean) {
                        onItemShow(holder, bean);
                    }
                };
                recycler_grid.setAdapter(adapter);
                adapter.submitList(data);
                // The tapped tile is looked up through the inner adapter by position and handed to
                // onItemClick, which all three grids share.
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> MainWorkFragment.this.onItemClick(adapter.getItem(i)));
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_main_work, parent);
            }
        };
        // Same structure as commonRvAdapter, but with the elevator-maintenance title; initData
        // feeds it group 3.
        maintainAdapter = new BaseSingleItemAdapter<List<MainWorkBean>, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, List<MainWorkBean> data) {
                // An empty group hides the section the same way, and the next non-empty setItem
                // shows it again.
                if (data == null || data.size() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText("电梯维保");
                RecyclerView recycler_grid = holder.getView(R.id.recycler_grid);
                BaseQuickAdapter<MainWorkBean, QuickViewHolder> adapter = new BaseQuickAdapter<MainWorkBean, QuickViewHolder>() {
                    @Override
                    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new QuickViewHolder(R.layout.item_main_work_gridview, parent);
                    }

                    @Override
                    protected void onBindViewHolder(QuickViewHolder holder, int position, MainWorkBean bean) {
                        onItemShow(holder, bean);
                    }
                };
                recycler_grid.setAdapter(adapter);
                adapter.submitList(data);
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> MainWorkFragment.this.onItemClick(adapter.getItem(i)));
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_main_work, parent);
            }
        };
        // Same structure again, with the property-service title; initData feeds it group 2.
        dailyAdapter = new BaseSingleItemAdapter<List<MainWorkBean>, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, List<MainWorkBean> data) {
                // An empty group hides the section, so a community whose tiles are all in other
                // groups shows no empty header.
                if (data == null || data.size() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText("物业服务");
                RecyclerView recycler_grid = holder.getView(R.id.recycler_grid);
                BaseQuickAdapter<MainWorkBean, QuickViewHolder> adapter = new BaseQuickAdapter<MainWorkBean, QuickViewHolder>() {
                    @Override
                    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new QuickViewHolder(R.layout.item_main_work_gridview, parent);
                    }

                    @Override
                    protected void onBindViewHolder(QuickViewHolder holder, int position, MainWorkBean bean) {
                        onItemShow(holder, bean);
                    }
                };
                recycler_grid.setAdapter(adapter);
                adapter.submitList(data);
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> MainWorkFragment.this.onItemClick(adapter.getItem(i)));
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_main_work, parent);
            }
        };
        // The helper combines the before-adapters and commonRvAdapter into one concatenated
        // adapter, which is what the list actually displays.
        QuickAdapterHelper helper = new QuickAdapterHelper.Builder(commonRvAdapter)
                .build();
        helper.addBeforeAdapter(bannerAdapter);
        helper.addBeforeAdapter(headAdapter);
        helper.addBeforeAdapter(dailyAdapter);
        helper.addBeforeAdapter(maintainAdapter);
        recycler_list.setAdapter(helper.getAdapter());

        // The callback re-runs initData once community data and function codes are saved, so the
        // tiles and the scan button follow the new codes. The direct initData call below fills the
        // screen at once from whatever the utility currently returns.
        communityNetUtils.saveCommunityDate((type, functionCodes) -> initData());
        new MainNetUtilt(getActivity()).loginQST();
        initData();
    }

    /**
     * Refreshes everything tied to the selected community: the banner request, the three tile
     * grids, the community name and the scan button. It is called from several places, so each
     * call just replaces the adapters' single items and repeated calls are harmless.
     */
    public void initData() {
        initBanner();
        dailyAdapter.setItem(communityNetUtils.getWorkBeanList(2));
        maintainAdapter.setItem(communityNetUtils.getWorkBeanList(3));
        commonRvAdapter.setItem(communityNetUtils.getWorkBeanList(1));
        // When the selected community's name is blank, the label keeps its previous text.
        if (!StringUtils.isBlank(BaseApplication.getSelectCommunityInfo().getName())) {
            tv_local.setText(BaseApplication.getSelectCommunityInfo().getName());
        }

        // The scan button shows when either function code is present. INVISIBLE rather than GONE
        // keeps its space in the header, so the layout does not shift between communities.
        if (FunctionCodeUtils.isExistFunctionCode("AE4")
                || FunctionCodeUtils.isExistFunctionCode("ACj")) {
            rl_scan.setVisibility(View.VISIBLE);
        } else {
            rl_scan.setVisibility(View.INVISIBLE);
        }
    }

    private void initBanner() {
        // The cache key combines the endpoint with the community/user key. The last argument is
        // 30*24*3600 = 2,592,000, times 1000L = 2,592,000,000 ms, matching the one-month note. The
        // long multiply matters because that total exceeds int's 2,147,483,647.
        BaseMap map = new BaseMap(1, StringUtils.getCommunityUserIdKey("/v1/sys/slide/list"), 1000, 30 * 24 * 3600 * 1000L);//缓存一个月
        // No progress indicator, since this request runs on every initData call and should not
        // block the screen.
        map.setShowProgress(false);
        map.put("client", 1001);
        BaseNetUtis.getInstance().post("/v1/sys/slide/list", map, new DateCallBack<List<BannerBean>>() {
            @Override
            public void onSuccess(int key, List<BannerBean> data) {
                super.onSuccess(key, data);
                // Only key 2 updates the banner; other keys delivered to onSuccess leave it
                // untouched.
                switch (key) {
                    case 2:
                        bannerAdapter.setItem(data);
                        break;
                }
            }

            @Override
            public void onFailure(int errorType, ServiceException ex) {
                super.onFailure(errorType, ex);
                // Setting an empty list on failure makes the banner bind fall back to the bundled
                // images instead of staying blank.
                bannerAdapter.setItem(new ArrayList<>());
            }
        });
    }

    /**
     * Called from onResume, so the four counters are refetched each time the fragment returns to
     * the foreground, not only on community change.
     */
    private void initNumber() {
        BaseMap map = new BaseMap(1);
        BaseNetUtis.getInstance().post("/v1/statistics/appStatistic", map, new DateCallBack<WorkHeadNumberBean>() {
            @Override
            public void onSuccess(int key, WorkHeadNumberBean data) {
                super.onSuccess(key, data);
                switch (key) {
                    case 2:
                        // Only key 2 updates the counters, mirroring the banner callback.
                        headAdapter.setItem(data);
                        break;
                }
            }

            @Override
            public void onFailure(int errorType, ServiceException ex) {
                super.onFailure(errorType, ex);
                // A fresh bean on failure passes the null check in the bind, so the counters show
                // whatever the bean's unset fields hold instead of stale numbers.
                headAdapter.setItem(new WorkHeadNumberBean());
            }
        });
    }

    /*******************************itme事件*************************/
    private void onItemShow(QuickViewHolder holder, MainWorkBean bean) {
        // Tiles whose title ends with 提前呼梯 are shown as 免按乘梯, but onItemClick still switches on
        // the stored title, so only the displayed text changes.
        if (bean.getTitle().endsWith("提前呼梯")) {
            holder.setText(R.id.tv_title, "免按乘梯");
        } else {
            holder.setText(R.id.tv_title, bean.getTitle());
        }
        // If the resource id is invalid, setImageResource throws. Catching it keeps the bind
        // going, and the title set above still shows.
        try {
            holder.setImageResource(R.id.iv_img, bean.getImgRes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(MainWorkBean bean) {
        // Any tile whose code ends in "0" only gets a no-permission toast and returns before any
        // navigation.
        if (bean.getCode().endsWith("0")) {
            ToastUtil.showShort("您暂时没有权限");
            return;
        }
        // Dispatch is by exact title string, so a title not listed here does nothing when tapped.
        // Two titles lead to AlarmActivity.
        switch (bean.getTitle()){
            case "远程开门":
                startActivity(new Intent(mContext, RemoteActivity.class));
                break;
            // Matches the stored title, not the 免按乘梯 label that onItemShow displays.
            case "提前呼梯":
                startActivity(new Intent(mContext, NoTouchActivity.class));
                break;
            case "视频监控":
                startActivity(new Intent(mContext, MonitorListActivity.class));
                break;
            case "数据统计":
                startActivity(new Intent(mContext, StatisticsActivity.class));
                break;
            case "投诉管理":
                startActivity(new Intent(mContext, TouSuManagerActivity.class));
                break;
            case "工作排班":
                startActivity(new Intent(mContext, PersonalWorkActivity.class));
                break;
            case "保洁打卡":
                startActivity(new Intent(mContext, CleanClockListActivity.class));
                break;
            case "安防警报":
            case "报警处理":
                startActivity(new Intent(mContext, AlarmActivity.class));
                break;
            case "设备管理":
                startActivity(new Intent(mContext, DeviceManagementActivity.class));
                break;
            case "安全管控":
                startActivity(new Intent(mContext, SecurityControlActivity.class));
                break;
            case "维修工单":
                startActivity(new Intent(mContext, RepairWorkListActivity.class));
                break;
            case "巡逻打卡":
                startActivity(new Intent(mContext, SecurityClockListActivity.class));
                break;
            case "住户管理":
                startActivity(new Intent(mContext, HouseholdManagementActivity.class));
                break;
            case "故障申报":
                startActivity(new Intent(mContext, RepairRecordActivity.class));
                break;
            case "故障管理":
                startActivity(new Intent(mContext, FaultManagementActivity.class));
                break;
            // Tile scans pass type "1", while the header scan button in onListener passes "2", so
            // the two entry points send different values.
            case "扫码放行":
                Intent intent1 = new Intent(mContext, CaptureActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case "物业发卡":
                startActivity(new Intent(mContext, BlueRegisterActivity.class));
                break;
            case "物业费管理":
                startActivity(new Intent(mContext, PropertyFeeActivity.class));
                break;
            case "蓝牙设置":
                startActivity(new Intent(mContext, BleTestActivity.class));
                break;
            case "智能门禁":
                startActivity(new Intent(mContext, IntelligenceDoorActivity.class));
                break;
            case "智能电梯":
                startActivity(new Intent(mContext, IntelligenceElevaterActivity.class));
                break;
            case "梯禁管理":
                startActivity(new Intent(mContext, ElevatorBanActivity.class));
                break;
            case "梯控设置":
                startActivity(new Intent(mContext, ElevatorControlListActivity.class));
                break;
            case "车闸道闸":
                startActivity(new Intent(mContext, VehicleBrakeActivity.class));
                break;
            case "在线咨询":
                // Does not open the chat screen directly. It requests camera and audio under code
                // 6, and onRequestPermissionsResult opens OnlineActivity once they are granted.
                PermissionUtils.requestMorePermissions(mContext, locPermissions, 6);
                break;
            case "电梯监控":
                startActivity(new Intent(mContext, MonitorActivity.class));
                break;
            case "电梯报修":
                startActivity(new Intent(mContext, FastRepairActivity.class));
                break;
            case "紧急维修":
                startActivity(new Intent(mContext, RepairActivity.class));
                break;
            case "日常保养":
                startActivity(new Intent(mContext, MaintainActivity.class));
                break;
            case "检验检测":
                startActivity(new Intent(mContext, YearCheckManageActivity.class));
                break;
            case "付款管理":
                startActivity(new Intent(mContext, PaymentManagementActivity.class));
                break;
            case "配件审批":
                startActivity(new Intent(mContext, ExaminePartListActivity.class));
                break;
        }

    }
    /*******************************itme事件*************************/

    private void onListener(){
        // Opens community selection, tagging the caller in the "from" extra; the reload for a new
        // community comes through update() rather than from here.
        ll_select_community.setOnClickListener(view -> {
            //选择小区
            Intent intent1 = new Intent(getActivity(), SelectCommunityActivity.class);
            intent1.putExtra("from", "MainWorkFragment");
            startActivity(intent1);
        });
        rl_scan.setOnClickListener(v -> {
            //扫码放行
            Intent intent = new Intent(mContext, CaptureActivity.class);
            // Header scanning passes type "2", which differs from the "1" used by the tile.
            intent.putExtra("type", "2");
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        // Only the "changeCommunity" event triggers a reload; any other event value is ignored.
        if (message.getEvent().equals("changeCommunity")) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewAndData; without it, EventBus would keep a
        // reference to the destroyed fragment and keep calling update().
        EventBus.getDefault().unregister(this);
    }


    /**
     * Requested together under code 6 by the online-consult tile, and again from the explanation
     * dialog.
     */
    private final String[] locPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 6 is handled here; other results go no further than super.
        if (requestCode == 6) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    startActivity(new Intent(mContext, OnlineActivity.class));
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // After a plain denial, an explanation dialog offers to retry. Its confirm
                    // button repeats the same request, which comes back through this method.
                    showExplainDialog(permission, (dialog, which) -> PermissionUtils.requestMorePermissions(mContext, locPermissions, 6));
                }

                // A denial with "don't ask again" is left silent: no dialog and no navigation.
                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                }
            });
        }
    }

    /**
     * Has only a positive button, so closing the dialog any other way leaves the request
     * unrepeated.
     */
    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setTitle("申请权限")
                .setMessage("需要照相和语音的权限")
                .setPositiveButton("确定", onClickListener)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters refresh on every resume, while the banner and tiles refresh only through
        // initData.
        initNumber();
        // The null check covers a resume before the banner row has ever been bound.
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            // Pausing stops the auto-scroll timer while the fragment is not visible; onResume
            // starts it again.
            mBanner.pause();
        }
    }

    /**
     * MZBannerView builds one of these per page through the BannerViewHolder::new factory in the
     * banner bind. createView must run before onBind, because onBind uses the ImageView stored
     * there. The class is static, so it holds no reference to the fragment.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            // Stored in a field because onBind receives only the data, not the view.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerBean data) {
            // 数据绑定
            if (!TextUtils.isEmpty(data.getMaterialUrl())) {
                // A non-empty server URL is loaded through Glide; otherwise the drawable id from
                // getImg is used, as set on the fallback beans.
                GlideUtil.loadBigImage(context, data.getMaterialUrl(), mImageView);
            } else {
                // Server beans without a URL also land here and show whatever getImg holds for
                // them.
                mImageView.setImageResource(data.getImg());
            }
        }
    }


}
