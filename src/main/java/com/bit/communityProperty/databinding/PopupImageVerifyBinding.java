/*
 * Inflates or wraps the popup_image_verify layout and gives typed access to its LinearLayout root
 * and six children: two ImageViews, three TextViews and an EditText. Both inflate overloads
 * inflate without attaching, optionally add the view to a parent, and then call bind. bind looks
 * up all six ids in order and builds the binding only if each one resolves. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The private constructor keeps bind
 * as the only source of instances, so every field of an instance is non-null.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * file {@code popup_image_verify.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class PopupImageVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  // buttonConfirm and buttonRefresh are typed as TextView, so the layout views under these ids
  // must be TextView or a subclass of it.
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonRefresh;

  @NonNull
  public final ImageView imageVerify;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final TextView textHint;

  private PopupImageVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonClose,
      @NonNull TextView buttonConfirm,
      @NonNull TextView buttonRefresh,
      @NonNull ImageView imageVerify,
      @NonNull EditText inputCode,
      @NonNull TextView textHint) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.buttonRefresh = buttonRefresh;
    this.imageVerify = imageVerify;
    this.inputCode = inputCode;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImageVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImageVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, not to the inflater. Passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.popup_image_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageVerifyBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // findChildViewById is generic, so the declared type of each local is what it checks
      // against. If a view under this id has an incompatible type, a ClassCastException is thrown
      // at the assignment, not a missing-view error.
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_refresh;
      TextView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.image_verify;
      ImageView imageVerify = ViewBindings.findChildViewById(rootView, id);
      if (imageVerify == null) {
        break missingId;
      }

      id = R.id.input_code;
      // If input_code is absent, the error names it only when the four earlier ids were all found,
      // because the first miss ends the search.
      EditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A root of another type fails this cast after all six
      // children were found.
      return new PopupImageVerifyBinding((LinearLayout) rootView, buttonClose, buttonConfirm, buttonRefresh, imageVerify, inputCode, textHint);
    }
    // The held id is the one from the failed lookup. Its resource name makes the message name that
    // single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
