/*
 * Looks up the seven views in VideoChatMemberFragment's layout by id and assigns them to the
 * fragment's fields, failing fast if any is missing. unbind sets them back to null once. A second
 * call throws because the target is already cleared.
 */
package com.bit.communityProperty.activity.videochat;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class VideoChatMemberFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, which nulls this field first so that it can detect a
     * repeated call.
     */
    private VideoChatMemberFragment target;

    /**
     * Each lookup throws if its id is absent or the view has another type. The quoted text names
     * the field in that error.
     */
    public VideoChatMemberFragment_ViewBinding(VideoChatMemberFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.tvCurrentMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_current_member_count, "field 'tvCurrentMemberCount'", TextView.class);
        target.rvCurrentMember = Utils.findRequiredViewAsType(source, R.id.rv_current_member, "field 'rvCurrentMember'", RecyclerView.class);
        target.tvMaintainRest = Utils.findRequiredViewAsType(source, R.id.tv_maintain_rest, "field 'tvMaintainRest'", TextView.class);
        target.rvMaintainMember = Utils.findRequiredViewAsType(source, R.id.rv_maintain_member, "field 'rvMaintainMember'", RecyclerView.class);
        target.tvPropertyRest = Utils.findRequiredViewAsType(source, R.id.tv_property_rest, "field 'tvPropertyRest'", TextView.class);
        target.rvPropertyMember = Utils.findRequiredViewAsType(source, R.id.rv_property_member, "field 'rvPropertyMember'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoChatMemberFragment target = this.target;
        // A repeated unbind ends here with an IllegalStateException, because the target was nulled
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding its destroyed views.
        target.scrollView = null;
        target.tvCurrentMemberCount = null;
        target.rvCurrentMember = null;
        target.tvMaintainRest = null;
        target.rvMaintainMember = null;
        target.tvPropertyRest = null;
        target.rvPropertyMember = null;
    }
}
