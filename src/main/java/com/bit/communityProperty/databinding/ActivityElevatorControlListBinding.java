/*
 * Binds a layout whose root is a LinearLayout, holding five child views: an image, a container, a
 * RecyclerView, a SmartRefreshLayout and a text view. inflate builds the tree and passes it to
 * bind, which looks up each child by id and builds the binding only when all five exist. A missing
 * child stops binding with a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_elevator_control_list.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityElevatorControlListBinding {
  // The view given to bind, cast to LinearLayout; reached only through getRoot.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectBuilding;

  @NonNull
  public final LinearLayout llSelectBuilding;

  // Final and non-null once built; the binding only holds this reference and sets no adapter or
  // layout manager on it.
  @NonNull
  public final RecyclerView recyclerList;

  // A view type from the SmartRefreshLayout library. The layout must declare this id with that
  // class, or the typed assignment in bind throws a ClassCastException.
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSelectBuilding;

  // Private, so every instance comes from bind after all five lookups have returned non-null
  // views.
  private ActivityElevatorControlListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectBuilding, @NonNull LinearLayout llSelectBuilding,
      @NonNull RecyclerView recyclerList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvSelectBuilding) {
    this.rootView = rootView;
    this.ivSelectBuilding = ivSelectBuilding;
    this.llSelectBuilding = llSelectBuilding;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.tvSelectBuilding = tvSelectBuilding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElevatorControlListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root's layout parameters
    // unresolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElevatorControlListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the inflated root, while the
    // parent still supplies layout parameters. The explicit addView below then does any attaching.
    View root = inflater.inflate(R.layout.activity_elevator_control_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElevatorControlListBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Lookup order sets which id is reported. For example, if both recycler_list and
      // tv_select_building were absent, the error would name recycler_list.
      id = R.id.iv_select_building;
      ImageView ivSelectBuilding = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBuilding == null) {
        break missingId;
      }

      id = R.id.ll_select_building;
      LinearLayout llSelectBuilding = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBuilding == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_select_building;
      TextView tvSelectBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBuilding == null) {
        break missingId;
      }

      // Runs only after every lookup succeeds; a non-LinearLayout root fails here with a
      // ClassCastException.
      return new ActivityElevatorControlListBinding((LinearLayout) rootView, ivSelectBuilding,
          llSelectBuilding, recyclerList, refreshLayout, tvSelectBuilding);
    }
    // Turns the numeric id left by the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
