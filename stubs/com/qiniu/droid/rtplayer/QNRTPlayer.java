// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: only the members this
// app calls. Nothing is decoded here: playUrl reports connecting (2), playing (3), the render-view size (info 2) and
// first frame (info 0) to the listener; a snapshot is a blank Bitmap of the render view's size.
package com.qiniu.droid.rtplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Keeps the listener, view and play flag; playUrl posts every state and info event in one
 * main-thread task, where the SDK reports them as the stream connects.
 */
public class QNRTPlayer {
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int INFO_FIRST_FRAME = 0;
    public static final int INFO_VIDEO_SIZE = 2;

    public interface EventListener {
        void onPlayerStateChanged(int state);

        void onPlayerError(QNError error);

        void onPlayerInfo(int infoKey, Object infoValue);
    }

    public interface SnapshotCallback {
        void onSnapshot(Bitmap bitmap, QNError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QNRTPlayerSetting setting;
    private EventListener listener;
    private View renderView;
    private QNRTPlayerUrl url;
    private QNConfiguration configuration;
    private boolean playing;
    private boolean muted;

    QNRTPlayer(Context context) {
    }

    public void initPlayer(QNRTPlayerSetting setting) {
        this.setting = setting;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setSurfaceRenderWindow(View view) {
        renderView = view;
    }

    public void playUrl(QNRTPlayerUrl url) {
        this.url = url;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onPlayerStateChanged(STATE_CONNECTING);
            playing = true;
            listener.onPlayerStateChanged(STATE_PLAYING);
            listener.onPlayerInfo(INFO_VIDEO_SIZE, new QNSize(width(), height()));
            listener.onPlayerInfo(INFO_FIRST_FRAME, null);
        });
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void releasePlayer() {
        stopPlay();
        listener = null;
        renderView = null;
    }

    public boolean hasVideo() {
        return playing;
    }

    public void muteAudio(boolean mute) {
        muted = mute;
    }

    public void configurePlayer(QNConfiguration configuration) {
        this.configuration = configuration;
    }

    public void takeSnapshot(SnapshotCallback callback) {
        // Blank, unlike the SDK's decoded frame; each side is the render view's, or 1 if the view
        // is unset or unmeasured.
        Bitmap bitmap = playing ? Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888) : null;
        handler.post(() -> callback.onSnapshot(bitmap, bitmap == null ? new QNError("not playing") : null));
    }

    private int width() {
        return renderView != null && renderView.getWidth() > 0 ? renderView.getWidth() : 1;
    }

    private int height() {
        return renderView != null && renderView.getHeight() > 0 ? renderView.getHeight() : 1;
    }
}
