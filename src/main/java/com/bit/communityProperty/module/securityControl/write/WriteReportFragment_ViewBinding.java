/*
 * Connects the fragment's three report cards to their click methods and disconnects them again.
 * The constructor looks up each card, keeps it in a field and sets a debounced listener that calls
 * card_day_control, card_month_control or card_week_control. unbind clears those listeners and
 * references.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class WriteReportFragment_ViewBinding implements Unbinder {
  private WriteReportFragment target;

  private View view7f0900f2;

  private View view7f0900f4;

  private View view7f0900f5;

  @UiThread
  public WriteReportFragment_ViewBinding(final WriteReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted method, when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.card_day_control, "method 'card_day_control'");
    view7f0900f2 = view;
    // A DebouncingOnClickListener ignores a click that arrives while it is still blocking after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card_day_control();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_month_control, "method 'card_month_control'");
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card_month_control();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_week_control, "method 'card_week_control'");
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card_week_control();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment and view references after removing the listeners leaves this binding
    // holding nothing.
    target = null;

    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
