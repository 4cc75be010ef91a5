/*
 * Connects PaymentActivity's annotated fields and its click handler to the layout. The constructor
 * finds each view by id, assigns the typed fields, and gives the method row, the submit button and
 * the add-picture image a debouncing click listener that forwards to onViewClicked. Those three
 * views are also kept here so unbind can detach their listeners after clearing the activity's
 * fields; unbind may run only once.
 */
package com.bit.elevatorProperty.paymanage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  private View rlPayView;

  private View btSubmitView;

  private View addPictureView;

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_payment_money, "field 'etMoney'", EditText.class);
    target.tvPayableMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_payable_money, "field 'tvPayableMoney'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_payment_type, "field 'ivType'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_payment_more, "field 'ivMore'", ImageView.class);
    target.etHint = Utils.findRequiredViewAsType(source, R.id.et_payment_hint, "field 'etHint'", EditText.class);
    // One lookup serves both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'rl_pay' and method 'onViewClicked'");
    target.rl_pay = Utils.castView(view, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    rlPayView = view;
    // Butterknife's debouncing listener drops repeat clicks made in quick succession, which keeps
    // a double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_payment_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_payment_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener but no field, so the activity looks up its own reference to it
    // with findViewById.
    view = Utils.findRequiredView(source, R.id.iv_payment_add_picture, "method 'onViewClicked'");
    addPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvPayableMoney = null;
    target.ivType = null;
    target.ivMore = null;
    target.etHint = null;
    target.rl_pay = null;
    target.btSubmit = null;

    // Removing the listeners stops the views from keeping a reference back to the activity.
    rlPayView.setOnClickListener(null);
    rlPayView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    addPictureView.setOnClickListener(null);
    addPictureView = null;
  }
}
