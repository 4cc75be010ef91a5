package com.bit.elevatorProperty.repair;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.repair.fragement.RepairFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 紧急维修: 未完成、已完成两个列表
 */
public class RepairActivity extends BaseCommunityActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private final String[] titles = new String[]{"未完成", "已完成"};
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("紧急维修");
        fragments = new ArrayList<>();
        fragments.add(RepairFragment.newInstance(0));
        fragments.add(RepairFragment.newInstance(1));
        tabLayout.setViewPager(viewPager, titles, this, fragments);

        refreshLayout.setOnRefreshListener(refreshLayout -> getCurrentFragment().onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCurrentFragment().onLoadMore(refreshLayout));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RepairFragment fragment = (RepairFragment) fragments.get(position);
                if (fragment.isAdded()) {
                    //切换列表后可以重新加载更多, 列表为空时重新获取
                    refreshLayout.setNoMoreData(false);
                    fragment.refresh(refreshLayout);
                }
            }
        });
    }

    private RepairFragment getCurrentFragment() {
        return (RepairFragment) fragments.get(viewPager.getCurrentItem());
    }
}
