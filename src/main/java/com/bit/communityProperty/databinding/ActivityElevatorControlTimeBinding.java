/*
 * Holds typed references to a LinearLayout root and five of its children: one container and four
 * text views. The inflate overloads create the view tree and pass it to bind, which fetches the
 * children by id in a fixed order. bind returns a binding only when every child exists and
 * otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_elevator_control_time.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityElevatorControlTimeBinding {
  // Kept private and exposed through getRoot; it is the same object bind received.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimeLayout;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSelectTimeAllDay;

  @NonNull
  public final TextView tvSelectTimeTimeLimit;

  @NonNull
  public final TextView tvStartTime;

  // Only bind calls this, so all five fields are guaranteed non-null and are fixed for the
  // binding's lifetime.
  private ActivityElevatorControlTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimeLayout, @NonNull TextView tvEndTime,
      @NonNull TextView tvSelectTimeAllDay, @NonNull TextView tvSelectTimeTimeLimit,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.llTimeLayout = llTimeLayout;
    this.tvEndTime = tvEndTime;
    this.tvSelectTimeAllDay = tvSelectTimeAllDay;
    this.tvSelectTimeTimeLimit = tvSelectTimeTimeLimit;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElevatorControlTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElevatorControlTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the method gets back the inflated root rather than parent. A true value
    // here would make bind search the parent instead.
    View root = inflater.inflate(R.layout.activity_elevator_control_time, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElevatorControlTimeBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Checked first, so a missing container id is reported before any of the text views.
      id = R.id.ll_time_layout;
      LinearLayout llTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_select_time_all_day;
      TextView tvSelectTimeAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTimeAllDay == null) {
        break missingId;
      }

      id = R.id.tv_select_time_time_limit;
      TextView tvSelectTimeTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTimeTimeLimit == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if bind is given a root of another
      // type.
      return new ActivityElevatorControlTimeBinding((LinearLayout) rootView, llTimeLayout,
          tvEndTime, tvSelectTimeAllDay, tvSelectTimeTimeLimit, tvStartTime);
    }
    // Produces the full package-qualified name of the first missing id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
