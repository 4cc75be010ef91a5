/*
 * Dialog shown at the bottom of the screen. A Builder sets the layout id, the touch-outside flag
 * and a callback; onCreateDialog makes a title-less Dialog, onCreateView inflates the layout and
 * hands it to the callback to fill, and onStart stretches the window across the bottom. The
 * settings live only in fields, not in fragment arguments.
 */
package com.bit.elevatorProperty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 从底部弹出的对话框, 内容布局由调用方给出并在 DialogSetDateInterface 中填充
 */
public class DialogFragmentBottom extends DialogFragment {
    private int addViewId;
    private boolean isVisitCancel;//点击外部是否关闭
    /**
     * Called once per inflation with the new root view; when null, the layout shows unfilled.
     */
    private DialogSetDateInterface dialogSetDateInterface;

    public interface DialogSetDateInterface {
        void setDate(View inflaterView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is read only here, so changing it after the dialog exists has no effect; it
        // covers touches outside the window, not the back key.
        dialog.setCanceledOnTouchOutside(isVisitCancel);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {//由系统重建时调用方给出的布局和回调已不在, 直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(addViewId, container, false);
        if (dialogSetDateInterface != null) {
            dialogSetDateInterface.setDate(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, content height, anchored to the bottom edge; this is done in onStart
            // because the window exists only once the dialog has been created.
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        /**
         * One instance per Builder; build returns that same instance each time, so setters called
         * after build still change it.
         */
        private final DialogFragmentBottom dialog = new DialogFragmentBottom();

        public Builder(Context context) {
        }

        public Builder setAddViewId(int addViewId) {
            dialog.addViewId = addViewId;
            return this;
        }

        public Builder setIsVisitCancel(boolean isVisitCancel) {
            dialog.isVisitCancel = isVisitCancel;
            return this;
        }

        public Builder setDialogSetDateInterface(DialogSetDateInterface dialogSetDateInterface) {
            dialog.dialogSetDateInterface = dialogSetDateInterface;
            return this;
        }

        public DialogFragmentBottom build() {
            return dialog;
        }
    }
}
