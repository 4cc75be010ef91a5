package com.bit.lib.util;

import android.view.View;

/**
 * 防重复点击: 间隔 timeMs 内的再次点击不执行 origin, 交给 again(可为null)
 */
public class ClickProxy implements View.OnClickListener {
    private final View.OnClickListener origin;
    private final long timeMs;
    private final IAgain again;
    private long lastClick = 0;

    public ClickProxy(View.OnClickListener origin, long timeMs, IAgain again) {
        this.origin = origin;
        this.timeMs = timeMs;
        this.again = again;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClick >= timeMs) {
            lastClick = now;
            if (origin != null) {
                origin.onClick(v);
            }
        } else if (again != null) {
            again.onAgain();
        }
    }

    /**
     * 间隔内重复点击
     */
    public interface IAgain {
        void onAgain();
    }
}
