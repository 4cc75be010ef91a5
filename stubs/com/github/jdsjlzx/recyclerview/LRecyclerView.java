// Stand-in for LRecyclerView (com.github.jdsjlzx), not served by any registry: only the members this app calls.
// A RecyclerView that calls OnRefreshListener when pulled down at the top and OnLoadMoreListener
// when scrolled to the end; the header/footer look (styles, colours, hints) is accepted and not drawn.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * RecyclerView whose refresh fires when a touch that ends with the list at its top has moved down
 * more than 80 dp. Load-more fires when scrolling stops at the end. Each call sets a flag that
 * blocks repeat calls. refreshComplete clears the flags, setNoMore clears load-more, and a refresh
 * lifts noMore. No pull header or footer is shown, unlike the library.
 */
public class LRecyclerView extends RecyclerView {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public LRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1) && loadMoreEnabled && !noMore
                        && !refreshing && !loadingMore && onLoadMoreListener != null) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = e.getY() - downY;
            if (pullRefreshEnabled && !refreshing && onRefreshListener != null && !canScrollVertically(-1)
                    && pulled > 80 * getResources().getDisplayMetrics().density) {
                refreshing = true;
                noMore = false;
                onRefreshListener.onRefresh();
            }
        }
        return super.onTouchEvent(e);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        this.loadingMore = false;
    }

    /** Ends the running refresh or load-more; pageSize is the page the caller asked for. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
    }
}
