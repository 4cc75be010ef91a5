/*
 * Connects NoTouchActivity's annotated fields and click methods to views under a given root. The
 * constructor looks up each required view, stores it in the activity, and attaches debounced
 * listeners to the two tab containers that call ll_out_call and ll_select_floor. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may be called only once.
 */
package com.bit.communityProperty.activity.notouch;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class NoTouchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind is detected.
   */
  private NoTouchActivity target;

  /**
   * Kept only so unbind can remove the listeners from these containers.
   */
  private View llOutCallView;
  private View llSelectFloorView;

  public NoTouchActivity_ViewBinding(final NoTouchActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup fail, and the quoted text names
    // the field in the error.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tv_out_call = Utils.findRequiredViewAsType(source, R.id.tv_out_call, "field 'tv_out_call'", TextView.class);
    target.tv_select_floor = Utils.findRequiredViewAsType(source, R.id.tv_select_floor, "field 'tv_select_floor'", TextView.class);
    target.line_out_call = Utils.findRequiredView(source, R.id.line_out_call, "field 'line_out_call'");
    target.line_select_floor = Utils.findRequiredView(source, R.id.line_select_floor, "field 'line_select_floor'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_out_call, "method 'll_out_call'");
    llOutCallView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap calls ll_out_call once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_out_call();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_floor, "method 'll_select_floor'");
    llSelectFloorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_select_floor();
      }
    });
  }

  @Override
  public void unbind() {
    NoTouchActivity target = this.target;
    // A second call throws here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.tv_out_call = null;
    target.tv_select_floor = null;
    target.line_out_call = null;
    target.line_select_floor = null;

    // The listeners are removed before the views are dropped, so the containers no longer hold
    // references back to the activity.
    llOutCallView.setOnClickListener(null);
    llOutCallView = null;
    llSelectFloorView.setOnClickListener(null);
    llSelectFloorView = null;
  }
}
