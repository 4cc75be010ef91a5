/*
 * Hosts the alarm-handling screen as two swipeable tabs, one for car alarms and one for online
 * alarms, with tab titles paired to fragments by list order. An optional "position" extra picks
 * the starting tab; the default of -1 leaves the first tab showing. Opening the screen also clears
 * the unread message state.
 */
package com.bit.communityProperty.module.alarm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.module.alarm.fragment.ElevatorAlarmFragment;
import com.bit.communityProperty.module.alarm.fragment.SafeWarningAlarmFragment;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class AlarmActivity extends BaseCommunityActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.sliding_layout)
    SlidingTabLayout sliding_layout;

    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("报警处理");
        position = getIntent().getIntExtra("position", -1);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        //安全预警-轿厢报警
        fragmentList.add(ElevatorAlarmFragment.newInstance());
        //安全预警-在线报警
        fragmentList.add(SafeWarningAlarmFragment.newInstance());
        // Titles must stay in the same order as fragmentList, since the tab layout pairs them by
        // index.
        String[] mTitles = {"轿厢报警", "在线报警"};
        sliding_layout.setViewPager(view_pager, mTitles, this, fragmentList);
        if (position >= 0) {
            view_pager.setCurrentItem(position);
        }
        //读取所有消息，清空未读状态
        MessageUtil.clearRead(getContext());
    }
}
