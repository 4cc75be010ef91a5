/*
 * Toggle switch drawn as a rounded track with a white knob. When open it is green with the knob on
 * the right; when closed it is grey with the knob on the left. With a listener set, a click only
 * reports the requested direction, and the caller commits it with setOpened. Without a listener
 * the view flips itself. setOpened and toggleSwitch both just store the state and redraw.
 */
package com.bit.communityProperty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击时只回调监听（toggleToOn/toggleToOff），由调用方用setOpened决定最终状态
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so that taps go through performClick.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * 设置开关状态（不回调监听）
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * 切换到指定状态（不回调监听）
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            // Reports the direction the user asked for: an open switch asks to turn off and a
            // closed one asks to turn on. The state itself is not changed here.
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        } else {
            setOpened(!opened);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes the track ends semicircles. The knob centre
        // sits one radius in from the left or right edge, and its radius is 3 px smaller to leave
        // a margin.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.parseColor("#D5D5D5"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? w - r : r, r, r - 3, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
