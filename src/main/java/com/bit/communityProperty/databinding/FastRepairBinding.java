/*
 * Binds the fast_repair layout to seven typed children under a LinearLayout root. Among them is a
 * TagFlowLayout from the zhy flowlayout library. A caller gets a binding from inflate, which
 * inflates the layout and then calls bind, or from bind on an existing root. bind checks the
 * children in field order, and the constructor is private, so a binding always holds all seven
 * views. If one is missing, bind throws a NullPointerException naming that view.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bit.communityProperty.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code fast_repair.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class FastRepairBinding implements ViewBinding {
  // Private root view, returned through getRoot.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFaultDetail;

  @NonNull
  public final LinearLayout llFaultAddress;

  // A TagFlowLayout, which shows its items from an adapter the caller supplies. This binding only
  // stores the reference.
  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFaultAddress;

  // tvTrapped and tvUnTrapped are two separate TextView fields bound to the tv_trapped and
  // tv_un_trapped ids. Any link between them is set up by the code using the binding.
  @NonNull
  public final TextView tvTrapped;

  @NonNull
  public final TextView tvUnTrapped;

  private FastRepairBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFaultDetail,
      @NonNull LinearLayout llFaultAddress,
      @NonNull TagFlowLayout tagFlowLayout,
      @NonNull TextView tvCount,
      @NonNull TextView tvFaultAddress,
      @NonNull TextView tvTrapped,
      @NonNull TextView tvUnTrapped) {
    this.rootView = rootView;
    this.etFaultDetail = etFaultDetail;
    this.llFaultAddress = llFaultAddress;
    this.tagFlowLayout = tagFlowLayout;
    this.tvCount = tvCount;
    this.tvFaultAddress = tvFaultAddress;
    this.tvTrapped = tvTrapped;
    this.tvUnTrapped = tvUnTrapped;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, for example to add into a container.
    return rootView;
  }

  @NonNull
  public static FastRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root rather than the parent. When
    // attachToParent is true, the parent receives it here, and that parent must not be null.
    View root = inflater.inflate(R.layout.fast_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastRepairBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // The id variable tracks the current lookup. For example, if only tag_flow_layout is missing,
    // the third check breaks with id equal to R.id.tag_flow_layout, and the message names that
    // resource.
    missingId: {
      id = R.id.et_fault_detail;
      EditText etFaultDetail = ViewBindings.findChildViewById(rootView, id);
      if (etFaultDetail == null) {
        break missingId;
      }

      id = R.id.ll_fault_address;
      LinearLayout llFaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (llFaultAddress == null) {
        break missingId;
      }

      id = R.id.tag_flow_layout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_fault_address;
      TextView tvFaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultAddress == null) {
        break missingId;
      }

      id = R.id.tv_trapped;
      TextView tvTrapped = ViewBindings.findChildViewById(rootView, id);
      if (tvTrapped == null) {
        break missingId;
      }

      id = R.id.tv_un_trapped;
      TextView tvUnTrapped = ViewBindings.findChildViewById(rootView, id);
      if (tvUnTrapped == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The cast requires the root to be a
      // LinearLayout.
      return new FastRepairBinding((LinearLayout) rootView, etFaultDetail, llFaultAddress, tagFlowLayout, tvCount, tvFaultAddress, tvTrapped, tvUnTrapped);
    }
    // getResourceName resolves the numeric id to its package:id/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
