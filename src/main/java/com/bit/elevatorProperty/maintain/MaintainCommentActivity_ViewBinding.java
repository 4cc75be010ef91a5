/*
 * Binds MaintainCommentActivity's four view fields to views found by id in source, and unbind sets
 * them back to null. findRequiredViewAsType throws if a view is missing or has the wrong type, so
 * a layout change shows up as soon as the binding is built. A second unbind throws
 * IllegalStateException, because the target is cleared on the first call.
 */
package com.bit.elevatorProperty.maintain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;

public class MaintainCommentActivity_ViewBinding implements Unbinder {
  private MaintainCommentActivity target;

  public MaintainCommentActivity_ViewBinding(MaintainCommentActivity target, View source) {
    this.target = target;

    target.starsViewQuality = Utils.findRequiredViewAsType(source, R.id.starsview_quality, "field 'starsViewQuality'", StarsView.class);
    target.starsViewServer = Utils.findRequiredViewAsType(source, R.id.starsview_server, "field 'starsViewServer'", StarsView.class);
    target.commentDetails = Utils.findRequiredViewAsType(source, R.id.comment_details, "field 'commentDetails'", TextView.class);
    target.ivCustomerSignPic = Utils.findRequiredViewAsType(source, R.id.iv_customer_sign_pic, "field 'ivCustomerSignPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaintainCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starsViewQuality = null;
    target.starsViewServer = null;
    target.commentDetails = null;
    target.ivCustomerSignPic = null;
  }
}
