/*
 * Connects a BuildDoorAndProductDetailActivity to its layout through butterknife's Unbinder. The
 * constructor fills three view fields, one of which also gets a click listener calling
 * ll_build_door_setting(). unbind() clears those fields, removes the listener, and throws if
 * called twice.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class BuildDoorAndProductDetailActivity_ViewBinding implements Unbinder {
  private BuildDoorAndProductDetailActivity target;

  /**
   * Kept so unbind() can remove the click listener from the door-setting view.
   */
  private View view7f090625;

  public BuildDoorAndProductDetailActivity_ViewBinding(final BuildDoorAndProductDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, and it fails if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.ll_build_door_setting, "field 'll_build_door_setting' and method 'll_build_door_setting'");
    target.ll_build_door_setting = Utils.castView(view, R.id.ll_build_door_setting, "field 'll_build_door_setting'", LinearLayout.class);
    view7f090625 = view;
    // The debouncing listener lets one rapid double tap open the door dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_build_door_setting();
      }
    });
    target.rv_build_door = Utils.findRequiredViewAsType(source, R.id.rv_build_door, "field 'rv_build_door'", RecyclerView.class);
    target.rv_build_elevator = Utils.findRequiredViewAsType(source, R.id.rv_build_elevator, "field 'rv_build_elevator'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuildDoorAndProductDetailActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_build_door_setting = null;
    target.rv_build_door = null;
    target.rv_build_elevator = null;

    // Removing the listener stops a late click from reaching an activity whose fields are cleared.
    view7f090625.setOnClickListener(null);
    view7f090625 = null;
  }
}
