/*
 * Serves a fixed list of fragments to a ViewPager by position. The page count is the list size,
 * and the list is held by reference, so later changes the caller makes to it show up in these
 * calls.
 */
package com.bit.communityProperty.activity.repair.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bit.common.base.BaseCommunityFragment;

import java.util.List;

/**
 * 按状态分页的列表 Fragment 适配器
 */
public class RepairPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseCommunityFragment> fragments;

    public RepairPagerAdapter(FragmentManager fm, List<BaseCommunityFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
