/*
 * Serves fragments to a ViewPager by position, with optional tab titles taken from a parallel
 * list.
 */
package com.bit.communityProperty.activity.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器，标题可为空
 */
public class FragViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public FragViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when there is no titles list or it is shorter than the fragment list.
        // Example: with 3 fragments and 2 titles, position 2 has no title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
