/*
 * RecyclerView with nested scrolling turned off in every constructor, so a scrolling parent
 * handles the scroll. The three constructors differ only in which super constructor they call.
 */
package com.bit.communityProperty.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在 ScrollView 里的 RecyclerView: 不自己滚动，高度撑开
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}
