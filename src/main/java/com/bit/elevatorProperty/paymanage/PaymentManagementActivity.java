/*
 * Shows two payment pages in a ViewPager, each a PaymentManageFragment made for one bill status,
 * with a MagicIndicator tab strip above them. initViewData runs a fixed order: it loads the
 * titles, fills the fragment list, sets the adapter, builds and binds the tabs, then adds the page
 * listener. The tab count comes from the titles and the page count from the fragments, so the
 * string array and paymentStatus need the same number of entries. Selecting a page refreshes its
 * fragment.
 */
package com.bit.elevatorProperty.paymanage;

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
import com.bit.elevatorProperty.paymanage.fragment.PaymentManageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 维保单支付管理Activity
 */
public class PaymentManagementActivity extends BaseCommunityActivity {

    /**
     * Both views are assigned by PaymentManagementActivity_ViewBinding, which finds them by these
     * ids.
     */
    @BindView(R.id.MI_payment_manage)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_payment_manage)
    ViewPager viewPager;
    private List<String> titles;                //滑动标题
    /**
     * Each entry is cast to PaymentManageFragment in onPageSelected, so every page added here must
     * be that type.
     */
    private List<BaseCommunityFragment> fragments;// ViewPager的数据源
    /**
     * 两个fragment的状态
     */
    private int[] paymentStatus = new int[]{0, 2};

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_management;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar(getResources().getString(R.string.payment_manage_title));
        // The size of this list sets the number of tabs in getCount, while the fragment list sets
        // the number of pages.
        titles = Arrays.asList(getResources().getStringArray(R.array.payment_manage));
        // The fragments must exist before the adapter is created, because the adapter is handed
        // this list directly.
        initFragments();
        RepairPagerAdapter mPagerAdapter = new RepairPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);
        // The tabs are built after the pager has its adapter, since initIndicator ends by binding
        // them to this pager.
        initIndicator();
        initListener();
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page not yet attached to the activity is skipped, and so is any page while the
                // network is down, so the page keeps its old data.
                PaymentManageFragment paymentManageFragment = (PaymentManageFragment) fragments.get(position);
                if (paymentManageFragment.isAdded() && NetWorkUtils.isNetworkAvailable(PaymentManagementActivity.this)) {
                    paymentManageFragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 状态：0待付款，1未结清，2已结清
     */
    private void initFragments() {
        // Page 0 gets paymentStatus[0] (0) and page 1 gets paymentStatus[1] (2), so status 1 is
        // passed to neither page.
        fragments = new ArrayList<>();
        fragments.add(PaymentManageFragment.newInstance(paymentStatus[0]));
        fragments.add(PaymentManageFragment.newInstance(paymentStatus[1]));
    }

    /**
     * 初始化MagicIndicator
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); //平分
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
                // Tapping a tab moves the pager to that index, which fires onPageSelected and its
                // refresh when the page changes.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2); //固定宽度，居中
                linePagerIndicator.setColors(getResources().getColor(R.color.color_theme));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws the divider only between tabs, and the ColorDrawable subclass
        // sets only its width, which gives a 15dp gap.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(PaymentManagementActivity.this, 15);
            }
        });
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
