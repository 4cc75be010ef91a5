/*
 * Feeds a ViewPager from a fixed list of lazy-loading fragments supplied by the caller; page n is
 * the nth fragment and the page count is the size of the list.
 */
package com.bit.communityProperty.activity.devicemanagement.elevatorinfo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bit.communityProperty.activity.devicemanagement.base.BaseFragment;

import java.util.List;

/**
 * 电梯详情的维保、维修、年检分页
 */
public class ElevatorDetailsPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    /**
     * The list must not be null, because getCount calls size() on it directly.
     */
    public ElevatorDetailsPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
