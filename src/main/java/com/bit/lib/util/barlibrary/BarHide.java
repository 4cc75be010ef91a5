package com.bit.lib.util.barlibrary;

/**
 * 隐藏的状态栏 注意：可结合StatusBar和NavigationBar
 */
public enum BarHide {
    /**
     * 隐藏状态栏
     */
    FLAG_HIDE_STATUS_BAR,
    /**
     *  隐藏导航栏
     */
    FLAG_HIDE_NAVIGATION_BAR,
    /**
     * 隐藏状态栏和 导航栏
     */
    FLAG_HIDE_BAR,
    /**
     * 状态栏和 导航栏都不隐藏
     */
    FLAG_SHOW_BAR
}
