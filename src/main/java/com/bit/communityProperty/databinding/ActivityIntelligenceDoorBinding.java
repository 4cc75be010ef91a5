/*
 * Binds the activity_intelligence_door layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id, and the private constructor
 * stores the root and eight children as final fields. Because the constructor is private,
 * instances come only from inflate or bind. A missing child ends binding with a
 * NullPointerException that names that view's resource, so any binding that is returned has every
 * field set. The views form two header rows, each a LinearLayout with a TextView and an ImageView,
 * plus a SmartRefreshLayout and a RecyclerView.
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
 * file {@code activity_intelligence_door.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityIntelligenceDoorBinding implements ViewBinding {
  // Kept private and reached through getRoot, which fixes the root's type as LinearLayout.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSecMenjin;

  @NonNull
  public final TextView tvSecMenjin;

  @NonNull
  public final ImageView ivSecMenjin;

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

  private ActivityIntelligenceDoorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSecMenjin,
      @NonNull TextView tvSecMenjin,
      @NonNull ImageView ivSecMenjin,
      @NonNull LinearLayout llSecState,
      @NonNull TextView tvSecState,
      @NonNull ImageView ivSecState,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.llSecMenjin = llSecMenjin;
    this.tvSecMenjin = tvSecMenjin;
    this.ivSecMenjin = ivSecMenjin;
    this.llSecState = llSecState;
    this.tvSecState = tvSecState;
    this.ivSecState = ivSecState;
    this.refreshLayout = refreshLayout;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntelligenceDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligenceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while the parent still supplies layout params. Attaching by hand afterwards keeps that root
    // for bind. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intelligence_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligenceDoorBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // Lookups run in field order and stop at the first null. For example, if only tv_sec_state is
    // absent, id holds R.id.tv_sec_state when the block is left, and the error names that
    // resource.
    missingId: {
      id = R.id.ll_sec_menjin;
      LinearLayout llSecMenjin = ViewBindings.findChildViewById(rootView, id);
      if (llSecMenjin == null) {
        break missingId;
      }

      id = R.id.tv_sec_menjin;
      TextView tvSecMenjin = ViewBindings.findChildViewById(rootView, id);
      if (tvSecMenjin == null) {
        break missingId;
      }

      id = R.id.iv_sec_menjin;
      ImageView ivSecMenjin = ViewBindings.findChildViewById(rootView, id);
      if (ivSecMenjin == null) {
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

      // Reached only when all eight lookups succeed. The cast requires rootView itself to be a
      // LinearLayout.
      return new ActivityIntelligenceDoorBinding((LinearLayout) rootView, llSecMenjin, tvSecMenjin, ivSecMenjin, llSecState, tvSecState, ivSecState, refreshLayout, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
