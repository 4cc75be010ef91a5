/*
 * Binds the activity's expandable list field to the view with id expandable_list_view inside the
 * source view, and clears that field again on unbind.
 */
package com.bit.elevatorProperty.maintain;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class MaintainContentActivity_ViewBinding implements Unbinder {
  private MaintainContentActivity target;

  public MaintainContentActivity_ViewBinding(MaintainContentActivity target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MaintainContentActivity target = this.target;
    // Unbinding works once: target is nulled before the field is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
  }
}
