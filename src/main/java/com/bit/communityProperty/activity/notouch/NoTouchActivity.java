/*
 * Hosts the touch-free elevator screen as two swipeable tabs: outside call at index 0 and floor
 * selection at index 1. Tab clicks, page swipes and a "callFloorSuccess" event all go through
 * setPositionFragment. That method resets both tab labels, moves the pager and highlights the
 * chosen tab, and choosing index 1 also asks the floor fragment to refresh. The disk cache named
 * "NoContactByLadder" is cleared each time the screen is set up, and the event subscription lasts
 * only from onStart to onStop.
 */
package com.bit.communityProperty.activity.notouch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.adapter.FragViewPagerAdapter;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.fragment.NoTouchChooseFloorFragment;
import com.bit.communityProperty.fragment.OutCallElevatorFragment;
import com.blankj.utilcode.util.CacheDiskUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoTouchActivity extends BaseCommunityActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_out_call)
    TextView tv_out_call;
    @BindView(R.id.tv_select_floor)
    TextView tv_select_floor;
    @BindView(R.id.line_out_call)
    View line_out_call;
    @BindView(R.id.line_select_floor)
    View line_select_floor;

    private FragViewPagerAdapter fragViewPagerAdapter;
    /**
     * Pager order fixes the tab indexes used throughout: position 0 must be
     * OutCallElevatorFragment and position 1 NoTouchChooseFloorFragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>(); //当前排列的Fragment

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_no_contact_by_ladder;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        // Clears this feature's disk cache before the fragments are created, so they start without
        // entries left from an earlier visit.
        CacheDiskUtils.getInstance("NoContactByLadder").clear();
        setCusTitleBar("免按乘梯");
        initFragment();
        initListener();
    }

    /**
     * 初始化Fragment
     */
    public void initFragment() {
        // The list starts empty, so the first call adds the two fragments in tab order.
        if (fragments.isEmpty()) {
            fragments.add(new OutCallElevatorFragment());
            fragments.add(new NoTouchChooseFloorFragment());
        } else {
            for (Fragment fragment : fragments) {
                if (fragment instanceof OutCallElevatorFragment) {
                    fragments.add(fragment);
                } else if (fragment instanceof NoTouchChooseFloorFragment) {
                    fragments.add(fragment);
                }
            }
        }
        fragViewPagerAdapter = new FragViewPagerAdapter(getSupportFragmentManager(), fragments, null);
        view_pager.setAdapter(fragViewPagerAdapter);
        // Runs before initListener adds the page listener, so this first selection is applied only
        // through this direct call.
        setPositionFragment(0);
    }

    @OnClick(R.id.ll_out_call)
    void ll_out_call() {
        setPositionFragment(0);
    }

    @OnClick(R.id.ll_select_floor)
    void ll_select_floor() {
        setPositionFragment(1);
    }

    /**
     * Accepts 0 or 1; any other value resets both tabs and moves the pager without highlighting
     * either tab.
     */
    private void setPositionFragment(int position) {
        setAllUnSelect();
        // When the page actually changes, ViewPager also calls onPageSelected, which enters this
        // method again for the same position. A click on the other tab therefore applies the
        // highlight twice, and for index 1 the refresh as well.
        view_pager.setCurrentItem(position);
        switch (position) {
            case 0:
                tv_out_call.setTextColor(Color.parseColor("#fd9152"));
                line_out_call.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_select_floor.setTextColor(Color.parseColor("#fd9152"));
                line_select_floor.setVisibility(View.VISIBLE);
                // The instanceof check guards the cast in case the order of the list changes.
                if (fragments.get(position) instanceof NoTouchChooseFloorFragment) {
                    NoTouchChooseFloorFragment noTouchChooseFloorFragment = (NoTouchChooseFloorFragment) fragments.get(position);
                    noTouchChooseFloorFragment.refreshDateWithWaiZao();
                }
                break;

        }
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes take the same path as tab clicks, which keeps the labels and underlines
                // in step with the visible page.
                setPositionFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        // Any other event name is ignored; a successful floor call switches to the floor tab, and
        // that also triggers its refresh.
        if (message.getEvent().equals("callFloorSuccess")) {
            setPositionFragment(1);
        }
    }


    /**
     * 全部恢复默认
     */
    public void setAllUnSelect() {
        tv_out_call.setTextColor(Color.parseColor("#999999"));
        tv_select_floor.setTextColor(Color.parseColor("#999999"));
        line_out_call.setVisibility(View.INVISIBLE);
        line_select_floor.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the screen
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
