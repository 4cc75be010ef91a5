/*
 * Implemented by CommonNavigator; MagicIndicator forwards page events to it and calls
 * onAttachToMagicIndicator when it adds the navigator as its child view.
 */
package com.bit.elevatorProperty.lib.indicator;

/**
 * MagicIndicator 的导航器：接收 ViewPager 的滚动和选中
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
