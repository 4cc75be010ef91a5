/*
 * Serves a caller-supplied list of fragments to a pager by position, with the page count equal to
 * the list size.
 */
package com.bit.elevatorProperty.monitor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bit.common.base.BaseCommunityFragment;

import java.util.List;

/**
 * 监控详情的实时状态、电梯信息分页
 */
public class MonitorPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseCommunityFragment> fragments;

    public MonitorPagerAdapter(FragmentManager fm, List<BaseCommunityFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; the base adapter calls this only when it has no fragment
        // for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
