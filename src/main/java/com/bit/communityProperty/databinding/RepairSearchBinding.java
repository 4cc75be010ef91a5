/*
 * Wraps the views of the repair search layout: a LinearLayout root holding a search field, a tag
 * flow, a history section, a list and a refresh layout. Callers either inflate the layout through
 * one of the inflate methods or hand an already inflated view to bind. Both paths end in bind,
 * which looks up each child by id and throws if any is absent, so a returned binding has every
 * field set. The fields are final and fixed once the binding is built.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code repair_search.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class RepairSearchBinding implements ViewBinding {
  // Returned by getRoot; bind casts the given view to LinearLayout, so any other root type fails
  // with ClassCastException.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TagFlowLayout flowTags;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private RepairSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull TagFlowLayout flowTags, @NonNull LinearLayout historyLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flowTags = flowTags;
    this.historyLayout = historyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use the parent's layout params without
    // adding the view, which is attached separately below. When attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.repair_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepairSearchBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // Ids are checked in declaration order, so when several views are absent the error names the
    // first one, for example a missing et_search is reported before a missing flow_tags.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flow_tags;
      TagFlowLayout flowTags = ViewBindings.findChildViewById(rootView, id);
      if (flowTags == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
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

      return new RepairSearchBinding((LinearLayout) rootView, etSearch, flowTags, historyLayout,
          recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
