/*
 * Binds the evaluation screen's views to the activity's fields by resource id, sends clicks on the
 * clear button to onViewClicked, and undoes all of it in unbind. The constructor fills every
 * annotated field; findRequiredViewAsType fails if a view is missing or has another type. The
 * clear button is held in a field only so unbind can detach its listener.
 */
package com.bit.elevatorProperty.yearcheck;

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

public class YearCheckEvaluationActivity_ViewBinding implements Unbinder {
  private YearCheckEvaluationActivity target;

  /**
   * Reference to the clear button, kept so unbind can remove its click listener.
   */
  private View view7f0900d5;

  public YearCheckEvaluationActivity_ViewBinding(final YearCheckEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    target.starsViewQuality = Utils.findRequiredViewAsType(source, R.id.starsview_quality, "field 'starsViewQuality'", StarsView.class);
    target.starsViewServer = Utils.findRequiredViewAsType(source, R.id.starsview_server, "field 'starsViewServer'", StarsView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", HandWriteView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    view7f0900d5 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YearCheckEvaluationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starsViewQuality = null;
    target.starsViewServer = null;
    target.flowLayout = null;
    target.etInput = null;
    target.tvLength = null;
    target.signature = null;

    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
