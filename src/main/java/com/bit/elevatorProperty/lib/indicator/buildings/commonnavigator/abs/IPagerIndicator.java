/*
 * Receives the pager's scroll, selection and scroll-state callbacks, plus the laid-out title
 * views, so an indicator can place itself relative to the tabs.
 */
package com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 页签下方的指示条
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 各个标题的位置
     */
    void onPositionDataProvide(List<View> titleViews);
}
