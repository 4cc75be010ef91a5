/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes thirteen of its child views
 * as final fields, so callers reach them without their own id lookups. Both inflate overloads
 * build the view tree and then hand the root to bind. bind looks up each required child by id in a
 * fixed order and builds an instance only when all of them are found. If any child is missing, it
 * throws a NullPointerException naming the first missing id instead of returning a partial
 * binding.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_elevator_control_detail.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityElevatorControlDetailBinding {
  // Holds the view given to bind, cast to LinearLayout; it stays private and is reached only
  // through getRoot.
  @NonNull
  private final LinearLayout rootView;

  // Each public field is final and set once by the constructor from a lookup in bind. So on any
  // instance it is non-null and keeps referring to the same view.
  @NonNull
  public final LinearLayout llControlLayout;

  @NonNull
  public final LinearLayout llControlSwitchLayout;

  @NonNull
  public final LinearLayout llControlTime;

  @NonNull
  public final LinearLayout llControlWeek;

  // The id lookup returns a generic type, so if the layout declares this id on a view that is not
  // a SwitchCompat, the assignment in bind fails with a ClassCastException rather than a null.
  @NonNull
  public final SwitchCompat swControlSwitch;

  @NonNull
  public final TextView tvBuilding;

  @NonNull
  public final TextView tvControlHint;

  @NonNull
  public final TextView tvControlTime;

  @NonNull
  public final TextView tvControlWeek;

  @NonNull
  public final TextView tvElevatorName;

  @NonNull
  public final TextView tvElevatorType;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvRegisterCode;

  // Private, so bind is the only way to build an instance, and every instance has passed all
  // thirteen null checks first.
  private ActivityElevatorControlDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llControlLayout, @NonNull LinearLayout llControlSwitchLayout,
      @NonNull LinearLayout llControlTime, @NonNull LinearLayout llControlWeek,
      @NonNull SwitchCompat swControlSwitch, @NonNull TextView tvBuilding,
      @NonNull TextView tvControlHint, @NonNull TextView tvControlTime,
      @NonNull TextView tvControlWeek, @NonNull TextView tvElevatorName,
      @NonNull TextView tvElevatorType, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvRegisterCode) {
    this.rootView = rootView;
    this.llControlLayout = llControlLayout;
    this.llControlSwitchLayout = llControlSwitchLayout;
    this.llControlTime = llControlTime;
    this.llControlWeek = llControlWeek;
    this.swControlSwitch = swControlSwitch;
    this.tvBuilding = tvBuilding;
    this.tvControlHint = tvControlHint;
    this.tvControlTime = tvControlTime;
    this.tvControlWeek = tvControlWeek;
    this.tvElevatorName = tvElevatorName;
    this.tvElevatorType = tvElevatorType;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvRegisterCode = tvRegisterCode;
  }

  // Returns the same root object on every call; the child fields all sit inside this tree.
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // Same as calling the three-argument form with no parent and no attaching, so the root's layout
  // parameters are not resolved against any container.
  @NonNull
  public static ActivityElevatorControlDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // When attachToParent is true, parent must be non-null, because the code calls addView on it
  // directly.
  @NonNull
  public static ActivityElevatorControlDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater use the parent to build the
    // root's layout parameters while still returning the inflated root. With attach set to true,
    // LayoutInflater would return the parent itself, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_elevator_control_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means a missing view still throws, even though the root
    // may already have been added to parent.
    return bind(root);
  }

  // Accepts a view that is already inflated, so it works whether or not the inflate overloads
  // created it. The lookups run in declaration order, so only the first absent id is ever
  // reported.
  @NonNull
  public static ActivityElevatorControlDetailBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.ll_control_layout;
      LinearLayout llControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (llControlLayout == null) {
        break missingId;
      }

      id = R.id.ll_control_switch_layout;
      LinearLayout llControlSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llControlSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_control_time;
      LinearLayout llControlTime = ViewBindings.findChildViewById(rootView, id);
      if (llControlTime == null) {
        break missingId;
      }

      id = R.id.ll_control_week;
      LinearLayout llControlWeek = ViewBindings.findChildViewById(rootView, id);
      if (llControlWeek == null) {
        break missingId;
      }

      id = R.id.sw_control_switch;
      SwitchCompat swControlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swControlSwitch == null) {
        break missingId;
      }

      id = R.id.tv_building;
      TextView tvBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvBuilding == null) {
        break missingId;
      }

      id = R.id.tv_control_hint;
      TextView tvControlHint = ViewBindings.findChildViewById(rootView, id);
      if (tvControlHint == null) {
        break missingId;
      }

      id = R.id.tv_control_time;
      TextView tvControlTime = ViewBindings.findChildViewById(rootView, id);
      if (tvControlTime == null) {
        break missingId;
      }

      id = R.id.tv_control_week;
      TextView tvControlWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvControlWeek == null) {
        break missingId;
      }

      id = R.id.tv_elevator_name;
      TextView tvElevatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvElevatorName == null) {
        break missingId;
      }

      id = R.id.tv_elevator_type;
      TextView tvElevatorType = ViewBindings.findChildViewById(rootView, id);
      if (tvElevatorType == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_register_code;
      TextView tvRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws a ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityElevatorControlDetailBinding((LinearLayout) rootView, llControlLayout,
          llControlSwitchLayout, llControlTime, llControlWeek, swControlSwitch, tvBuilding,
          tvControlHint, tvControlTime, tvControlWeek, tvElevatorName, tvElevatorType,
          tvOnlineStatus, tvRegisterCode);
    }
    // getResourceName gives the full "package:type/entry" name of the id left by the break. The
    // failure is reported as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
