/*
 * Collects status bar settings through chained setters and applies them to the activity's window
 * only when init is called; until then the setters just store values. init sets the bar color,
 * turns the light (dark icon) status bar flag on or off, darkens the color toward black where dark
 * icons are wanted but the platform lacks them, sets fitsSystemWindows on the content root and can
 * switch the keyboard mode to resize. destroy drops both references, after which init does
 * nothing.
 */
package com.bit.lib.util.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 状态栏工具: 状态栏颜色、深色字体、fitsSystemWindows、软键盘顶起布局
 */
public class ImmersionBar {
    private Activity mActivity;
    private Window mWindow;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont = false;
    /**
     * Used only when dark font is requested on a platform without dark icon support: the fraction,
     * from 0 to 1, by which blackBlend darkens the bar color.
     */
    private float mDarkFontAlpha = 0f;//不支持深色字体时状态栏加深的透明度
    private boolean mFitsSystemWindows = false;
    private boolean mKeyboardEnable = false;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        // The window is taken once here; init checks it for null, which is what destroy leaves
        // behind.
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        // Uses the fragment's host activity, so the settings apply to the whole window rather than
        // to the fragment's view.
        return new ImmersionBar(fragment.getActivity());
    }

    /**
     * 是否支持状态栏深色字体(6.0及以上)
     */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        // An alpha of 0 means no darkening fallback on older platforms.
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * @param statusBarColor 颜色资源id
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        // The argument is a resource id and is turned into an ARGB value right away, so the
        // activity must still be set when this is called.
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    /**
     * 软键盘弹出时顶起布局
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /**
     * 4.4上是否修改导航栏颜色; 本工具不修改导航栏
     */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        // Ignores its argument and only returns this, so call chains that include it still compile
        // and run.
        return this;
    }

    public void init() {
        if (mWindow == null) {
            return;
        }
        // setStatusBarColor only takes effect when the translucent status flag is cleared and the
        // window draws its own system bar backgrounds.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = mStatusBarColor;
        View decorView = mWindow.getDecorView();
        // Starts from the current flags so that only the light status bar bit changes and the
        // others set elsewhere are kept.
        int visibility = decorView.getSystemUiVisibility();
        if (mDarkFont && isSupportStatusBarDarkFont()) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (mDarkFont && mDarkFontAlpha > 0) {
                // Example: color 0xFF3366CC with alpha 0.2 keeps 0.8 of each channel, so red 51
                // becomes 40, green 102 becomes 81 and blue 204 becomes 163, while the alpha stays
                // 0xFF.
                color = blackBlend(color, mDarkFontAlpha);
            }
        }
        decorView.setSystemUiVisibility(visibility);
        mWindow.setStatusBarColor(color);
        ViewGroup content = mWindow.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Only the first child of the content frame, which is the layout root set by
            // setContentView, gets the flag.
            content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
        }
        if (mKeyboardEnable) {
            // When the setting is false the soft input mode is left as it was, not reset.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        mActivity = null;
        mWindow = null;
    }

    /**
     * Scales each RGB channel by 1 - alpha and truncates, keeping the original alpha; alpha 0
     * returns the color unchanged and alpha 1 gives black.
     */
    private static int blackBlend(int color, float alpha) {
        float keep = 1 - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
