/*
 * Shows repair work orders in three tabs: all, awaiting repair and finished. Each tab is a
 * fragment paged by a ViewPager and labelled by a TabLayout. A separate indicator view, sized in
 * initIndicatorWith, slides with every page-scroll callback through scrollIndicator. Selecting a
 * page refreshes its fragment if it is attached, and an intent extra "position" equal to "1" opens
 * on the second tab.
 */
package com.bit.communityProperty.activity.repairwork;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.elevator.adapter.FragmentAdapter;
import com.bit.communityProperty.activity.repairwork.fragment.AllWorkOrderFragment;
import com.bit.communityProperty.activity.repairwork.fragment.FinishOrderFragment;
import com.bit.communityProperty.activity.repairwork.fragment.WaitRepairOrderFragment;
import com.bit.communityProperty.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 维修工单
 */
public class RepairWorkListActivity extends BaseCommunityActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Kept in the same order as the fragments added in initViewData, so index 1 is the
     * awaiting-repair tab.
     */
    private String[] tabTitles = {"全部", "待检修", "已完成"};
    private List<BaseCommunityFragment> listFragments;
    private View view_indicator;

    private AllWorkOrderFragment allWorkOrderFragment = new AllWorkOrderFragment();
    private WaitRepairOrderFragment waitRepairOrderFragment = new WaitRepairOrderFragment();
    private FinishOrderFragment finishOrderFragment = new FinishOrderFragment();
    private String position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_work;
    }

    @Override
    protected void initViewData(Bundle bundle) {
        position = getIntent().getStringExtra("position");
        setCusTitleBar("维修工单");
        listFragments = new ArrayList<>();
        listFragments.add(allWorkOrderFragment);
        listFragments.add(waitRepairOrderFragment);
        listFragments.add(finishOrderFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), listFragments, tabTitles);
        viewpager.setAdapter(adapter);
        slidingTabs.setupWithViewPager(viewpager);
        // Posted to the tab layout's queue, so it runs after this setup pass has returned and the
        // tabs exist.
        slidingTabs.post(() -> ViewUtils.setIndicator(slidingTabs, 20, 20));
        view_indicator = findViewById(R.id.view_indicator);
        initIndicatorWith();
        initListener();
        // Only the exact string "1" jumps to the awaiting-repair tab; a missing extra or any other
        // value stays on the first tab.
        if (position != null && "1".equals(position)) {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * @description 初始化indicator宽度
     */
    private void initIndicatorWith() {
        // The indicator is one sixth of the screen wide with a left margin of width/6 - width/12,
        // which centres it in the first third: for width 1080 it is 180 wide at margin 90,
        // spanning 90 to 270 around the third's centre at 180.
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        view_indicator.getLayoutParams().width = width / 6;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_indicator.getLayoutParams();
        linearParams.setMargins(width / 6 - width / 12,0,0,0);
        view_indicator.requestLayout();
    }

    /**
     * @param position
     * @param positionOffset
     * @method scrollIndicator
     * @description indicator移动
     */
    protected void scrollIndicator(int position, float positionOffset) {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Moves one third of the screen per page plus the drag fraction: for width 1080, position
        // 1 and offset 0.5 give 360 + 180 = 540; width / 3 is integer division, so any remainder
        // is dropped.
        float translationX = (width / 3) * position + (width / 3) * positionOffset;
        ViewHelper.setTranslationX(view_indicator, translationX);
    }

    private void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                BaseCommunityFragment fragment = listFragments.get(position);
                // Only attached fragments are refreshed; a page whose fragment is not yet added is
                // skipped.
                if (fragment.isAdded()) {
                    fragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
