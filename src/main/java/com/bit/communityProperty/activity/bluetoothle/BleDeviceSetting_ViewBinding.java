/*
 * Binds the switch view of the inflated layout into the activity's field, failing if the view is
 * absent or of another type.
 */
package com.bit.communityProperty.activity.bluetoothle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.widget.SwitchView;

public class BleDeviceSetting_ViewBinding implements Unbinder {
  private BleDeviceSetting target;

  public BleDeviceSetting_ViewBinding(BleDeviceSetting target, View source) {
    this.target = target;

    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'",
        SwitchView.class);
  }

  @Override public void unbind() {
    BleDeviceSetting target = this.target;
    // Unbinding works once, because target is nulled below; a second call throws instead of
    // clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_switch = null;
  }
}
