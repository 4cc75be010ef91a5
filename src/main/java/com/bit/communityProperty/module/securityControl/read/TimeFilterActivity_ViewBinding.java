/*
 * Connects TimeFilterActivity's two TextView fields and four click handlers to views inside a
 * given source view, and undoes this in unbind. The constructor looks up each required id and
 * assigns the two text fields. It then attaches a DebouncingOnClickListener to each of the four
 * clickable views, which forwards to the matching activity method. References to those four views
 * are kept so unbind can remove the listeners. unbind clears the target, the fields and the
 * listeners, and throws if called a second time.
 */
package com.bit.communityProperty.module.securityControl.read;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class TimeFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the check against a second unbind.
   */
  private TimeFilterActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view7f09038b;

  private View view7f090335;

  private View view7f09067a;

  private View view7f090683;

  public TimeFilterActivity_ViewBinding(final TimeFilterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is saved to its own field.
    View view;
    target.tv_select_start = Utils.findRequiredViewAsType(source, R.id.tv_select_start, "field 'tv_select_start'", TextView.class);
    target.tv_select_end = Utils.findRequiredViewAsType(source, R.id.tv_select_end, "field 'tv_select_end'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'll_start'");
    view7f09038b = view;
    // Repeated taps in quick succession are debounced before ll_start is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_start();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "method 'll_end'");
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_end();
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
    TimeFilterActivity target = this.target;
    // A second call finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tv_select_start = null;
    target.tv_select_end = null;

    // Each listener is removed before its reference is cleared, so the views no longer call back
    // into the activity.
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
    view7f090683.setOnClickListener(null);
    view7f090683 = null;
  }
}
