/*
 * Binds the activity_maintain_multi_signature layout, which holds a RecyclerView inside a
 * SmartRefreshLayout and four TextViews. inflate creates the tree and passes its root to bind.
 * bind finds the six children by id, in order, before the private constructor stores them. The
 * bind step does not finish when any child is missing. It throws a NullPointerException that names
 * that child, so fields on a returned binding are never null.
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
 * file {@code activity_maintain_multi_signature.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityMaintainMultiSignatureBinding implements ViewBinding {
  // Root view of the layout, returned by getRoot.
  @NonNull
  private final LinearLayout rootView;

  // The ids for this field and refreshLayout are recyclerView and refreshLayout in camel case,
  // unlike the snake-case ids of the other fields, so a rename in the layout must match these ids
  // exactly.
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelected;

  private ActivityMaintainMultiSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvCommunity,
      @NonNull TextView tvCount,
      @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvCommunity = tvCommunity;
    this.tvCount = tvCount;
    this.tvSelectAll = tvSelectAll;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root for the host to display.
    return rootView;
  }

  @NonNull
  public static ActivityMaintainMultiSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintainMultiSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root. When
    // attachToParent is true it is then added to the parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_maintain_multi_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintainMultiSignatureBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // Each lookup sets id first. For example, if tv_count is absent, the break leaves id as
    // R.id.tv_count, and the message below names that resource. The later tv_select_all and
    // tv_selected lookups are skipped.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_community;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires rootView to be the layout's
      // LinearLayout root.
      return new ActivityMaintainMultiSignatureBinding((LinearLayout) rootView, recyclerView, refreshLayout, tvCommunity, tvCount, tvSelectAll, tvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
