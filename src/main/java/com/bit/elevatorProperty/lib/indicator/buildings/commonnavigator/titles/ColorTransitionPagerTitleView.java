/*
 * Adds nothing to SimplePagerTitleView, so selection swaps directly between its stored normal and
 * selected text colors.
 */
package com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.titles;

import android.content.Context;

/**
 * 颜色随选中切换的文字标题
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
