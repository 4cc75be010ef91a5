/*
 * Binds the activity_intelligence_elevator layout to typed fields. It mirrors the door binding,
 * except that its first header row uses the ll_sec_door, tv_sec_door and iv_sec_door ids. A caller
 * either inflates the layout through inflate or passes an existing root to bind. bind resolves
 * eight required children under that root and then calls the private constructor, so every
 * instance holds a full set of views. The first child it cannot find stops binding with a
 * NullPointerException that carries the child's resource name.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_intelligence_elevator.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityIntelligenceElevatorBinding implements ViewBinding {
  // The root is exposed only through getRoot, as a LinearLayout.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSecDoor;

  @NonNull
  public final TextView tvSecDoor;

  @NonNull
  public final ImageView ivSecDoor;

  @NonNull
  public final LinearLayout llSecState;

  @NonNull
  public final TextView tvSecState;

  @NonNull
  public final ImageView ivSecState;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerList;

  private ActivityIntelligenceElevatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSecDoor,
      @NonNull TextView tvSecDoor,
      @NonNull ImageView ivSecDoor,
      @NonNull LinearLayout llSecState,
      @NonNull TextView tvSecState,
      @NonNull ImageView ivSecState,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.llSecDoor = llSecDoor;
    this.tvSecDoor = tvSecDoor;
    this.ivSecDoor = ivSecDoor;
    this.llSecState = llSecState;
    this.tvSecState = tvSecState;
    this.ivSecState = ivSecState;
    this.refreshLayout = refreshLayout;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, so the host can add it to the screen.
    return rootView;
  }

  @NonNull
  public static ActivityIntelligenceElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent. A caller attaches it later, for example by setting it
    // as the activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligenceElevatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument stays false so that inflate returns the layout root itself. When
    // attachToParent is set, the root is added to the parent here instead, and the parent must
    // then not be null.
    View root = inflater.inflate(R.layout.activity_intelligence_elevator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligenceElevatorBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // The id variable is updated before every lookup, so on a break it still identifies the view
    // that failed. For example, if refresh_layout is missing, the first six checks pass, id holds
    // R.id.refresh_layout, and recycler_list is never checked.
    missingId: {
      id = R.id.ll_sec_door;
      LinearLayout llSecDoor = ViewBindings.findChildViewById(rootView, id);
      if (llSecDoor == null) {
        break missingId;
      }

      id = R.id.tv_sec_door;
      TextView tvSecDoor = ViewBindings.findChildViewById(rootView, id);
      if (tvSecDoor == null) {
        break missingId;
      }

      id = R.id.iv_sec_door;
      ImageView ivSecDoor = ViewBindings.findChildViewById(rootView, id);
      if (ivSecDoor == null) {
        break missingId;
      }

      id = R.id.ll_sec_state;
      LinearLayout llSecState = ViewBindings.findChildViewById(rootView, id);
      if (llSecState == null) {
        break missingId;
      }

      id = R.id.tv_sec_state;
      TextView tvSecState = ViewBindings.findChildViewById(rootView, id);
      if (tvSecState == null) {
        break missingId;
      }

      id = R.id.iv_sec_state;
      ImageView ivSecState = ViewBindings.findChildViewById(rootView, id);
      if (ivSecState == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The constructor's arguments are positional, and several share a type. Swapping two
      // TextView or LinearLayout arguments would still compile but would wire the wrong views to
      // the fields.
      return new ActivityIntelligenceElevatorBinding((LinearLayout) rootView, llSecDoor, tvSecDoor, ivSecDoor, llSecState, tvSecState, ivSecState, refreshLayout, recyclerList);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which gives a
    // readable message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
