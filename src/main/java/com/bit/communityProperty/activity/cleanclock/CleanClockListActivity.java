/*
 * Subclass of SecurityClockListActivity that only overrides its type and title hooks.
 */
package com.bit.communityProperty.activity.cleanclock;

import com.bit.communityProperty.activity.securityclock.SecurityClockListActivity;

/**
 * 保洁打卡 (按名称补写): 小区的保洁打卡点位, 点击打卡记录今日打卡; 与巡逻打卡同一页面, 打卡类型不同
 */
public class CleanClockListActivity extends SecurityClockListActivity {

    @Override
    protected int getClockType() {
        // The inherited page receives type 2 through this hook.
        return 2;
    }

    @Override
    protected String getClockTitle() {
        return "保洁打卡";
    }
}
