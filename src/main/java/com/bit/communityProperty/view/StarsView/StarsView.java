/*
 * A horizontal row of star images that is rebuilt from scratch whenever the lit count, the total
 * or the lit image changes. The first mStarsNum stars use the lit image and the rest the gray one.
 * A click reports only the star's zero-based index; updating the lit count is left to the listener
 * through setmStarsNum.
 */
package com.bit.communityProperty.view.StarsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bit.communityProperty.R;

/**
 * 星级评分: 一排星星，前 mStarsNum 颗点亮，可点击选择
 */
public class StarsView extends LinearLayout {

    private int mStarsNum;
    private int mAllNum = 5;
    /**
     * The lit image resource; unlit stars always use the gray image.
     */
    private int starsRes = R.mipmap.stars_yellow;
    private OnMyItemClickListener onMyItemClickListener;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        showStars();
    }

    /**
     * 设置点亮的星星图片
     */
    public void setStarsColor(int resId) {
        starsRes = resId;
        showStars();
    }

    /**
     * @param starsNum 点亮的数量
     * @param allNum   星星总数
     */
    public void setmStarsNum(int starsNum, int allNum) {
        // No range check: a lit count above the total lights every star, and a total of zero or
        // less shows nothing.
        mStarsNum = starsNum;
        mAllNum = allNum;
        showStars();
    }

    public int getmStarsNum() {
        return mStarsNum;
    }

    private void showStars() {
        // Old star views and their listeners are dropped on every rebuild.
        removeAllViews();
        for (int i = 0; i < mAllNum; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < mStarsNum ? starsRes : R.mipmap.stars_gray);
            // The 8 is raw pixels, not dp.
            star.setPadding(0, 0, 8, 0);
            final int position = i;
            // The field is read at click time, so a listener set after the stars were built still
            // receives clicks.
            star.setOnClickListener(v -> {
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            });
            addView(star);
        }
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public interface OnMyItemClickListener {
        void onItemClick(View view, int position);
    }
}
