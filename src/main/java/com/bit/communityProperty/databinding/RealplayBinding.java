/*
 * Inflates or wraps the realplay layout and exposes its LinearLayout root, a RelativeLayout, a
 * TextView, and a nested RealplayControlBarBinding for the child under the control_bar id. Both
 * inflate overloads inflate the layout, optionally attach it, and call bind. bind first finds the
 * control_bar view and binds it with RealplayControlBarBinding.bind, then looks up play_area and
 * tv_name. A missing top-level id raises a NullPointerException here. A missing view inside the
 * control bar raises one from the nested bind.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code realplay.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class RealplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // This field is a separate binding, not a view. Its own getRoot returns the control_bar view,
  // and its fields hold that view's children.
  @NonNull
  public final RealplayControlBarBinding controlBar;

  @NonNull
  public final RelativeLayout playArea;

  @NonNull
  public final TextView tvName;

  private RealplayBinding(@NonNull LinearLayout rootView, @NonNull RealplayControlBarBinding controlBar, @NonNull RelativeLayout playArea, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.playArea = playArea;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.realplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealplayBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.control_bar;
      // The control bar is fetched as a plain View because it is handed straight to another
      // binding, which checks its type and its children.
      View controlBarView = ViewBindings.findChildViewById(rootView, id);
      if (controlBarView == null) {
        break missingId;
      }
      // The nested bind runs before play_area and tv_name are checked. A problem inside the
      // control bar is therefore reported even when a later top-level id is also absent, and the
      // error comes from that nested bind, not from this method.
      RealplayControlBarBinding controlBar = RealplayControlBarBinding.bind(controlBarView);

      id = R.id.play_area;
      RelativeLayout playArea = ViewBindings.findChildViewById(rootView, id);
      if (playArea == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. The nested binding has already been built
      // by this point.
      return new RealplayBinding((LinearLayout) rootView, controlBar, playArea, tvName);
    }
    // The held id is from the failed top-level lookup. Failures inside the control bar never reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
