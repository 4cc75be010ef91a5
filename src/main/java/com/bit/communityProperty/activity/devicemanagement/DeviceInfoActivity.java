/*
 * Shows one elevator's details: it reads an elevator id from the launching intent, fetches that
 * elevator's detail record from the server, fills the header fields and the maintenance-worker
 * list, and opens the dialer from a worker's phone number after the user confirms. Below the
 * header, a ViewPager holds three fragments, and a tab strip built from the elevator_details
 * string array sits above it. The title-bar menu opens either the full details screen with the
 * fetched record or the insurance records screen. initViewData fixes the call order: views are
 * bound first, then fragments and the pager adapter, then the indicator, and only then the data
 * load, which writes into the bound views.
 */
package com.bit.communityProperty.activity.devicemanagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.adapter.DeviceInfoAdapter;
import com.bit.communityProperty.activity.devicemanagement.base.BaseFragment;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter.ElevatorDetailsPagerAdapter;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.fragment.AnnualInspectionFragment;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.fragment.EmergencyRepairFragment;
import com.bit.communityProperty.activity.devicemanagement.elevatorinfo.fragment.MaintainFragment;
import com.bit.elevatorProperty.lib.indicator.MagicIndicator;
import com.bit.elevatorProperty.lib.indicator.ViewPagerHelper;
import com.bit.elevatorProperty.lib.indicator.buildings.UIUtil;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.CommonNavigator;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.CommonNavigatorAdapter;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.indicators.LinePagerIndicator;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.titles.SimplePagerTitleView;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.titles.badge.BadgePagerTitleView;
import com.bit.communityProperty.activity.userinfo.CommunityNetUtils;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorDetailsBean;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.elevatorProperty.adapter.lvadapter.CommonAdapter;
import com.bit.elevatorProperty.adapter.lvadapter.ViewHolder;
import com.bit.elevatorProperty.view.CustomListView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;
import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//电梯详情
public class DeviceInfoActivity extends BaseCommunityActivity {
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mRecyclerView;
    private DeviceInfoAdapter adapter;
    private boolean isRefresh = true;

    /**
     * Comes from the "elevatorId" intent extra. It is used to build the detail URL and as the
     * fallback id for the insurance screen.
     */
    private String elevatorId;
    private String from;
    private CommunityNetUtils communityNetUtils;
    private TextView tvElevatorName;
    private TextView tvElevatorRegisterCode;
    private LinearLayout llElevator;
    private TextView tvElevatorCategory;
    private TextView tvHouseName;
    private MultipleStatusView multipleStatusView;
    /**
     * Holds the last record received from the server. It stays null until the first successful
     * load, so the menu can pass null to the details screen before then.
     */
    private ElevatorDetailsBean elevatorDetailsBean;
    private CustomListView listview;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * These are the tab labels from the elevator_details array. Their count sets the tab count, so
     * they must match the fragments list in count and order.
     */
    private List<String> titles;
    private List<BaseFragment> fragments;


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Views must be bound before the steps below use viewPager, magicIndicator or the worker
        // list.
        initView();
        initFragments();//初始化碎片
        /**
         * 设置适配器
         */
        viewPager.setAdapter(new ElevatorDetailsPagerAdapter(
                getSupportFragmentManager(), fragments));
        //初始化指示器
        initIndicator();

