// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), not served by any registry: only the members this app calls.
// No native library loads here: loading and profiling are no-ops. Nothing is decoded: prepareAsync reports
// "prepared" for a non-empty source and an error (MEDIA_ERROR_UNKNOWN) for an empty one; start reports the first
// rendered frame (MEDIA_INFO_VIDEO_RENDERING_START). Callbacks arrive on the main thread.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepareAsync() {
        handler.post(() -> {
            if (TextUtils.isEmpty(dataSource)) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void start() {
        if (!prepared) {
            return;
        }
        playing = true;
        handler.post(() -> {
            if (playing && onInfoListener != null) {
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        prepared = false;
        surface = null;
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }
}
