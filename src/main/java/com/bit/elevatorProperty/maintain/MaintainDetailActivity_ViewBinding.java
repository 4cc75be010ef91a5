/*
 * Binds the maintenance detail screen's views to the fields of a MaintainDetailActivity. The
 * constructor looks up each view by id inside the given root view, casts it to the declared type
 * and stores it on the activity. The sign row is also given a click handler that forwards to the
 * activity's onViewClicked. unbind reverses this: it nulls every bound field and detaches that
 * handler. It may run only once per binding.
 */
package com.bit.elevatorProperty.maintain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.view.CustomListView;

public class MaintainDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can find the activity again; it is set to null on unbind, which is how a second
   * unbind call is detected.
   */
  private MaintainDetailActivity target;

  /**
   * The sign row is held here as well as in the activity field because unbind nulls that field but
   * still has to remove the row's click listener.
   */
  private View llSignView;

  public MaintainDetailActivity_ViewBinding(final MaintainDetailActivity target, View source) {
    this.target = target;

    // With ButterKnife's Utils, a missing id or a view of another type fails at once with an
    // exception that quotes the description string, such as "field 'tvElevatorName'", so a layout
    // change shows up here and not later as a null field.
    target.tvElevatorName = Utils.findRequiredViewAsType(source, R.id.tv_elevator_name, "field 'tvElevatorName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvElevatorRegisterCode = Utils.findRequiredViewAsType(source, R.id.tv_elevator_register_code, "field 'tvElevatorRegisterCode'", TextView.class);
    target.tvElevatorType = Utils.findRequiredViewAsType(source, R.id.tv_elevator_type, "field 'tvElevatorType'", TextView.class);
    target.tvProgectName = Utils.findRequiredViewAsType(source, R.id.tv_progect_name, "field 'tvProgectName'", TextView.class);
    target.tvElevatorLocation = Utils.findRequiredViewAsType(source, R.id.tv_elevator_location, "field 'tvElevatorLocation'", TextView.class);
    target.tvMaintainType = Utils.findRequiredViewAsType(source, R.id.tv_maintain_type, "field 'tvMaintainType'", TextView.class);
    target.tvMaintainModule = Utils.findRequiredViewAsType(source, R.id.tv_maintain_module, "field 'tvMaintainModule'", TextView.class);
    target.tvElevatorRepairer = Utils.findRequiredViewAsType(source, R.id.tv_elevator_repairer, "field 'tvElevatorRepairer'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.tvRepairAdvice = Utils.findRequiredViewAsType(source, R.id.tv_repair_advice, "field 'tvRepairAdvice'", TextView.class);
    target.llSignatureComplete = Utils.findRequiredViewAsType(source, R.id.ll_signature_complete, "field 'llSignatureComplete'", LinearLayout.class);
    target.lvChangePart = Utils.findRequiredViewAsType(source, R.id.lv_change_part, "field 'lvChangePart'", CustomListView.class);
    target.llErrorView = Utils.findRequiredViewAsType(source, R.id.ll_error_view, "field 'llErrorView'", LinearLayout.class);
    target.lvErrorList = Utils.findRequiredViewAsType(source, R.id.lv_error_list, "field 'lvErrorList'", CustomListView.class);
    // ll_sign is looked up once and used twice: cast for the llSign field and given the click
    // handler, so its description names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSignFirst = Utils.findRequiredViewAsType(source, R.id.iv_sign_first, "field 'ivSignFirst'", ImageView.class);
    target.ivSignSecond = Utils.findRequiredViewAsType(source, R.id.iv_sign_second, "field 'ivSignSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaintainDetailActivity target = this.target;
    // Calling unbind a second time is treated as a usage error instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvElevatorName = null;
    target.tvStatus = null;
    target.tvElevatorRegisterCode = null;
    target.tvElevatorType = null;
    target.tvProgectName = null;
    target.tvElevatorLocation = null;
    target.tvMaintainType = null;
    target.tvMaintainModule = null;
    target.tvElevatorRepairer = null;
    target.tvPlanTime = null;
    target.ivSignature = null;
    target.tvCompleteTime = null;
    target.tvRepairAdvice = null;
    target.llSignatureComplete = null;
    target.lvChangePart = null;
    target.llErrorView = null;
    target.lvErrorList = null;
    target.llSign = null;
    target.ivSignFirst = null;
    target.ivSignSecond = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the sign row
    // no longer keeps it reachable.
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
