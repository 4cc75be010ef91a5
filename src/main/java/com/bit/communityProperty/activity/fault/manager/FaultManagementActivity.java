/*
 * Hosts three tabs of fault lists, all AllFaultFragment instances told their tab index through a
 * "position" argument, titled all, pending acceptance and pending repair. Selecting a page asks
 * that page's fragment to refresh if it is attached. An intent extra of "1" opens the
 * pending-acceptance tab directly.
 */
package com.bit.communityProperty.activity.fault.manager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.manager.fragment.AllFaultFragment;
import com.bit.communityProperty.activity.trade.adapter.FragViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 故障管理：全部, 待受理, 待检修
 */
public class FaultManagementActivity extends BaseCommunityActivity {

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Parallel to titles: index i in both lists is the same tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fault_management;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("故障管理");
        mViewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tablayout);

        // Indices 0 to 2 match the order the titles are added below.
        for (int i = 0; i < 3; i++) {
            AllFaultFragment fragment = new AllFaultFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        titles.add("全部");
        titles.add("待受理");
        titles.add("待检修");
        mViewPager.setAdapter(new FragViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AllFaultFragment fragment = (AllFaultFragment) fragments.get(position);
                // dataRefresh runs only for a fragment already attached to the activity; a page
                // not yet added is skipped.
                if (fragment.isAdded()) {
                    fragment.dataRefresh();
                }
            }
        });

        // 首页待受理数量进入时定位到待受理
        String position = getIntent().getStringExtra("position");
        // Compared as the string "1"; any other value, or no extra, stays on tab 0. The listener
        // is already registered, so the switch also fires onPageSelected for page 1.
        if ("1".equals(position)) {
            mViewPager.setCurrentItem(1);
        }
    }
}
