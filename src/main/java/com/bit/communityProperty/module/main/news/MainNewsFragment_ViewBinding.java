/*
 * Looks up the fragment's three view fields by id in the given root view and assigns them, with
 * findRequiredViewAsType failing if a view is missing or has the wrong type. unbind sets them back
 * to null, after which the fragment's null checks on refresh_layout come into play.
 */
package com.bit.communityProperty.module.main.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.classic.common.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainNewsFragment_ViewBinding implements Unbinder {
  private MainNewsFragment target;

  public MainNewsFragment_ViewBinding(MainNewsFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_list = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", RecyclerView.class);
    target.multiple_status_view = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multiple_status_view'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    MainNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw IllegalStateException.
    this.target = null;

    target.refresh_layout = null;
    target.recycler_list = null;
    target.multiple_status_view = null;
  }
}
