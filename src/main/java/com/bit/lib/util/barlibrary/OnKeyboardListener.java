package com.bit.lib.util.barlibrary;

/**
 * 软键盘回调 当StatusBarFontTool.fullScreen(activity)或StatusBarFontTool.NavigationBarHide(activity)及
 *StatusBarFontTool.NavigationBarHide(activity)和StatusBarFontTool.keyboardEnable(activity, softKeyboard)共用的时候会出现的特殊情况处理
 */
public interface  OnKeyboardListener {

    /**
     *
     * @param isPopup  键盘弹起还是关闭
     * @param keyboardHeight 键盘高度
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
