/*
 * Video player view that wraps an IjkMediaPlayer and renders into a full-size TextureView it
 * creates itself. setVideoPath opens a new player and prepares it asynchronously. start may be
 * called before preparation finishes, because it records a target state that the prepared callback
 * acts on. The TextureView callbacks create and release the Surface and hand it to whichever
 * player exists, so playback works whether the texture or the player appears first. currentState
 * tracks where the player is, and targetState tracks what the caller asked for.
 */
package com.bit.communityProperty.widget.ijk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于 ijkplayer 的播放控件: 设置地址后 start() 打开并播放, 画面绘制在内部的 TextureView 上(可截图)
 */
public class IjkVideoView extends FrameLayout {
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;
    /**
     * Lists the six aspect-ratio constants in value order, 0 through 5.
     */
    public static final int[] s_allAspectRatio = {
            AR_ASPECT_FIT_PARENT,
            AR_ASPECT_FILL_PARENT,
            AR_ASPECT_WRAP_CONTENT,
            AR_MATCH_PARENT,
            AR_16_9_FIT_PARENT,
            AR_4_3_FIT_PARENT};

    /**
     * Values used for both currentState and targetState.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_ERROR = -1;

    private final TextureView renderView;
    private Surface surface;
    private IjkMediaPlayer mediaPlayer;
    private String videoPath;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new TextureView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // If no player exists yet, openVideo picks up this surface from the field later.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    // Detaches the player before the surface is released. Returning true tells the
                    // TextureView it may release the SurfaceTexture as well.
                    mediaPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // Drops any previous player but keeps targetState, so a start requested before a path
        // change still takes effect once the new player is prepared.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Completes a start call that arrived while the player was still preparing.
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        // Returns false when no info listener is set, which marks the event as unhandled.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Both states go to error, so a pending start is dropped, and start cannot play until
            // openVideo runs again.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        mediaPlayer.setDataSource(videoPath);
        // surface may still be null here; the texture callback attaches it once it becomes
        // available.
        mediaPlayer.setSurface(surface);
        mediaPlayer.prepareAsync();
        currentState = STATE_PREPARING;
    }

    public void start() {
        // Plays only once prepared; otherwise only the request is stored in targetState.
        if (mediaPlayer != null && currentState == STATE_PREPARED) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release, this stops the player first and always resets targetState, so a
            // later start only records a request because no player exists.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * openVideo passes false to keep a pending play request across a reopen; true also forgets
     * that request.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * 没有后台播放服务
     */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
    }

    public void stopBackgroundPlay() {
    }

    /**
     * 当前画面截图, 未在播放或画面未就绪时返回 null
     */
    public Bitmap getShortcut() {
        if (mediaPlayer == null || currentState != STATE_PLAYING) {
            return null;
        }
        // getBitmap copies the TextureView's current frame at the view's size.
        return renderView.getBitmap();
    }
}
