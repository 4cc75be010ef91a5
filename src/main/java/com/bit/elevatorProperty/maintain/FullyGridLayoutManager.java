/*
 * Grid layout manager whose scrolling can be switched off; while it is disabled both canScroll
 * methods return false, so the RecyclerView does not scroll itself.
 */
package com.bit.elevatorProperty.maintain;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可关闭滚动的 GridLayoutManager, 放在列表项里时整体展开显示
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Still requires the base check, so enabling never permits scrolling across the grid's
        // orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
