package com.bit.communityProperty.activity.bluetoothle.fragment.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import com.bit.communityProperty.R;
import com.lxj.xpopup.core.CenterPopupView;

import com.bit.communityProperty.databinding.DialogFrameAnimBinding;

/**
 * Centered popup that plays a door-opening animation for success or failure, shows a title and
 * message, then closes itself. The constructor stores the content, and onCreate applies it once
 * the popup's content view exists.
 */
public class OpenSuccessDialog extends CenterPopupView {
    private boolean isSuccess;
    private String message;
    private String title;

    public OpenSuccessDialog(Context context, boolean isSuccess,String title,String message) {
        super(context);
        this.isSuccess = isSuccess;
        this.title=title;
        this.message=message;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_frame_anim;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        DialogFrameAnimBinding binding = DialogFrameAnimBinding.bind(getPopupImplView());
        if (isSuccess) {
            binding.ivAnim.setBackgroundResource(R.drawable.anim_open_doors);
        } else {
            binding.ivAnim.setBackgroundResource(R.drawable.anim_open_doors_fail);
        }
        binding.ivAnim.post(() -> ((AnimationDrawable) binding.ivAnim.getBackground()).start());
        binding.tvMessage.setText(message);
        binding.tvTitle.setText(title);
        // Closes the popup 2000 ms after onCreate. The no-argument Handler posts to the Looper of
        // the thread that runs onCreate.
        new Handler().postDelayed(() -> {
            dismiss();
        }, 2000);
    }
}
