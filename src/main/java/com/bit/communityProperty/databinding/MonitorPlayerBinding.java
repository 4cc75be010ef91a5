/*
 * Inflates or wraps the monitor_player layout and gives typed access to its LinearLayout root and
 * eight children: a SurfaceView, a LinearLayout, five ImageViews and a TextView. Both inflate
 * overloads inflate the layout, optionally add it to a parent, and pass it to bind. bind looks up
 * the eight ids one at a time, in field order, and stops at the first one that is absent. It then
 * throws a NullPointerException that names that id. A binding is created only after all eight
 * lookups succeed, so no field of a live instance is null.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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
 * file {@code monitor_player.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class MonitorPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView snapshotButton;

  @NonNull
  public final ImageView talkButton;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final TextView recordText;

  // Only bind calls this constructor, once every lookup has returned a view. The references are
  // stored as given, and nothing here checks them again.
  private MonitorPlayerBinding(@NonNull LinearLayout rootView, @NonNull SurfaceView surfaceView, @NonNull LinearLayout loadingView, @NonNull ImageView muteButton, @NonNull ImageView snapshotButton, @NonNull ImageView talkButton, @NonNull ImageView fullScreenButton, @NonNull ImageView recordButton, @NonNull TextView recordText) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.loadingView = loadingView;
    this.muteButton = muteButton;
    this.snapshotButton = snapshotButton;
    this.talkButton = talkButton;
    this.fullScreenButton = fullScreenButton;
    this.recordButton = recordButton;
    this.recordText = recordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. This keeps the parent's layout params without
    // adding the view twice, and it means a null parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.monitor_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorPlayerBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The lookups run in a fixed order, and the first miss ends the search. For example, if both
      // mute_button and record_text are absent, the exception names only mute_button. The lookup
      // searches below the root, so nested views are found directly.
      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mute_button;
      ImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.snapshot_button;
      ImageView snapshotButton = ViewBindings.findChildViewById(rootView, id);
      if (snapshotButton == null) {
        break missingId;
      }

      id = R.id.talk_button;
      ImageView talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      id = R.id.full_screen_button;
      ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. A root of another type passes all eight lookups
      // and then throws ClassCastException at this cast.
      return new MonitorPlayerBinding((LinearLayout) rootView, surfaceView, loadingView, muteButton, snapshotButton, talkButton, fullScreenButton, recordButton, recordText);
    }
    // getResourceName turns the numeric id held from the failed step into its package-qualified
    // resource name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
