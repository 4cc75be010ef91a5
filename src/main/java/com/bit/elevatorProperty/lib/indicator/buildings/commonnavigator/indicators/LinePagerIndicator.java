/*
 * Draws one filled bar along this view's bottom edge, with its ends taken from the title views
 * given to onPositionDataProvide. Pager callbacks store the current position and fractional
 * offset, then redraw. onDraw blends the current title's edges toward the next title's edges by
 * that offset, so the bar slides and resizes during a swipe. The titles' getLeft and getRight
 * values are used directly as x coordinates in this view.
 */
package com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.bit.elevatorProperty.lib.indicator.buildings.UIUtil;
import com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题下方的一条直线：mode 0 与标题等宽，1 与文字等宽，2 固定宽度居中
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    /**
     * When the list is empty the paint keeps its default color; otherwise the entries cycle by
     * position.
     */
    private List<Integer> mColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until titles arrive, or when a callback reports a position past the
        // last title.
        if (mTitleViews.isEmpty() || mPosition >= mTitleViews.size()) {
            return;
        }
        View current = mTitleViews.get(mPosition);
        // On the last title, next equals current, so the offset has no effect and the bar rests
        // there.
        View next = mTitleViews.get(Math.min(mPosition + 1, mTitleViews.size() - 1));
        // Linear blend: a current left of 0, a next left of 100 and an offset of 0.25 give a left
        // edge of 25.
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * mOffset;
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * mOffset;
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float lineLeft(View v) {
        if (mMode == MODE_EXACTLY) {
            // Fixed-width bar centered on the title: a title width of 100 and a line width of 30
            // put it from getLeft plus 35 to getLeft plus 65. Any mode other than 1 or 2 uses the
            // title's full edges.
            return v.getLeft() + (v.getWidth() - mLineWidth) / 2;
        }
        return v.getLeft() + (mMode == MODE_WRAP_CONTENT ? v.getPaddingLeft() : 0);
    }

    private float lineRight(View v) {
        if (mMode == MODE_EXACTLY) {
            return v.getLeft() + (v.getWidth() + mLineWidth) / 2;
        }
        return v.getRight() - (mMode == MODE_WRAP_CONTENT ? v.getPaddingRight() : 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }
}
