/*
 * Inflates or wraps the monitor_player_qn_full layout and exposes its FrameLayout root and eight
 * child views as final fields: a SurfaceView, two LinearLayouts, a RelativeLayout and four
 * ImageViews. The two-argument inflate delegates to the three-argument one, which inflates without
 * attaching, adds the view to the parent when asked, and then calls bind. bind checks every id in
 * sequence and returns an instance only when all are present. At the first gap it throws a
 * NullPointerException naming that id.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link FrameLayout} that loads properties from layout
 * file {@code monitor_player_qn_full.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class MonitorPlayerQnFullBinding implements ViewBinding {
  // Unlike most roots in this package, this root is a FrameLayout. bind therefore requires the
  // view it is given to be a FrameLayout, or the cast fails.
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView videoView;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutControlBar;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivRecord;

  private MonitorPlayerQnFullBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView videoView, @NonNull LinearLayout layoutLoading, @NonNull RelativeLayout layoutTitleBar, @NonNull ImageView ivBack, @NonNull LinearLayout layoutControlBar, @NonNull ImageView ivMute, @NonNull ImageView ivSnapshot, @NonNull ImageView ivRecord) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.layoutLoading = layoutLoading;
    this.layoutTitleBar = layoutTitleBar;
    this.ivBack = ivBack;
    this.layoutControlBar = layoutControlBar;
    this.ivMute = ivMute;
    this.ivSnapshot = ivSnapshot;
    this.ivRecord = ivRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorPlayerQnFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorPlayerQnFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, and only
    // when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.monitor_player_qn_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorPlayerQnFullBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The lookup searches the whole subtree under the root. A view nested inside another bound
      // container, such as iv_back inside layout_title_bar, is still found without going through
      // that container. Order matters only for which missing id gets reported first.
      id = R.id.video_view;
      SurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_control_bar;
      LinearLayout layoutControlBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlBar == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A root of any other type throws ClassCastException here,
      // after all eight children were found.
      return new MonitorPlayerQnFullBinding((FrameLayout) rootView, videoView, layoutLoading, layoutTitleBar, ivBack, layoutControlBar, ivMute, ivSnapshot, ivRecord);
    }
    // The id still holds the value of the step that failed. Its resource name goes into the
    // exception message, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
