/*
 * Binds the evaluation screen's views to the fields of a MaintenanceEvaluationActivity and routes
 * clicks on the clear button to its onViewClicked. unbind nulls those fields and removes the click
 * listener, and a second call throws.
 */
package com.bit.elevatorProperty.maintain;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MaintenanceEvaluationActivity_ViewBinding implements Unbinder {
  private MaintenanceEvaluationActivity target;

  /**
   * The clear button has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View btnClearView;

  public MaintenanceEvaluationActivity_ViewBinding(final MaintenanceEvaluationActivity target,
      View source) {
    this.target = target;

    target.starsViewQuality = Utils.findRequiredViewAsType(source, R.id.starsview_quality, "field 'starsViewQuality'", StarsView.class);
    target.starsViewServer = Utils.findRequiredViewAsType(source, R.id.starsview_server, "field 'starsViewServer'", StarsView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", HandWriteView.class);
    // A missing btn_clear fails here with an exception naming the method 'onViewClicked', because
    // the button is bound for its click only.
    View view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceEvaluationActivity target = this.target;
    // A second unbind throws instead of doing nothing, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starsViewQuality = null;
    target.starsViewServer = null;
    target.flowLayout = null;
    target.etInput = null;
    target.tvLength = null;
    target.signature = null;

    // Detaching the listener drops the anonymous class's reference to the activity, which it
    // captured when the binding was built.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
