/*
 * Binds the single expandable list of YearCheckContentActivity by id and clears it on unbind. The
 * lookup throws with the field name if the layout lacks expandable_list_view or that view is not
 * an ExpandableListView.
 */
package com.bit.elevatorProperty.yearcheck;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class YearCheckContentActivity_ViewBinding implements Unbinder {
  private YearCheckContentActivity target;

  @UiThread
  public YearCheckContentActivity_ViewBinding(YearCheckContentActivity target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearCheckContentActivity target = this.target;
    // Throws if bindings were already released, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
  }
}
