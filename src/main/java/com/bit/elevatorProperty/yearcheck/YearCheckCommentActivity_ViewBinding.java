/*
 * Looks up each view of YearCheckCommentActivity by id in the given root, assigns it to the
 * matching field, and clears all of them again on unbind. findRequiredViewAsType fails with a
 * message naming the field if an id is absent or the view has another type, so the layout must
 * contain all ten views. unbind works once, because it releases the target reference.
 */
package com.bit.elevatorProperty.yearcheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;

public class YearCheckCommentActivity_ViewBinding implements Unbinder {
  private YearCheckCommentActivity target;

  @UiThread
  public YearCheckCommentActivity_ViewBinding(YearCheckCommentActivity target, View source) {
    this.target = target;

    target.starsviewQuality = Utils.findRequiredViewAsType(source, R.id.starsview_quality, "field 'starsviewQuality'", StarsView.class);
    target.starsviewServer = Utils.findRequiredViewAsType(source, R.id.starsview_server, "field 'starsviewServer'", StarsView.class);
    target.tvCommentDetails = Utils.findRequiredViewAsType(source, R.id.tv_comment_details, "field 'tvCommentDetails'", TextView.class);
    target.ivMySignature = Utils.findRequiredViewAsType(source, R.id.iv_my_signature, "field 'ivMySignature'", ImageView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.reStarsviewQuality = Utils.findRequiredViewAsType(source, R.id.re_starsview_quality, "field 'reStarsviewQuality'", StarsView.class);
    target.reStarsviewServer = Utils.findRequiredViewAsType(source, R.id.re_starsview_server, "field 'reStarsviewServer'", StarsView.class);
    target.tvReCommentDetails = Utils.findRequiredViewAsType(source, R.id.tv_re_comment_details, "field 'tvReCommentDetails'", TextView.class);
    target.ivReMySignature = Utils.findRequiredViewAsType(source, R.id.iv_re_my_signature, "field 'ivReMySignature'", ImageView.class);
    target.llReComment = Utils.findRequiredViewAsType(source, R.id.ll_re_comment, "field 'llReComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearCheckCommentActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views of its layout.
    target.starsviewQuality = null;
    target.starsviewServer = null;
    target.tvCommentDetails = null;
    target.ivMySignature = null;
    target.llComment = null;
    target.reStarsviewQuality = null;
    target.reStarsviewServer = null;
    target.tvReCommentDetails = null;
    target.ivReMySignature = null;
    target.llReComment = null;
  }
}
