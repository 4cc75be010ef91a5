/*
 * Vertical list of tappable text rows that works as a simple picker. setItems rebuilds one
 * TextView per string, and a tap on a row makes that row the selection. The selected row is drawn
 * dark and the rest are grey. The selection index is shared by setItems, the click handlers and
 * the two getters.
 */
package com.bit.communityProperty.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项滚轮: 竖排显示选项，点中的一项为当前选中项
 */
public class WheelView extends LinearLayout {

    /**
     * Holds its own copy of the caller's list, so later additions or removals on that list do not
     * change the rows.
     */
    private final List<String> items = new ArrayList<>();
    private int selectedPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(List<String> list, int initPosition) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Clamps the start index into range: 7 with 3 items gives 2, and -1 gives 0. An empty or
        // null list gives 0, and getSelectedItem then returns null.
        selectedPosition = items.isEmpty() ? 0 : Math.max(0, Math.min(initPosition, items.size() - 1));
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            // Each listener captures its own row index, so a tap selects exactly that row and
            // recolours all rows.
            final int position = i;
            tv.setOnClickListener(v -> {
                selectedPosition = position;
                refreshSelected();
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshSelected();
    }

    private void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selectedPosition ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedPosition);
    }
}
