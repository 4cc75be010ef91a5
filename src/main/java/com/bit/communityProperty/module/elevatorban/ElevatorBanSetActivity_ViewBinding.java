/*
 * Connects the four annotated view fields of ElevatorBanSetActivity to views in a layout and later
 * clears them. The constructor looks up each view by id and requires it to exist with the expected
 * type. unbind nulls the same fields, and a second unbind throws because the activity reference is
 * already cleared.
 */
package com.bit.communityProperty.module.elevatorban;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class ElevatorBanSetActivity_ViewBinding implements Unbinder {
  private ElevatorBanSetActivity activity;

  public ElevatorBanSetActivity_ViewBinding(ElevatorBanSetActivity activity, View source) {
    this.activity = activity;
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    activity.swSelect = Utils.findRequiredViewAsType(source, R.id.sw_select, "field 'swSelect'", Switch.class);
  }

  @Override
  public void unbind() {
    ElevatorBanSetActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind fail at the null check above.
    this.activity = null;
    activity.tvTitle = null;
    activity.tvName = null;
    activity.tvAddress = null;
    activity.swSelect = null;
  }
}
