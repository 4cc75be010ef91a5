/*
 * RecyclerView that fires refresh and load-more callbacks from plain gestures, without drawing any
 * header or footer. Refresh fires when the finger lifts after a downward drag of more than 80 dp,
 * provided the list is already at the top. Load-more fires when scrolling stops at the bottom.
 * Flags block repeat calls until the caller reports completion through refreshComplete,
 * loadMoreComplete or setNoMore.
 */
package com.bit.communityProperty.widget.locktable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可下拉刷新、上拉加载更多的 RecyclerView: 在顶部下拉时回调 onRefresh，滑到底部时回调 onLoadMore
 */
public class XRecyclerView extends RecyclerView {

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set by setNoMore. While it is true, load-more is not triggered until a refresh or
     * setNoMore(false) clears it.
     */
    private boolean isNoMore;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) being false means the list cannot move further down, so
                // it is at the bottom. A refresh in progress also blocks load-more.
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1) && loadingMoreEnabled && !isNoMore
                        && !isRefreshing && !isLoadingData && mLoadingListener != null) {
                    isLoadingData = true;
                    mLoadingListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The Y position at finger-down is the start of the drag, which is measured when the
            // finger lifts.
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = e.getY() - downY;
            if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null && !canScrollVertically(-1)
                    && pulled > 80 * getResources().getDisplayMetrics().density) {
                isRefreshing = true;
                // A refresh resets the no-more flag so that loading more can start again
                // afterwards.
                isNoMore = false;
                mLoadingListener.onRefresh();
            }
        }
        // Every event still goes to RecyclerView, so normal scrolling is unaffected.
        return super.onTouchEvent(e);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        // Also ends any load-more in progress, so the next scroll to the bottom can trigger one.
        isLoadingData = false;
        isNoMore = noMore;
    }

    public void refreshComplete() {
        isRefreshing = false;
        // Also clears the loading and no-more flags, so load-more works again after a refresh.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
