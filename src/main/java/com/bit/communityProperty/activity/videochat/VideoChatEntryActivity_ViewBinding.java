/*
 * Binds VideoChatEntryActivity's avatar and its reject and accept layouts to its fields, and
 * routes taps on the two layouts to onLlRejectClicked and onLlAcceptClicked. unbind clears the
 * fields and listeners again. A second unbind throws.
 */
package com.bit.communityProperty.activity.videochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class VideoChatEntryActivity_ViewBinding implements Unbinder {
    private VideoChatEntryActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners later.
     */
    private View llRejectView;
    private View llAcceptView;

    public VideoChatEntryActivity_ViewBinding(VideoChatEntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // The description names both the field and the handler, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.ll_reject, "field 'llReject' and method 'onLlRejectClicked'");
        target.llReject = Utils.castView(view, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
        llRejectView = view;
        // DebouncingOnClickListener ignores taps that come right after a previous one, which
        // limits double taps, such as a double tap on accept sending two join requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlRejectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_accept, "field 'llAccept' and method 'onLlAcceptClicked'");
        target.llAccept = Utils.castView(view, R.id.ll_accept, "field 'llAccept'", LinearLayout.class);
        llAcceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlAcceptClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is nulled before anything else, so a repeated unbind reaches the
        // IllegalStateException instead of clearing twice.
        VideoChatEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.llReject = null;
        target.llAccept = null;

        // Clearing the listeners drops the anonymous listeners, which hold the target activity.
        llRejectView.setOnClickListener(null);
        llRejectView = null;
        llAcceptView.setOnClickListener(null);
        llAcceptView = null;
    }
}
