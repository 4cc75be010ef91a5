/*
 * Elevator detail screen opened with a "monitor_id" extra. It first loads the elevator detail into
 * the static bean, then builds a two-tab ViewPager of realtime-state and elevator-info fragments.
 * Next it asks which protocol serves realtime data, stores the answer in the static realtimeType,
 * and turns realtime reporting on through the matching switch endpoint. It re-sends the switch
 * whenever the returned number of seconds plus 2 has passed. onDestroy sends the switch with
 * operation false and removes the pending re-send.
 */
package com.bit.elevatorProperty.monitor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.monitor.MonitorElevatorDetailBean;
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
import com.bit.elevatorProperty.monitor.adapter.MonitorPagerAdapter;
import com.bit.elevatorProperty.monitor.fragment.ElevatorInfoFragment;
import com.bit.elevatorProperty.monitor.fragment.RealTimeStateFragment;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonitorDetailActivity extends BaseCommunityActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] array = {"实时状态", "电梯信息"};
    /**
     * Tab order here must match the fragment order built in initFragments.
     */
    private List<String> titles = Arrays.asList(array);
    private String monitorId;
    private List<BaseCommunityFragment> fragments;
    /**
     * Static, so other classes can read the loaded detail. It is assigned only when the detail
     * request returns code 2 with data.
     */
    public static MonitorElevatorDetailBean bean;
    /**
     * Static, and read by getRealTimeSwitch to choose its endpoint and action.
     */
    public static int realtimeType = 0; // 0电梯协议   1国标协议
    /**
     * Created on the UI thread along with the activity, so delayed re-sends run on the main
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the most recently scheduled re-send, which is the one onDestroy removes.
     */
    private Runnable runnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor_detail;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        monitorId = getIntent().getStringExtra("monitor_id");
        setCusTitleBar("监控详情");
        getElevatorDetails(monitorId);
    }

    /**
     * Depends on bean, so it is called only from the detail success callback.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        //实时状态
        fragments.add(RealTimeStateFragment.newInstance(bean.getId(),bean.getControlSystemName(),bean.getType()));
        //电梯信息
        fragments.add(ElevatorInfoFragment.newInstance(bean.getControlSystemName(),bean.getName(),bean.getHouseName(), bean.getProvince() + bean.getCity() + bean.getArea(),
                bean.getCommunityName(),bean.getElevatorTitle(),bean.getBrandName(),bean.getElevatorTypeName(),bean.getId()));

        viewPager.setAdapter(new MonitorPagerAdapter(getSupportFragmentManager(), fragments));
        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_theme));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme));
                simplePagerTitleView.setText(titles.get(index));
                WindowManager wm = getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                // Each of the two titles takes half the screen width, for example 540 px on a 1080
                // px display.
                simplePagerTitleView.setWidth(width / 2);
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_theme));
                return linePagerIndicator;
            }

        });

        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color is transparent. Its overridden intrinsic width of 5 dp
        // becomes the gap LinearLayout leaves between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 5);
            }
        });
        // Keeps the indicator in step with page swipes and scrolls.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 获取电梯详情
     *
     * @param id 电梯id
     */
    private void getElevatorDetails(String id) {
        String url = "/v1/elevator/{id}/detail".replace("{id}", id);
        BaseMap<Object> map = new BaseMap<>(3);
        BaseNetUtis.getInstance().get(url, map, new DateCallBack<MonitorElevatorDetailBean>() {
            @Override
            public void onSuccess(int code, MonitorElevatorDetailBean data) {
                super.onSuccess(code, data);
                if (code == 2 && data != null) {
                    bean = data;
                    initFragments();
                    //获取当前实时数据用的是电梯协议， 还是国标协议
                    getRealtimeType(bean.getId());
                }
            }
        });
    }

    /**
     * 获取当前实时数据用的是电梯协议， 还是国标协议
     *
     * @param elevatorId 电梯id
     */
    private void getRealtimeType(String elevatorId) {
        String url = "/v1/elevator/realTimeIotData/{elevatorId}/type".replace("{elevatorId}",elevatorId);
        BaseMap<Object> map = new BaseMap<>(3);
        map.setShowProgress(true);
        BaseNetUtis.getInstance().get(url,map, new DateCallBack<JsonObject>() {
            @Override
            public void onSuccess(int code, JsonObject data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    // A true gbProtocol value selects type 1 and false selects type 0.
                    if (data.get("gbProtocol").getAsBoolean()){
                        realtimeType = 1; //国标
                    } else{
                        realtimeType = 0; //电梯协议
                    }

                    //请求实时状态数据
                    getRealTimeSwitch(true, elevatorId);
                }
            }
        });
    }


    private void getRealTimeSwitch(boolean operation, String elevatorId) {
        String url = "/v1/elevator/realTimeIotData/switch";
        // These are the type-0 defaults, replaced when realtimeType is 1.
        int action = 999101;
        if(realtimeType == 1){
            url = "/v1/elevator/realTimeIotGBData/switch";
             action = 999201;
        }
        BaseMap<Object> map = new BaseMap<>(3);
        map.put("operation", operation);
        map.put("elevatorId", elevatorId);
        map.put("action", action);
        map.setShowToastType(2);
        map.setShowProgress(false);
        BaseNetUtis.getInstance().post(url, map, new DateCallBack<Integer>() {
            @Override
            public void onSuccess(int code, Integer data) {
                super.onSuccess(code, data);
                // Only a code-2 response to an "on" request schedules a re-send; the "off" request
                // sent from onDestroy schedules nothing.
                if ((code == 2) && operation) {
                    //按返回的秒数再加2秒后重新开启，页面已关闭则不再开启
                    runnable = () -> {
                        getRealTimeSwitch(true, elevatorId);
                    };
                    // A returned 0 stops the cycle. For example, 30 schedules the next "on"
                    // request after (30 + 2) * 1000 = 32000 ms. isDestroyed stops a late response
                    // from scheduling after the page has closed.
                    if (data != 0 && !isDestroyed()) {
                        handler.postDelayed(runnable, (data + 2) * 1000);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出实时状态页面，关闭详情页的实时状态的获取
        if (bean != null) {
            // Uses the stored detail's id, so no "off" request is sent if the detail never loaded.
            getRealTimeSwitch(false, bean.getId());
        }
        //移除计时器
        handler.removeCallbacks(runnable);
    }
}
