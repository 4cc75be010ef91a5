/*
 * Binds the views of the real-time elevator state screen to the fragment's fields and releases
 * them again. The constructor looks up each view by resource id inside the given root view and
 * stores it, with its expected type, in the matching field of the fragment. unbind clears the same
 * set of fields so the fragment no longer holds views from that layout. The constructor must run
 * before unbind, and unbind may run only once per binding.
 */
package com.bit.elevatorProperty.monitor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class RealTimeStateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private RealTimeStateFragment target;

  /**
   * Each lookup is a required one: if an id is absent from source or the view has another type,
   * Butterknife throws, and the quoted field name appears in the error message.
   */
  public RealTimeStateFragment_ViewBinding(RealTimeStateFragment target, View source) {
    this.target = target;

    target.iv_elevator = Utils.findRequiredViewAsType(source, R.id.iv_elevator, "field 'iv_elevator'", ImageView.class);
    target.iv_ele_up = Utils.findRequiredViewAsType(source, R.id.iv_ele_up, "field 'iv_ele_up'", ImageView.class);
    target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tv_floor'", TextView.class);
    target.iv_ele_down = Utils.findRequiredViewAsType(source, R.id.iv_ele_down, "field 'iv_ele_down'", ImageView.class);
    target.tv_connect_status = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tv_connect_status'", TextView.class);
    target.tv_control_system = Utils.findRequiredViewAsType(source, R.id.tv_control_system, "field 'tv_control_system'", TextView.class);
    target.tv_run_time = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tv_run_time'", TextView.class);
    // Four rows (distance, open times, speed, people in) bind both their LinearLayout container
    // and the TextView inside it, so both can be reached from the fragment.
    target.ll_run_distance = Utils.findRequiredViewAsType(source, R.id.ll_run_distance, "field 'll_run_distance'", LinearLayout.class);
    target.tv_run_distance = Utils.findRequiredViewAsType(source, R.id.tv_run_distance, "field 'tv_run_distance'", TextView.class);
    target.ll_open_times = Utils.findRequiredViewAsType(source, R.id.ll_open_times, "field 'll_open_times'", LinearLayout.class);
    target.tv_open_times = Utils.findRequiredViewAsType(source, R.id.tv_open_times, "field 'tv_open_times'", TextView.class);
    target.tv_run_times = Utils.findRequiredViewAsType(source, R.id.tv_run_times, "field 'tv_run_times'", TextView.class);
    target.ll_run_speed = Utils.findRequiredViewAsType(source, R.id.ll_run_speed, "field 'll_run_speed'", LinearLayout.class);
    target.tv_run_speed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tv_run_speed'", TextView.class);
    target.ll_people_in = Utils.findRequiredViewAsType(source, R.id.ll_people_in, "field 'll_people_in'", LinearLayout.class);
    target.tv_people_in = Utils.findRequiredViewAsType(source, R.id.tv_people_in, "field 'tv_people_in'", TextView.class);
    target.tv_fault_desc = Utils.findRequiredViewAsType(source, R.id.tv_fault_desc, "field 'tv_fault_desc'", TextView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_humidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tv_humidity'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second call finds null and
    // throws instead of silently clearing again.
    RealTimeStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so those
    // views can be collected once the layout is gone.
    target.iv_elevator = null;
    target.iv_ele_up = null;
    target.tv_floor = null;
    target.iv_ele_down = null;
    target.tv_connect_status = null;
    target.tv_control_system = null;
    target.tv_run_time = null;
    target.ll_run_distance = null;
    target.tv_run_distance = null;
    target.ll_open_times = null;
    target.tv_open_times = null;
    target.tv_run_times = null;
    target.ll_run_speed = null;
    target.tv_run_speed = null;
    target.ll_people_in = null;
    target.tv_people_in = null;
    target.tv_fault_desc = null;
    target.tv_temperature = null;
    target.tv_humidity = null;
  }
}
