/*
 * Builds and shows a NormalDialog with a dark gray title, a lighter gray body and an orange
 * right-hand button, then returns it so callers can close it later. Each button click goes through
 * onClick, which closes the dialog before reporting the button index.
 */
package com.bit.communityProperty.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.flyco.dialog.widget.NormalDialog;

/**
 * 提示对话框: 左侧按钮回调 0，右侧按钮回调 1；左侧按钮文字为空时只有右侧按钮
 */
public class MessageDialog {

    public Dialog show(Context context, String title, String message, String left, String right, OnDialogClickListener listener) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(message)
                .title(title)
                .titleTextColor(Color.parseColor("#333333"))
                .contentTextColor(Color.parseColor("#666666"));
        // Only a null left text gives the single-button layout, and an empty string still creates
        // two buttons. The lone button reports 1, like the right button does.
        if (left == null) {
            dialog.btnNum(1);
            dialog.btnText(right);
            dialog.btnTextColor(Color.parseColor("#fd9152"));
            dialog.setOnBtnClickL(() -> onClick(dialog, listener, 1));
        } else {
            dialog.btnText(left, right);
            dialog.btnTextColor(Color.parseColor("#666666"), Color.parseColor("#fd9152"));
            dialog.setOnBtnClickL(() -> onClick(dialog, listener, 0), () -> onClick(dialog, listener, 1));
        }
        dialog.show();
        return dialog;
    }

    private void onClick(Dialog dialog, OnDialogClickListener listener, int which) {
        // The dialog closes whether or not a listener was given.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(which);
        }
    }

    public interface OnDialogClickListener {
        void onClick(int which);
    }
}
