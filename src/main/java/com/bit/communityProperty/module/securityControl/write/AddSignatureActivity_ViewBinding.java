/*
 * Connects AddSignatureActivity to its layout: it assigns the signature view and the clear icon,
 * and puts click listeners on the clear icon, the cancel button and the submit button that call
 * the matching activity methods. Each clicked view is also kept in its own field so that unbind
 * can remove its listener.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.lib.signature.HandWriteView;

public class AddSignatureActivity_ViewBinding implements Unbinder {
  private AddSignatureActivity target;

  /**
   * Holds the clear icon, which is both a bound field and a click target.
   */
  private View view7f09028b;

  private View view7f09067a;

  private View view7f090683;

  public AddSignatureActivity_ViewBinding(final AddSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.view_signature = Utils.findRequiredViewAsType(source, R.id.view_signature, "field 'view_signature'", HandWriteView.class);
    // The clear icon is looked up once and then cast to ImageView, so the same view instance fills
    // the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.iv_signature_clear, "field 'iv_signature_clear' and method 'iv_signature_clear'");
    target.iv_signature_clear = Utils.castView(view, R.id.iv_signature_clear, "field 'iv_signature_clear'", ImageView.class);
    view7f09028b = view;
    // The listener ignores a repeat click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_signature_clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_cancel, "method 'tv_button_cancel'");
    view7f09067a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_button_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_submit, "method 'tv_button_submit'");
    view7f090683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_button_submit();
      }
    });
  }

  @Override
  public void unbind() {
    AddSignatureActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_signature = null;
    target.iv_signature_clear = null;

    // The listeners capture the activity, so removing them and nulling the views lets the activity
    // be released after unbinding.
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
    view7f090683.setOnClickListener(null);
    view7f090683 = null;
  }
}
