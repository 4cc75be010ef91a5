/*
 * Connects AddRemarkActivity to its layout: it assigns the remark edit field and puts click
 * listeners on the cancel and submit buttons that call the activity's handlers. It keeps the two
 * button views so that unbind can detach their listeners and drop every reference to the activity.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class AddRemarkActivity_ViewBinding implements Unbinder {
  private AddRemarkActivity target;

  private View view7f09067a;

  private View view7f090683;

  public AddRemarkActivity_ViewBinding(final AddRemarkActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with this id; the message text names the field for that
    // error.
    target.et_remark_content = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'et_remark_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_button_cancel, "method 'tv_button_cancel'");
    view7f09067a = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a double tap cannot submit twice.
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
    AddRemarkActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remark_content = null;

    // The anonymous listeners capture the activity, so clearing them lets the activity be
    // released.
    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
    view7f090683.setOnClickListener(null);
    view7f090683 = null;
  }
}
