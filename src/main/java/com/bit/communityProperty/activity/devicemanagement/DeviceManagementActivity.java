/*
 * Hosts the device management screen: four fragments, for elevators, door access, cameras and car
 * gates, sit in a ViewPager tied to a TabLayout whose labels come from tabTitles. A separate
 * indicator view is sized and placed from the screen width and then moved on every page scroll.
 * Selecting a page calls refresh on that page's fragment if it is attached. initViewData binds the
 * views first, then builds the pages, sizes the indicator and registers the listener.
 */
package com.bit.communityProperty.activity.devicemanagement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.fragment.CameraFragment;
import com.bit.communityProperty.activity.devicemanagement.fragment.CarFragment;
import com.bit.communityProperty.activity.devicemanagement.fragment.DoorControlFragment;
import com.bit.communityProperty.activity.devicemanagement.fragment.ElevatorFragment;
import com.bit.communityProperty.activity.elevator.adapter.FragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagementActivity extends BaseCommunityActivity {

    /**
     * There are four labels, and scrollIndicator divides the screen width by their count to get
     * each tab's width. They must match the fragments list in count and order.
     */
    private String[] tabTitles = new String[]{"电梯", "门禁", "摄像头", "车闸"};
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private List<BaseCommunityFragment> fragments;
    private View view_indicator;


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_management;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        initData();
        initIndicatorWith();//设置自定义滚动条宽度
        initeListener();
    }

    private void initView() {
        setCusTitleBar("设备管理");
        mViewPager = (ViewPager) findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        view_indicator = findViewById(R.id.view_indicator);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        fragments = new ArrayList<>();
        // Fragments are added in the same order as tabTitles.
        fragments.add(new ElevatorFragment());
        fragments.add(new DoorControlFragment());
        fragments.add(new CameraFragment());
        fragments.add(new CarFragment());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(adapter);
        // The TabLayout takes its tab labels from the adapter and follows the pager's page
        // changes.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 初始化滚动条宽度
     */
    private void initIndicatorWith() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // With four tabs, each tab is screenWidth/4, so this bar is half a tab wide: on a 1080 px
        // screen it is 135 px.
        int indicatorWith = screenWidth / 8;

        view_indicator.getLayoutParams().width = indicatorWith;//把滚动条设置成自定义宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_indicator.getLayoutParams();

        // With integer division on a 1080 px screen, 1080/8 - 1080/16 = 135 - 67 = 68 px, about a
        // quarter tab. That centers the half-tab bar in the first tab, but the 8 and 16 center it
        // only while there are four tabs.
        int margins = screenWidth / 8 - screenWidth / 16;
        layoutParams.setMargins(margins, 0, 0, 0);
        // Makes the changed width and margin take effect.
        view_indicator.requestLayout();
    }

    /**
     * 注册监听
     */
    protected void initeListener() {
        //ViewPager多页卡滚动监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, so the bar follows the finger rather than
                // jumping.
                scrollIndicator(position, positionOffset);//让滚动条进行滚动
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the newly selected page's fragment is refreshed. The isAdded check skips a
                // fragment that is not yet attached to the activity.
                if (fragments.get(position) instanceof ElevatorFragment) {
                    if (fragments.get(position).isAdded())
                        ((ElevatorFragment) fragments.get(position)).refresh();
                }
                if (fragments.get(position) instanceof DoorControlFragment) {
                    if (fragments.get(position).isAdded())
                        ((DoorControlFragment) fragments.get(position)).refresh();
                }
                if (fragments.get(position) instanceof CameraFragment) {
                    if (fragments.get(position).isAdded())
                        ((CameraFragment) fragments.get(position)).refresh();
                }
                if (fragments.get(position) instanceof CarFragment) {
                    if (fragments.get(position).isAdded())
                        ((CarFragment) fragments.get(position)).refresh();
                }
            }
        });
    }

    /**
     * @param position             当前位置
     * @param offset               偏移量
     */
    protected void scrollIndicator(int position, float offset) {
        //每个标签的宽度为屏幕宽度的1/TabLayout标题个数
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Example: on a 1080 px screen at position 1 with offset 0.5, tabWidth is 270, so the
        // shift is 270 + 135 = 405 px on top of the start margin.
        int tabWidth = screenWidth / tabTitles.length;

        //计算滚动条的实际位移，相对于原点
        float realOffset = tabWidth * position + tabWidth * offset;
        // The translation is relative to the laid-out position, so the left margin set in
        // initIndicatorWith stays as the base.
        ViewHelper.setTranslationX(view_indicator, realOffset);
    }

}
