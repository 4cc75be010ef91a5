/*
 * Spinner view that draws a grey ring and, while running, a blue quarter arc on top of it. The arc
 * advances 6 degrees roughly every 16 ms. A Runnable that reposts itself drives the animation:
 * start posts it once and stop removes it. Window attach and detach pause and resume the loop,
 * while the running flag keeps the state the caller asked for.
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
 * 圆形加载控件：start后转动的圆弧，stop后停止
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean running;
    private float startAngle;

    /**
     * Reposts itself only while running, so clearing the flag ends the loop even if one run is
     * already queued.
     */
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // The modulo keeps the angle within 0..354, so from 354 the next step gives 0.
                startAngle = (startAngle + 6) % 360;
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Guards against queuing a second copy of the loop, which would make the arc spin twice as
        // fast.
        if (!running) {
            running = true;
            post(spin);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(spin);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removing first leaves exactly one copy of the loop queued after the view is
            // reattached.
            removeCallbacks(spin);
            post(spin);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(spin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke width so the stroke is not clipped at the view edges;
        // with width 8 the inset is 4 px.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawOval(rect, paint);
        if (running) {
            paint.setColor(Color.parseColor("#2F7CF6"));
            canvas.drawArc(rect, startAngle, 90, false, paint);
        }
    }
}
