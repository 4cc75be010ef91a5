/*
 * Builds a four-tab pager of OutsiderListFragment pages under a single title bar. The names array
 * and the fragment list are paired by index, so both must change together.
 */
package com.bit.communityProperty.module.outsiderpass;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.OutsiderBinding;

import com.bit.communityProperty.module.outsiderpass.fragment.OutsiderListFragment;

import java.util.ArrayList;

/**
 * 外卖审批
 */
public class OutsiderActivity extends BaseActivity<OutsiderBinding> {
    @Override
    protected OutsiderBinding createViewBinding() {
        return OutsiderBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("外卖通行审批");
        initTabs();
    }

    private void initTabs() {
        String[] names = new String[]{"待审批", "已通过", "已拒绝", "黑名单"};

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OutsiderListFragment.newInstance(0));
        fragments.add(OutsiderListFragment.newInstance(1));
        fragments.add(OutsiderListFragment.newInstance(2));
        // The last tab passes -1 rather than 3; each argument goes straight to newInstance, so the
        // second tab, for example, gets 1.
        fragments.add(OutsiderListFragment.newInstance(-1));

        binding.tabLayout.setViewPager(binding.viewPager, names, this, fragments);
    }

}
