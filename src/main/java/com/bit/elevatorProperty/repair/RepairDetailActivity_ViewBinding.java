/*
 * Binds the views of the repair detail screen onto fields of a RepairDetailActivity and wires two
 * clickable text views to its onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up each view by id inside the given source view and assigns it to the matching
 * activity field. A missing id or a view of the wrong type makes the lookup throw, and the quoted
 * field description appears in the message. The two clickable views are also kept in this object
 * so unbind can detach their listeners. unbind may run once, and afterwards every bound field of
 * the activity is null.
 */
package com.bit.elevatorProperty.repair;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.view.CustomListView;

/**
 * Implements ButterKnife's Unbinder. The activity reference is held only between construction and
 * unbind, and that reference is the only state the two methods share.
 */
public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here is how a second unbind call is
   * detected.
   */
  private RepairDetailActivity target;

  /**
   * Keeps the tv_property_more view once its listener is set, so unbind can remove that listener.
   * The activity field that points at the same view is nulled separately.
   */
  private View view7f0907b2;

  /**
   * Same role as the previous field, for the tv_transfer_more view.
   */
  private View view7f090832;

  /**
   * target is final because the anonymous click listeners below capture it and call back into it.
   */
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for the two views that need both a field and a click listener.
    View view;
    // Each findRequiredViewAsType call fails at once if the layout lacks the id or the view is not
    // of the requested class. Every id here must therefore exist in the activity's layout with a
    // matching type.
    target.tvElevatorName = Utils.findRequiredViewAsType(source, R.id.tv_elevator_name, "field 'tvElevatorName'", TextView.class);
    target.tvRepairStatus = Utils.findRequiredViewAsType(source, R.id.tv_repair_status, "field 'tvRepairStatus'", TextView.class);
    target.tvElevatorRegisterCode = Utils.findRequiredViewAsType(source, R.id.tv_elevator_register_code, "field 'tvElevatorRegisterCode'", TextView.class);
    target.tvElevatorType = Utils.findRequiredViewAsType(source, R.id.tv_elevator_type, "field 'tvElevatorType'", TextView.class);
    target.tvElevatorProjectName = Utils.findRequiredViewAsType(source, R.id.tv_elevator_project_name, "field 'tvElevatorProjectName'", TextView.class);
    target.tvElevatorLocation = Utils.findRequiredViewAsType(source, R.id.tv_elevator_location, "field 'tvElevatorLocation'", TextView.class);
    target.tvSceneDescription = Utils.findRequiredViewAsType(source, R.id.tv_scene_description, "field 'tvSceneDescription'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvResultDate = Utils.findRequiredViewAsType(source, R.id.tv_result_date, "field 'tvResultDate'", TextView.class);
    target.tvActualCase = Utils.findRequiredViewAsType(source, R.id.tv_actual_case, "field 'tvActualCase'", TextView.class);
    target.tvActualCause = Utils.findRequiredViewAsType(source, R.id.tv_actual_cause, "field 'tvActualCause'", TextView.class);
    target.tvActualResult = Utils.findRequiredViewAsType(source, R.id.tv_actual_result, "field 'tvActualResult'", TextView.class);
    target.llActualCase = Utils.findRequiredViewAsType(source, R.id.ll_actual_case, "field 'llActualCase'", LinearLayout.class);
    target.llActualCause = Utils.findRequiredViewAsType(source, R.id.ll_actual_cause, "field 'llActualCause'", LinearLayout.class);
    target.llActualResult = Utils.findRequiredViewAsType(source, R.id.ll_actual_result, "field 'llActualResult'", LinearLayout.class);
    target.rvImge = Utils.findRequiredViewAsType(source, R.id.rv_imge, "field 'rvImge'", RecyclerView.class);
    target.ivSignatureFirst = Utils.findRequiredViewAsType(source, R.id.iv_signature_first, "field 'ivSignatureFirst'", ImageView.class);
    target.ivSignatureSecond = Utils.findRequiredViewAsType(source, R.id.iv_signature_second, "field 'ivSignatureSecond'", ImageView.class);
    target.ivMySignature = Utils.findRequiredViewAsType(source, R.id.iv_my_signature, "field 'ivMySignature'", ImageView.class);
    target.llMaintenancePerson = Utils.findRequiredViewAsType(source, R.id.ll_maintenance_person, "field 'llMaintenancePerson'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // The StarsView field in the activity must be declared with exactly this type, or the typed
    // lookup fails.
    target.starsViewQuality = Utils.findRequiredViewAsType(source, R.id.starsview_quality, "field 'starsViewQuality'", StarsView.class);
    target.starsViewServer = Utils.findRequiredViewAsType(source, R.id.starsview_server, "field 'starsViewServer'", StarsView.class);
    target.tvCommentDetails = Utils.findRequiredViewAsType(source, R.id.tv_comment_details, "field 'tvCommentDetails'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.ivSignSrc = Utils.findRequiredViewAsType(source, R.id.iv_sign_src, "field 'ivSignSrc'", ImageView.class);
    target.tv_building_name = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'tv_building_name'", TextView.class);
    target.lvChangePart = Utils.findRequiredViewAsType(source, R.id.lv_change_part, "field 'lvChangePart'", CustomListView.class);
    target.tvCloseReason = Utils.findRequiredViewAsType(source, R.id.tv_close_reason, "field 'tvCloseReason'", TextView.class);
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
    target.tvRepairSource = Utils.findRequiredViewAsType(source, R.id.tv_repair_source, "field 'tvRepairSource'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvPropertyRepair = Utils.findRequiredViewAsType(source, R.id.tv_property_repair, "field 'tvPropertyRepair'", TextView.class);
    target.tvTransferRepair = Utils.findRequiredViewAsType(source, R.id.tv_transfer_repair, "field 'tvTransferRepair'", TextView.class);
    // Looked up untyped first and then cast, because the same view object is needed both for the
    // field and for registering the click listener.
    view = Utils.findRequiredView(source, R.id.tv_property_more, "field 'tvPropertyMore' and method 'onViewClicked'");
    target.tvPropertyMore = Utils.castView(view, R.id.tv_property_more, "field 'tvPropertyMore'", TextView.class);
    view7f0907b2 = view;
    // The debouncing listener drops a repeat click that arrives before it resets, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views route to this one method and pass the clicked view, so
        // onViewClicked has to tell them apart from its argument.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above, for the transfer "more" view.
    view = Utils.findRequiredView(source, R.id.tv_transfer_more, "field 'tvTransferMore' and method 'onViewClicked'");
    target.tvTransferMore = Utils.castView(view, R.id.tv_transfer_more, "field 'tvTransferMore'", TextView.class);
    view7f090832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain lookups with no listener.
    target.tvFaultReason = Utils.findRequiredViewAsType(source, R.id.tv_fault_reason, "field 'tvFaultReason'", TextView.class);
    target.tvHappenTime = Utils.findRequiredViewAsType(source, R.id.tv_happen_time, "field 'tvHappenTime'", TextView.class);
    target.llResultDate = Utils.findRequiredViewAsType(source, R.id.ll_result_date, "field 'llResultDate'", LinearLayout.class);
    target.llImge = Utils.findRequiredViewAsType(source, R.id.ll_imge, "field 'llImge'", LinearLayout.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
    target.llCloseReason = Utils.findRequiredViewAsType(source, R.id.ll_close_reason, "field 'llCloseReason'", LinearLayout.class);
    target.llCloseTime = Utils.findRequiredViewAsType(source, R.id.ll_close_time, "field 'llCloseTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before nulling anything. A second call
    // then hits the check and throws instead of running again.
    RepairDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to views of a torn-down layout.
    // Code that reads these fields after unbind sees null.
    target.tvElevatorName = null;
    target.tvRepairStatus = null;
    target.tvElevatorRegisterCode = null;
    target.tvElevatorType = null;
    target.tvElevatorProjectName = null;
    target.tvElevatorLocation = null;
    target.tvSceneDescription = null;
    target.tvMember = null;
    target.tvResultDate = null;
    target.tvActualCase = null;
    target.tvActualCause = null;
    target.tvActualResult = null;
    target.llActualCase = null;
    target.llActualCause = null;
    target.llActualResult = null;
    target.rvImge = null;
    target.ivSignatureFirst = null;
    target.ivSignatureSecond = null;
    target.ivMySignature = null;
    target.llMaintenancePerson = null;
    target.llComment = null;
    target.starsViewQuality = null;
    target.starsViewServer = null;
    target.tvCommentDetails = null;
    target.llSign = null;
    target.ivSignSrc = null;
    target.tv_building_name = null;
    target.lvChangePart = null;
    target.tvCloseReason = null;
    target.tvCloseTime = null;
    target.tvRepairSource = null;
    target.tvUpdateTime = null;
    target.tvPropertyRepair = null;
    target.tvTransferRepair = null;
    target.tvPropertyMore = null;
    target.tvTransferMore = null;
    target.tvFaultReason = null;
    target.tvHappenTime = null;
    target.llResultDate = null;
    target.llImge = null;
    target.llSignature = null;
    target.llCloseReason = null;
    target.llCloseTime = null;

    // Removes the listeners, which capture the activity, and then drops this object's references
    // to the two views. The activity's own fields for these views were already nulled above.
    view7f0907b2.setOnClickListener(null);
    view7f0907b2 = null;
    view7f090832.setOnClickListener(null);
    view7f090832 = null;
  }
}
