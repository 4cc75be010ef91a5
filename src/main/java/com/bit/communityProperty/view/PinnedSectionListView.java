/*
 * A ListView that draws a copy of the current section's header on top of its normal rows. The
 * adapter marks header rows through isItemViewTypePinned. The view caches one header view and its
 * position, and drops that cache whenever the adapter or data changes. In dispatchDraw it finds
 * the header at or above the first visible row, measures and draws that header at the top, and
 * shifts it upward as the next header row reaches it.
 */
package com.bit.communityProperty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: 滚动时当前分组的标题固定在顶部, 下一个分组标题到达时把它推上去
 */
public class PinnedSectionListView extends ListView {

    /**
     * 列表的适配器告诉哪种类型的条目是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean shadowVisible = true;
    /**
     * Built by the adapter with no convertView and reused across frames while the section stays
     * the same.
     */
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 固定标题下方是否显示阴影
     */
    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cached header may belong to the old adapter, so it is dropped before switching.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Clearing after the superclass update forces the header to be rebuilt from the new data
        // on the next draw.
        pinnedView = null;
        pinnedPosition = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Adapters that don't implement the pinned interface get a plain list.
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int section = -1;
        // Scans back from the first visible position to the nearest header at or above it. When no
        // header exists above, section stays -1 and nothing is pinned.
        for (int i = first; i >= 0; i--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                section = i;
                break;
            }
        }
        // When the header is itself the first row and not scrolled up at all, the real row already
        // shows it, so no copy is drawn.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // The header view is rebuilt only when the section changes, not on every frame.
        if (pinnedView == null || pinnedPosition != section) {
            pinnedView = adapter.getView(section, null, this);
            pinnedPosition = section;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets the header keep its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(widthSpec, heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        int offset = 0;
        // Finds the first header among the visible rows after the top one. If its top is above the
        // pinned copy's bottom, the copy moves up by the overlap: with a pinned height of 60 and a
        // next top of 45, the offset is -15.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < pinnedView.getMeasuredHeight()) {
                    offset = nextTop - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        // Shifts by the left padding to line up with the rows; top padding is not added.
        canvas.translate(getPaddingLeft(), offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
