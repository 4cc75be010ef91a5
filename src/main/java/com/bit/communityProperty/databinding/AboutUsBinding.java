/*
 * Binds the about_us layout to typed fields: inflate builds the view tree and passes it to bind,
 * which finds five required child views by id and returns a binding holding them and the root
 * LinearLayout, or throws naming the first missing id. Fields are final and set once by the
 * private constructor.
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
 * file {@code about_us.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class AboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementView;

  @NonNull
  public final LinearLayout checkUpdateView;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView versionText;

  private AboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementView,
      @NonNull LinearLayout checkUpdateView,
      @NonNull TextView privacyView,
      @NonNull ImageView qrCodeImage,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.checkUpdateView = checkUpdateView;
    this.privacyView = privacyView;
    this.qrCodeImage = qrCodeImage;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs; with true,
    // inflate would return the parent instead. Attachment is done by hand below.
    View root = inflater.inflate(R.layout.about_us, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // Lookups run in field order, so when several views are missing the error names the first in
    // this sequence.
    missingId: {
      id = R.id.agreement_view;
      TextView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.check_update_view;
      LinearLayout checkUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateView == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      TextView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if about_us does not have a LinearLayout at its
      // top.
      return new AboutUsBinding((LinearLayout) rootView, agreementView, checkUpdateView, privacyView, qrCodeImage, versionText);
    }
    // getResourceName turns the numeric id back into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
