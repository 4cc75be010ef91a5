/*
 * Binds the dialog_frame_anim layout, a LinearLayout root holding one ImageView and two TextViews.
 * inflate builds the tree and hands it to bind. bind resolves the three children in order and
 * returns a binding only when all of them exist. Otherwise it throws a NullPointerException that
 * names the first id it could not find.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code dialog_frame_anim.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class DialogFrameAnimBinding implements ViewBinding {
  // Root view of the layout, returned by getRoot.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogFrameAnimBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAnim,
      @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root so that a dialog can use it as its content view.
    return rootView;
  }

  @NonNull
  public static DialogFrameAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFrameAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is false so that this returns the layout's root. When
    // attachToParent is true the root is added to the parent by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_frame_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrameAnimBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // For example, if iv_anim is present but tv_message is not, the second check breaks with id
    // set to R.id.tv_message, and tv_title is never looked up.
    missingId: {
      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast requires rootView to be a
      // LinearLayout.
      return new DialogFrameAnimBinding((LinearLayout) rootView, ivAnim, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
