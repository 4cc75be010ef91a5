/*
 * Hosts a FinishedListFragment in fl_content under the 安全预警 title and keeps the caller's from
 * extra.
 */
package com.bit.communityProperty.module.alarm;

import android.os.Bundle;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.module.alarm.fragment.FinishedListFragment;

/**
 * 已完成的安全预警列表
 */
public class SafeWarningListActivity extends BaseCommunityActivity {

    /**
     * Public field set from the from extra; it is 0 when the extra is absent.
     */
    public int from;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_warning_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("安全预警");
        from = getIntent().getIntExtra("from", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new FinishedListFragment())
                .commit();
    }
}
