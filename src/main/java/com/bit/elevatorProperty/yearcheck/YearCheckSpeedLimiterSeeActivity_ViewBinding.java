/*
 * Looks up each of the eleven result text views by id and stores it in the matching field of
 * YearCheckSpeedLimiterSeeActivity, then clears those fields again on unbind(). The screen has no
 * click handlers, so no listeners are attached or removed.
 */
package com.bit.elevatorProperty.yearcheck;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class YearCheckSpeedLimiterSeeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(), which is how a repeated unbind is detected.
   */
  private YearCheckSpeedLimiterSeeActivity target;

  public YearCheckSpeedLimiterSeeActivity_ViewBinding(
      YearCheckSpeedLimiterSeeActivity target, View source) {
    this.target = target;

    // Each lookup fails straight away if the id is missing from the layout or the view is not a
    // TextView, so a layout change surfaces when the screen opens rather than later as a null
    // field.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvModelNum = Utils.findRequiredViewAsType(source, R.id.tv_model_num, "field 'tvModelNum'", TextView.class);
    target.tvSafeType = Utils.findRequiredViewAsType(source, R.id.tv_safe_type, "field 'tvSafeType'", TextView.class);
    target.tvRatedSpeed = Utils.findRequiredViewAsType(source, R.id.tv_rated_speed, "field 'tvRatedSpeed'", TextView.class);
    target.tvTestModelNum = Utils.findRequiredViewAsType(source, R.id.tv_test_model_num, "field 'tvTestModelNum'", TextView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    // This is the view whose text and colour setDataView() changes according to the check
    // conclusion.
    target.tvDetectionResult = Utils.findRequiredViewAsType(source, R.id.tv_detection_result, "field 'tvDetectionResult'", TextView.class);
    target.tvUpElectricalSpeed = Utils.findRequiredViewAsType(source, R.id.tv_up_electrical_speed, "field 'tvUpElectricalSpeed'", TextView.class);
    target.tvUpMechanicsSpeed = Utils.findRequiredViewAsType(source, R.id.tv_up_mechanics_speed, "field 'tvUpMechanicsSpeed'", TextView.class);
    target.tvDownElectricalSpeed = Utils.findRequiredViewAsType(source, R.id.tv_down_electrical_speed, "field 'tvDownElectricalSpeed'", TextView.class);
    target.tvDownMechanicsSpeed = Utils.findRequiredViewAsType(source, R.id.tv_down_mechanics_speed, "field 'tvDownMechanicsSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    YearCheckSpeedLimiterSeeActivity target = this.target;
    // A second call throws IllegalStateException rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity; any use of them after this
    // point fails with a NullPointerException.
    target.tvCompany = null;
    target.tvModelNum = null;
    target.tvSafeType = null;
    target.tvRatedSpeed = null;
    target.tvTestModelNum = null;
    target.tvDeviceNum = null;
    target.tvDetectionResult = null;
    target.tvUpElectricalSpeed = null;
    target.tvUpMechanicsSpeed = null;
    target.tvDownElectricalSpeed = null;
    target.tvDownMechanicsSpeed = null;
  }
}
