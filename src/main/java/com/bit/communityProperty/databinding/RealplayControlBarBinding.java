/*
 * Inflates or wraps the realplay_control_bar layout and exposes its LinearLayout root and three
 * ImageButtons as final fields. The inflate overloads work on their own, and RealplayBinding.bind
 * also calls bind directly on the view it finds under control_bar. bind resolves
 * fullscreen_toggle, record_btn and screen_btn in that order and builds an instance only when all
 * three exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code realplay_control_bar.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class RealplayControlBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fullscreenToggle;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final ImageButton screenBtn;

  // Only bind calls this constructor, after all three buttons were found. The references are
  // stored unchanged.
  private RealplayControlBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton fullscreenToggle, @NonNull ImageButton recordBtn, @NonNull ImageButton screenBtn) {
    this.rootView = rootView;
    this.fullscreenToggle = fullscreenToggle;
    this.recordBtn = recordBtn;
    this.screenBtn = screenBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealplayControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealplayControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The flag is honored just below, and it needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.realplay_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealplayControlBarBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The three buttons are checked in field order. If fullscreen_toggle and screen_btn are both
      // absent, only fullscreen_toggle is reported.
      id = R.id.fullscreen_toggle;
      ImageButton fullscreenToggle = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenToggle == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.screen_btn;
      ImageButton screenBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenBtn == null) {
        break missingId;
      }

      // The view passed in, including the one RealplayBinding passes, must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new RealplayControlBarBinding((LinearLayout) rootView, fullscreenToggle, recordBtn, screenBtn);
    }
    // The failed lookup's id is turned into its resource name for the message. When
    // RealplayBinding calls this method, the exception passes up through that caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
