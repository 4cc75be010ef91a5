// Stand-in for StickyDecoration (com.gavin.com.library), not served by any registry: only the members this app calls.
// Puts the listener's group view above the first item of each group (a non-null group name that differs
// from the item before), and keeps the current group's header drawn at the top of the list.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

/**
 * ItemDecoration that measures the listener's group view to the list's inner width and reserves
 * that height above each group's first item. The header of the first visible row is held at the
 * top padding and overlaps the next group's header as it scrolls up. The library instead pushes
 * the held header up and out of the way.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final PowerGroupListener listener;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener);
        }
    }

    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        return name != null && (position == 0 || !name.equals(listener.getGroupName(position - 1)));
    }

    private View header(RecyclerView parent, int position) {
        View view = listener.getGroupView(position);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = header(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || listener.getGroupName(position) == null) {
                continue;
            }
            if (i == 0 || isFirstInGroup(position)) {
                View header = header(parent, position);
                int top = i == 0 ? Math.max(parent.getPaddingTop(), child.getTop() - header.getMeasuredHeight())
                        : child.getTop() - header.getMeasuredHeight();
                c.save();
                c.translate(parent.getPaddingLeft(), top);
                header.draw(c);
                c.restore();
            }
        }
    }
}
