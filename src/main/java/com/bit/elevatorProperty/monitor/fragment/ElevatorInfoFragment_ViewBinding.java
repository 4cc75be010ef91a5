/*
 * Connects ElevatorInfoFragment's nine TextView fields to views in an inflated layout, and later
 * releases them. The constructor looks up each id in source and assigns the view to the target's
 * field. unbind clears the same fields and ends the binding. Both lists must match the @BindView
 * fields declared in the fragment.
 */
package com.bit.elevatorProperty.monitor.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class ElevatorInfoFragment_ViewBinding implements Unbinder {
  private ElevatorInfoFragment target;

  /**
   * findRequiredViewAsType fails at once if an id is missing from source or its view is not a
   * TextView. A layout without one of these ids therefore breaks here, not later as a null field.
   */
  public ElevatorInfoFragment_ViewBinding(ElevatorInfoFragment target, View source) {
    this.target = target;

    target.tv_control_system = Utils.findRequiredViewAsType(source, R.id.tv_control_system, "field 'tv_control_system'", TextView.class);
    target.tv_elevator_name = Utils.findRequiredViewAsType(source, R.id.tv_elevator_name, "field 'tv_elevator_name'", TextView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_housing_info = Utils.findRequiredViewAsType(source, R.id.tv_housing_info, "field 'tv_housing_info'", TextView.class);
    target.tv_elevator_type = Utils.findRequiredViewAsType(source, R.id.tv_elevator_type, "field 'tv_elevator_type'", TextView.class);
    target.tv_elevator_brand = Utils.findRequiredViewAsType(source, R.id.tv_elevator_brand, "field 'tv_elevator_brand'", TextView.class);
    target.tv_elevator_model = Utils.findRequiredViewAsType(source, R.id.tv_elevator_model, "field 'tv_elevator_model'", TextView.class);
    target.tv_elevator_number = Utils.findRequiredViewAsType(source, R.id.tv_elevator_number, "field 'tv_elevator_number'", TextView.class);
  }

  @Override
  public void unbind() {
    ElevatorInfoFragment target = this.target;
    // Each binding can be released only once; a second unbind finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as used, so any later call
    // reaches the check above.
    this.target = null;

    target.tv_control_system = null;
    target.tv_elevator_name = null;
    target.tv_project_name = null;
    target.tv_area = null;
    target.tv_housing_info = null;
    target.tv_elevator_type = null;
    target.tv_elevator_brand = null;
    target.tv_elevator_model = null;
    target.tv_elevator_number = null;
  }
}
