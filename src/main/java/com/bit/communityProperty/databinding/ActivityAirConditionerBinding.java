/*
 * Binds the activity_air_conditioner layout, a LinearLayout holding a filter row, a
 * SmartRefreshLayout, a RecyclerView and four TextViews, to typed fields. Both inflate overloads
 * end in bind, which checks seven required views in field order and either builds the binding or
 * throws a NullPointerException naming the first absent id. Callers then reach views through the
 * public final fields and getRoot.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_air_conditioner.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityAirConditionerBinding implements ViewBinding {
  // The root is kept private and exposed through getRoot, as ViewBinding requires.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView recyclerView;

  // Typed as the third-party SmartRefreshLayout, so the layout must declare that class at
  // refresh_layout or the assignment in bind fails with a ClassCastException.
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvBuilding;

  @NonNull
  public final TextView tvFaultStatus;

  @NonNull
  public final TextView tvNetStatus;

  @NonNull
  public final TextView tvStatus;

  private ActivityAirConditionerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvBuilding,
      @NonNull TextView tvFaultStatus,
      @NonNull TextView tvNetStatus,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBuilding = tvBuilding;
    this.tvFaultStatus = tvFaultStatus;
    this.tvNetStatus = tvNetStatus;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirConditionerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirConditionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned view is the layout root that bind casts;
    // a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_air_conditioner, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and fails if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirConditionerBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.filter_layout;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent, which leads to the error path.
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_building;
      TextView tvBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvBuilding == null) {
        break missingId;
      }

      id = R.id.tv_fault_status;
      TextView tvFaultStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultStatus == null) {
        break missingId;
      }

      id = R.id.tv_net_status;
      TextView tvNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since four are TextViews, swapping two
      // still compiles but binds the wrong views.
      return new ActivityAirConditionerBinding((LinearLayout) rootView, filterLayout, recyclerView, refreshLayout, tvBuilding, tvFaultStatus, tvNetStatus, tvStatus);
    }
    // Reached only through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
