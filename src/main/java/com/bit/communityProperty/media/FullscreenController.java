/*
 * Switches an activity between portrait and landscape in response to clicks on up to three views.
 * A fullscreen button requests landscape, a back button requests portrait, and an optional toggle
 * button picks the opposite of the current configuration. Landscape requests take effect only
 * after enableRotation, while portrait requests are applied unconditionally. disableRotation and
 * stop both clear the flag.
 */
package com.bit.communityProperty.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

/**
 * 横竖屏切换控制: 竖屏全屏按钮、控制栏切换按钮进入横屏, 横屏返回按钮回到竖屏;
 * 只有允许旋转时 (正在播放) 才会切到横屏
 */
public class FullscreenController {
    private final Activity activity;
    /**
     * Starts false, so toLandscape does nothing until enableRotation is called.
     */
    private boolean rotationEnabled = false;

    public FullscreenController(Activity activity, View fullscreenButton, View backButton) {
        this.activity = activity;
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(v -> toLandscape());
        }
        if (backButton != null) {
            backButton.setOnClickListener(v -> toPortrait());
        }
    }

    public void setToggleButton(View toggleButton) {
        toggleButton.setOnClickListener(v -> {
            // Reads the orientation the activity currently shows, not the last one requested.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toPortrait();
            } else {
                toLandscape();
            }
        });
    }

    public void enableRotation() {
        rotationEnabled = true;
    }

    public void disableRotation() {
        rotationEnabled = false;
    }

    public void toLandscape() {
        if (rotationEnabled) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Not gated by rotationEnabled, so the back button returns to portrait even after stop.
     */
    public void toPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void stop() {
        rotationEnabled = false;
    }
}
