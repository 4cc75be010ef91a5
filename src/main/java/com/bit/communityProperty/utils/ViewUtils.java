/*
 * Shortens a TabLayout's indicator by reaching into its first child, the tab strip, and giving
 * every tab an equal weighted width with the given side margins, converted from dp to pixels.
 */
package com.bit.communityProperty.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * 界面工具
 */
public class ViewUtils {

    /**
     * 设置 TabLayout 每个选项卡左右的间距，使指示线变短
     *
     * @param leftDip  左间距(dp)
     * @param rightDip 右间距(dp)
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The strip is recognised only as a LinearLayout first child; any other structure makes
        // the call do nothing.
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
        // The cast truncates, so 10 dp at density 2.75 gives 27 px, not 28.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, tabs.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly, so the margins come out of each tab's
            // equal share and the indicator narrows by that amount.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
