/*
 * Builds one tab of report lists per report kind the user has a function code for, and holds a
 * start/end time filter. initViewAndData checks three function codes in a fixed order and maps
 * them to kinds 1, 2 and 3. Each granted kind gets a ReadReportListFragment, created with a
 * reference back to this fragment, and a title from titleString. selectTime opens
 * TimeFilterActivity with the current range. An OK result stores the returned range and refreshes
 * only the visible tab's list. The range is exposed through getStartTime and getEndTime.
 */
package com.bit.communityProperty.module.securityControl.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReadReportFragment extends BaseCommunityFragment {
    @BindView(R.id.sliding_layout)
    SlidingTabLayout sliding_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> tabTitles;
    /**
     * Indexed by kind minus one: kind 1 reads index 0 and kind 3 reads index 2.
     */
    private static final String[] titleString = new String[]{"日管控", "周排查", "月调度"};

    /**
     * Stays 0 until a filter result arrives; sent to and read back from TimeFilterActivity.
     */
    private long startTime;
    private long endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read_security_report;
    }

    @Override
    protected void initViewAndData() {
        List<Integer> typeList = new ArrayList<>();
        if (FunctionCodeUtils.isExistFunctionCode("AKX")) {
            typeList.add(1);
        }
        if (FunctionCodeUtils.isExistFunctionCode("AKY")) {
            typeList.add(2);
        }
        if (FunctionCodeUtils.isExistFunctionCode("AKZ")) {
            typeList.add(3);
        }
        fragmentList = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Tabs keep the fixed kind order, e.g. with only the second and third codes granted the
        // tabs are kinds 2 and 3, titled from indexes 1 and 2.
        for (int i = 0; i < typeList.size(); i++) {
            fragmentList.add(ReadReportListFragment.newInstance(typeList.get(i), this));
            tabTitles.add(titleString[typeList.get(i) - 1]);
        }
        // With no granted code the pager is never attached and no tabs are shown.
        if (typeList.size() > 0) {
            sliding_layout.setViewPager(view_pager, tabTitles.toArray(new String[tabTitles.size()]), getActivity(), fragmentList);
        }
    }

    public static ReadReportFragment newInstance() {
        Bundle args = new Bundle();
        ReadReportFragment fragment = new ReadReportFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private final ActivityResultLauncher<Intent> timeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // A missing extra falls back to 0 for either bound.
                        startTime = result.getData().getLongExtra("startTime", 0);
                        endTime = result.getData().getLongExtra("endTime", 0);
                        // Only the list on the current tab is refreshed here; the other tabs are
                        // left as they are.
                        Fragment fragment = fragmentList.get(sliding_layout.getCurrentTab());
                        if (fragment instanceof ReadReportListFragment) {
                            ((ReadReportListFragment) fragment).refresh();
                        }
                    }
                }
            });

    public void selectTime() {
        Intent intent = new Intent(getContext(), TimeFilterActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        timeLauncher.launch(intent);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
