// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: the live player. Nothing is decoded
// here: startRealPlay posts "play success" (102) to the handler; a capture is a blank Bitmap of the surface size;
// local recording writes the file at the given path.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Always succeeds: startRealPlay posts the success message at once and never the fail message,
 * unlike the SDK, which reports either one after connecting.
 */
public class EZPlayer {
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;

    private final String source;
    private Handler handler;
    private SurfaceHolder holder;
    private boolean playing;
    private String recordPath;

    EZPlayer(String source) {
        this.source = source;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
    }

    public boolean startRealPlay() {
        playing = true;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REALPLAY_PLAY_SUCCESS);
        }
        return true;
    }

    public boolean stopRealPlay() {
        playing = false;
        stopLocalRecord();
        return true;
    }

    public void release() {
        stopRealPlay();
        handler = null;
        holder = null;
    }

    public Bitmap capturePicture() {
        if (!playing) {
            return null;
        }
        Rect frame = holder != null ? holder.getSurfaceFrame() : null;
        int w = frame != null && frame.width() > 0 ? frame.width() : 1;
        int h = frame != null && frame.height() > 0 ? frame.height() : 1;
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public Calendar getOSDTime() {
        return playing ? Calendar.getInstance() : null;
    }

    public boolean startLocalRecordWithFile(String path) {
        if (!playing) {
            return false;
        }
        // Only an empty file is made here; no video is written into it.
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        return true;
    }

    public boolean stopLocalRecord() {
        boolean wasRecording = recordPath != null;
        recordPath = null;
        return wasRecording;
    }

    /**
     * Both regions are ignored here.
     */
    public boolean setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        return playing;
    }
}
