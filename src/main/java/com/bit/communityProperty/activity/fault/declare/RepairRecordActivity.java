/*
 * Shows repair records in four swipeable tabs, each a RepairFragment told its index through the
 * "position" argument, with a sliding indicator under the tab strip. initViewData must run its
 * steps in order: views are looked up, fragments and titles are built and attached, and the
 * indicator is sized from the screen width. The page listener is registered only after that,
 * because scrollIndicator divides by the title count. The title bar gets an add button leading to
 * AddFaulureReportActivity only when the ACS function code exists.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.fragment.RepairFragment;
import com.bit.communityProperty.activity.trade.adapter.FragViewPagerAdapter;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * Desc: 维修记录
 *
 */

public class RepairRecordActivity extends BaseCommunityActivity {

    private ViewPager view_pager;
    private View view_indicator;
    public TabLayout tablayout;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_history;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        initeFragment();
        initIndicatorWith();
        initeListener();
    }

    private void initView() {
        if (FunctionCodeUtils.isExistFunctionCode("ACS")) {//有该功能权限时显示报修按钮
            setCusTitleBar("故障报修", R.mipmap.ic_add_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RepairRecordActivity.this, AddFaulureReportActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            setCusTitleBar("故障报修");
        }


        setTitleRightImageSize(15, 15);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        view_indicator = findViewById(R.id.view_indicator);
    }

    /**
     * Indexes 0 to 3 line up with the four titles added below, so the fragment at each position
     * matches its tab label.
     */
    private void initeFragment() {
        // 4 种状态   全部, 待受理, 待检修, 已检修
        for (int i = 0; i < 4; i++) {
            RepairFragment repairFragment = new RepairFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            repairFragment.setArguments(bundle);
            fragments.add(repairFragment);
        }
        titles.add("全部");
        titles.add("待受理");
        titles.add("待检修");
        titles.add("已检修");

        FragViewPagerAdapter fragViewPagerAdapter = new FragViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        view_pager.setAdapter(fragViewPagerAdapter);

        tablayout.setupWithViewPager(view_pager);

    }

    /**
     * Makes the indicator an eighth of the screen wide and offsets it by width/8 - width/16, which
     * centres it in the first quarter-width tab. For a 1080-pixel screen the width is 135 and the
     * margin is 135 - 67 = 68, so the indicator spans 68 to 203, around the tab centre near 135.
     */
    private void initIndicatorWith() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int widthSlip = width / 8;
        view_indicator.getLayoutParams().width = widthSlip;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_indicator.getLayoutParams();
        int margin = width / 8 - width / 16;
        layoutParams.setMargins(margin, 0, 0, 0);
        view_indicator.requestLayout();
    }

    protected void initeListener() {
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollIndicator(position, positionOffset);
            }

            // Reloads the page's data when it becomes selected, skipping fragments not yet
            // attached.
            @Override
            public void onPageSelected(int position) {
                RepairFragment repairFragment = (RepairFragment) fragments.get(position);
                if (repairFragment.isAdded()) {
                    repairFragment.loadDate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Moves the indicator by one tab width per page plus the fraction of the current swipe. With
     * 1080 pixels and four titles each tab is 270 wide, so position 1 at offset 0.5 gives 270 +
     * 135 = 405. The left margin set in initIndicatorWith still applies, which keeps the indicator
     * centred within each tab.
     */
    protected void scrollIndicator(int position, float positionOffset) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int slideWith = width / titles.size();
        float distance = slideWith * position + slideWith * positionOffset;
        ViewHelper.setTranslationX(view_indicator, distance);
    }


}
