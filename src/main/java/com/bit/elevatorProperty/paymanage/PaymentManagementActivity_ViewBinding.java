/*
 * Finds the activity's indicator and pager by id in the given root view and fails if either is
 * missing or of the wrong type. unbind clears both fields. A second call to unbind throws
 * IllegalStateException, because the target has already been set to null.
 */
package com.bit.elevatorProperty.paymanage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.lib.indicator.MagicIndicator;

public class PaymentManagementActivity_ViewBinding implements Unbinder {
  private PaymentManagementActivity target;

  public PaymentManagementActivity_ViewBinding(PaymentManagementActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.MI_payment_manage, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_payment_manage, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PaymentManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