        // This runs last because it can start the network load, and that load's callback writes
        // into the header views.
        initData();
    }

    private void initView() {
        setCusTitleBar("电梯详情",R.mipmap.ic_more_info, v -> {
            rightClick();
        });
        // Arrays.asList gives a fixed-size list backed by the resource array, so this list cannot
        // be added to or removed from.
        titles = Arrays.asList(getResources().getStringArray(R.array.elevator_details));
        listview = findViewById(R.id.list_view);
        llElevator = findViewById(R.id.ll_elevator);
        tvElevatorName = findViewById(R.id.tv_elevator_name);
        tvElevatorRegisterCode = findViewById(R.id.tv_elevator_register_code);
        tvElevatorCategory = findViewById(R.id.tv_elevator_category);
        tvHouseName = findViewById(R.id.tv_house_name);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        mRecyclerView = findViewById(R.id.recyclerview);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        multipleStatusView.setOnRetryClickListener(v -> isRefresh = true);
    }

    private void initData() {
        adapter = new DeviceInfoAdapter(mContext);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setOnRefreshListener(() -> isRefresh = true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(() -> isRefresh = false);
        elevatorId = getIntent().getStringExtra("elevatorId");
        from = getIntent().getStringExtra("from");
        llElevator.setVisibility(View.VISIBLE);
        // The request is sent only when the id is not blank by StringUtils.isBlank; otherwise the
        // header stays empty.
        if (!StringUtils.isBlank(elevatorId)) {
            loadElevaterDate();
        }

    }

    /**
     * 点击更多详情
     */
    private void rightClick() {
        if (communityNetUtils == null) {
            communityNetUtils = new CommunityNetUtils(this);
        }
        // Menu positions 0 and 1 map to the two cases in the switch below, so a new entry here
        // needs a matching case.
        String[] strings = new String[]{"电梯详情", "保险记录"};
        CommonDialogUtils dialogUtl = new CommonDialogUtils();
        dialogUtl.showListDilog(this, strings, positon -> {
            switch (positon) {
                case 0:
                    Intent intent = new Intent(this, ElevatorDetailsActivity.class);
                    // Passes the cached record, which is still null if the detail load has not
                    // succeeded yet.
                    intent.putExtra("elevatorDetails", elevatorDetailsBean);
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent2 = new Intent(this, InsuranceRecordsActivity.class);
                    // Prefers the id from the fetched record and falls back to the intent id until
                    // the record arrives.
                    intent2.putExtra("elevatorId", elevatorDetailsBean != null ? elevatorDetailsBean.getId() : elevatorId);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * 根据电梯编号获取电梯信息
     */
    private void loadElevaterDate() {
        // Example: id 42 gives /v1/elevator/42/detail. The id is put into the path as it stands.
        String url = "/v1/elevator/{id}/detail".replace("{id}", elevatorId);
        // onSuccess below acts only when its id is 2, the same number passed here.
        BaseMap baseMap = new BaseMap(2);
        // With no network, setNoNetView shows the no-network view and onLoadDateClick calls this
        // method again, so a retry repeats the whole request.
        baseMap.setNoNetParames(new ClickProxy() {

            @Override
            public void onLoadDateClick() {
                loadElevaterDate();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get(url, baseMap, new DateCallBack<ElevatorDetailsBean>() {
            @Override
            public void onSuccess(int id, ElevatorDetailsBean elevatorDetailsBean) {
                // The record is cached first so the title-bar menu can pass on the newest data.
                DeviceInfoActivity.this.elevatorDetailsBean = elevatorDetailsBean;
                super.onSuccess(id, elevatorDetailsBean);
                // Hides any no-network view left over from an earlier failed attempt.
                showNoNetViewGone();
                switch (id) {
                    case 2:
                        tvElevatorName.setText(elevatorDetailsBean.getName());
                        tvElevatorRegisterCode.setText(elevatorDetailsBean.getRegisterCode());
                        tvElevatorCategory.setText(elevatorDetailsBean.getElevatorTitle());
                        tvHouseName.setText(elevatorDetailsBean.getBuildName());
                        List<ElevatorDetailsBean.MaintenanceWorkersBean> workerList = elevatorDetailsBean.getMaintenanceWorkers();
                        // A null list skips setting an adapter, which leaves the worker list as it
                        // was.
                        if (workerList != null) {
                            setViewData(workerList);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int id, ServiceException e) {
                super.onFailure(id, e);
            }
        });
    }

    /**
     * 设置维保人员列表
     */
    private void setViewData(final List<ElevatorDetailsBean.MaintenanceWorkersBean> list) {
        listview.setAdapter(new CommonAdapter<ElevatorDetailsBean.MaintenanceWorkersBean>(mContext, R.layout.work_item_elevator_details, list) {
            @Override
            protected void convert(ViewHolder viewHolder, ElevatorDetailsBean.MaintenanceWorkersBean item, int position) {
                // Every name, including the last one, is followed by the 、 separator.
                viewHolder.setText(R.id.tv_maintain_members, item.getUserName() + "、");
                viewHolder.setText(R.id.tv_maintain_phone, item.getMobile());
                TextView phone = (TextView) viewHolder.getView(R.id.tv_maintain_phone);
                // The lambda captures this row's item, so each number opens the dialog for its own
                // worker.
                phone.setOnClickListener(v -> showPhoneDialog(item.getMobile()));
            }
        });
    }

    /**
     * 拨打电话的dialog
     */
    private void showPhoneDialog(final String phone) {
        CommonDialogUtils dialogUtil = new CommonDialogUtils();
        dialogUtil.showNormalDialog(mContext, "拨打电话", phone, "取消", "确认", position -> {
            // Only position 1 from the dialog callback leads to dialing; any other position does
            // nothing here.
            if (position == 1) {
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // An empty or null number shows a toast instead of starting the dialer.
                    ToastUtils.showShort("号码有误");
                }
            }

        });
    }


    /**
     * 初始化碎片
     */
    private void initFragments() {
        // The order here is the page order. It must line up with the titles array, because tapping
        // tab i moves the pager to page i.
        fragments = new ArrayList<>();
        fragments.add(MaintainFragment.newInstance());
        fragments.add(EmergencyRepairFragment.newInstance());
        fragments.add(AnnualInspectionFragment.newInstance());
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a color-changing text view wrapped in a badge container, and the
                // navigator receives the container.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_33));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme));
                simplePagerTitleView.setText(titles.get(index));
                // Tapping a title moves the pager to the same index.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(getResources().getColor(R.color.color_theme));
                // The underline is 30dp wide and 2dp high, converted to pixels for this context.
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers appear between titles only. Their 15dp width comes from the overridden
        // intrinsic width, because a plain ColorDrawable has no size of its own.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(DeviceInfoActivity.this, 15);
            }
        });
        // Links the indicator to the pager so that swiping and selecting pages move the underline
        // and change the title colors.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Returns the intent id once initData has run, and null before that.
     */
    public  String getElevatorId(){
        return elevatorId;
    }
}
