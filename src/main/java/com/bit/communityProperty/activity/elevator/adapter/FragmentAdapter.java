/*
 * Pager adapter over a list of fragments given by the caller, with optional tab titles. A null
 * fragment list gives no pages, and a null or short titles array gives a null title for each page
 * it does not cover.
 */
package com.bit.communityProperty.activity.elevator.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选项卡页面的 Fragment 适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private String[] titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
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
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with 3 fragments and 2 titles, page 2 gets a null title instead of an index
        // error.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
