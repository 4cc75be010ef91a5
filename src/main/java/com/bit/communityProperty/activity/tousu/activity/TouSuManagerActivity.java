/*
 * Shows two pages of complaints, pending and handled, as tabs over a ViewPager, with a separate
 * underline view that follows the swipe. initViewData binds the views, builds one TouSuFragment
 * per page, sizes the underline and then attaches the page listener, which reads the fragments
 * list and the underline view, so it must come last. A caller can open on the second page by
 * passing the string extra "position" as "1". Each time a page is selected, its fragment is
 * refreshed if it is attached and the network is available.
 */
package com.bit.communityProperty.activity.tousu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.tousu.fragment.TouSuFragment;
import com.bit.communityProperty.activity.trade.adapter.FragViewPagerAdapter;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class TouSuManagerActivity extends BaseCommunityActivity {

    private TabLayout tabLayout;
    private View view_indicator;
    private ViewPager mViewPager;

    //0-待受理  1-已处理
    private int TYPE = 1;
    /**
     * fragments and titles run in parallel: index i holds the page built with argument position i
     * and its tab label, and onPageSelected looks up fragments by the pager's page index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<String>();
    private String position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tou_su_manager;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        initFragment();
        initIndicatorWith();
        initListener();
    }

    private void initView() {
        // May be null; only the exact string "1" changes the starting page.
        position = getIntent().getStringExtra("position");
        setCusTitleBar("投诉管理");
        view_indicator = findViewById(R.id.view_indicator);
        mViewPager = (ViewPager) findViewById(R.id.container);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    private void initFragment() {

        for (int i = 0; i < 2; i++) {
            TouSuFragment repairFragment = new TouSuFragment();

            Bundle bundle = new Bundle();
            // The fragment gets its page index as an argument, 0 for the first tab and 1 for the
            // second.
            bundle.putInt("position", i);
            repairFragment.setArguments(bundle);

            fragments.add(repairFragment);
        }
        titles.add("待受理");
        titles.add("已处理");


        FragViewPagerAdapter fragViewPagerAdapter = new FragViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(fragViewPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Any other value, including null, leaves the pager on the first page.
        if (position != null && "1".equals(position)) {
            mViewPager.setCurrentItem(1);
        }

    }

    /**
     * 处理线条
     */
    private void initIndicatorWith() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        //indicator
        int indicator_width = width / 6;
        view_indicator.getLayoutParams().width = indicator_width;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_indicator.getLayoutParams();
        int startMargin = width / 4 - indicator_width / 2;
        lp.setMargins(startMargin, 0, 0, 0);
        view_indicator.requestLayout();
    }

    protected void scrollIndicator(int position, float positionOffset) {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        // Each page step moves the underline by half the screen; the division is on ints before
        // widening, so an odd width drops the half pixel.
        float offset = width / 2;

        // For a width of 1080, page 0 at offset 0.5 gives 270, halfway across, and page 1 at
        // offset 0 gives 540, putting the centre at 810, the middle of the second tab.
        float moveX = (offset) * position + offset * positionOffset;
        ViewHelper.setTranslationX(view_indicator, moveX);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because every entry in fragments is a TouSuFragment.
                TouSuFragment fragment = (TouSuFragment) fragments.get(position);
                if (fragment.isAdded() && NetWorkUtils.isNetworkAvailable(TouSuManagerActivity.this)) {
                    fragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
