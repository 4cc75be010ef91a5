/*
 * Shows the parts-approval screen as four swipeable pages of ExaminePartFragment, each created
 * with one entry of paymentStatus, under a tab strip whose labels come from the renewal_part
 * string array. initViewData builds the fragment list first, hands it to the pager adapter, then
 * builds the tab indicator and the page listener. The tab at index i, the fragment at index i and
 * paymentStatus[i] match only by their position. Selecting a page asks its fragment to refresh
 * when that fragment is attached and the network is available.
 */
package com.bit.elevatorProperty.renewalpart;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.repair.adapter.RepairPagerAdapter;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.elevatorProperty.lib.indicator.MagicIndicator;
import com.bit.elevatorProperty.lib.indicator.ViewPagerHelper;
import com.bit.elevatorProperty.lib.indicator.buildings.UIUtil;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.CommonNavigator;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.CommonNavigatorAdapter;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.indicators.LinePagerIndicator;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.titles.SimplePagerTitleView;
import com.bit.elevatorProperty.renewalpart.fragment.ExaminePartFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配件审批列表
 */
public class ExaminePartListActivity extends BaseCommunityActivity {


    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Pager pages in the same order as paymentStatus; filled by initFragments and read by the page
     * listener, which casts each entry to ExaminePartFragment.
     */
    private List<BaseCommunityFragment> fragments;
    /**
     * Its size alone sets the tab count in the indicator, separately from the size of fragments.
     */
    private List<String> titles;//title列表
    private String[] paymentStatus = new String[]{"", "4", "1", "2"};//空 全部 4待审批 1审批同意 2审批拒绝

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewal_part;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {

        setCusTitleBar(getResources().getString(R.string.part_examination_and_approval));

        // Titles must be loaded before initIndicator runs, because its adapter reads this list for
        // both the count and the labels.
        titles = Arrays.asList(getResources().getStringArray(R.array.renewal_part));
        // Runs before the pager adapter is created, because that adapter is constructed with the
        // fragments list.
        initFragments();

        RepairPagerAdapter mPagerAdapter = new RepairPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);
        initIndicator();
        //设置viewPager的页面切换监听
        initListener();
    }


    /**
     * Creates one fragment per paymentStatus entry, in order; index 0 passes the empty string,
     * which the field comment marks as the all tab.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(ExaminePartFragment.newInstance(paymentStatus[0]));
        fragments.add(ExaminePartFragment.newInstance(paymentStatus[1]));
        fragments.add(ExaminePartFragment.newInstance(paymentStatus[2]));
        fragments.add(ExaminePartFragment.newInstance(paymentStatus[3]));
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because initFragments adds only ExaminePartFragment instances.
                ExaminePartFragment examinePartFragment = (ExaminePartFragment) fragments.get(position);
                // isAdded skips a fragment not yet attached to the activity, and selecting a page
                // while offline skips the reload.
                if (examinePartFragment.isAdded() && NetWorkUtils.isNetworkAvailable(ExaminePartListActivity.this)) {
                    //已添加  刷新最新数据
                    examinePartFragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the tab strip with adjust mode on, a colour-changing label per title that moves the
     * pager to its index when tapped, and a themed line under the selected tab, 30dp wide and 2dp
     * high.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_33));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(titles.get(index));
                // index is the tab's final position, so tapping the third tab calls
                // setCurrentItem(2).
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(getResources().getColor(R.color.color_theme));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Dividers are turned on between tabs, but their intrinsic width is 0dp, so they add no
        // visible gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ExaminePartListActivity.this, 0);
            }
        });
        // Links the indicator to the pager so that swiping pages moves the tab highlight.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
