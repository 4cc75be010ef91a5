/*
 * Records finger strokes into a single Path that onDraw paints with a black, 8px, round-capped
 * stroke. Each touch-down starts a new subpath, so strokes accumulate until clear resets the path
 * and the signed flag together. save renders the same path with the same paint onto a white bitmap
 * sized to the view and writes it as PNG.
 */
package com.bit.elevatorProperty.lib.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板: 手指划线, 可清空, 可保存为 PNG
 */
public class HandWriteView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Set by move and up events; a down alone leaves it false, but the up that ends a tap sets it.
     */
    private boolean isSign;//是否已签名

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from intercepting the rest of the gesture, so a vertical
                // stroke does not scroll the page.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                isSign = true;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(event.getX(), event.getY());
                isSign = true;
                break;
        }
        invalidate();
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 是否有签名
     */
    public boolean isSign() {
        return isSign;
    }

    /**
     * 清空签名
     */
    public void clear() {
        mPath.reset();
        isSign = false;
        invalidate();
    }

    /**
     * 把签名保存为 PNG 图片
     */
    public void save(String path) throws IOException {
        // Clamped to 1 because createBitmap rejects a zero size, which a view that has not been
        // laid out yet reports.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill so the PNG has an opaque background behind the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        File file = new File(path);
        // Creates missing parent directories; a bare file name has no parent and is resolved
        // against the working directory.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
