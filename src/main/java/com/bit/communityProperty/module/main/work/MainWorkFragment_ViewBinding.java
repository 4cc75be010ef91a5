/*
 * Binds four views of a MainWorkFragment layout to its fields by resource id, and later releases
 * them. The constructor looks up each view under the given source view and casts it, failing if a
 * view is missing or has another type. unbind nulls the same fields and the stored target, so it
 * can succeed only once per binding.
 */
package com.bit.communityProperty.module.main.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class MainWorkFragment_ViewBinding implements Unbinder {
  private MainWorkFragment target;

  public MainWorkFragment_ViewBinding(MainWorkFragment target, View source) {
    this.target = target;

    target.ll_select_community = Utils.findRequiredViewAsType(source, R.id.ll_select_community, "field 'll_select_community'", LinearLayout.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.rl_scan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rl_scan'", RelativeLayout.class);
    target.recycler_list = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainWorkFragment target = this.target;
    // A second unbind call finds the target already cleared, so it throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_select_community = null;
    target.tv_local = null;
    target.rl_scan = null;
    target.recycler_list = null;
  }
}
