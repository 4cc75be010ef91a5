/*
 * Dialog whose content is inflated from a layout id by addView. addView also makes the window
 * background transparent and sets the window to full width with content-wrapping height. getV
 * returns the inflated view so callers can look up its children.
 */
package com.bit.communityProperty.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用弹窗: show() 之后用 addView(布局) 设置内容, getV() 取内容视图
 */
public class CustomDialog extends Dialog {

    private View v;

    public CustomDialog(Context context) {
        super(context);
    }

    public void addView(int layoutId) {
        v = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(v);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns null until addView has run.
     */
    public View getV() {
        return v;
    }
}
