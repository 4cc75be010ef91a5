// Stand-in for the intercom SDK's H.264 decoder/renderer (com.melsatra.viewsdk), not served by any registry: only the
// members the intercom code calls. Nothing is decoded: frames are counted, and the picture is a blank bitmap of the
// last frame's view size once a frame has arrived (null before).
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.melsatra.jnisdk.InfoMediaData;

public class H264Test {
    private final SurfaceHolder holder;
    private final boolean hardwareDecode;
    private boolean running;
    private int frames;
    private int width;
    private int height;

    public H264Test(SurfaceHolder holder, boolean hardwareDecode) {
        this.holder = holder;
        this.hardwareDecode = hardwareDecode;
    }

    public void startRun() {
        running = true;
    }

    public void stopRun() {
        running = false;
    }

    public void updateImageVideo(InfoMediaData data, String deviceName, int viewWidth, int viewHeight) {
        if (!running) {
            return;
        }
        frames++;
        width = viewWidth;
        height = viewHeight;
    }

    public Bitmap getPicture() {
        if (frames == 0) {
            return null;
        }
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }
}
