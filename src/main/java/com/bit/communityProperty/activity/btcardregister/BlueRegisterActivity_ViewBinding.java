/*
 * Connects a BlueRegisterActivity to its inflated layout, implementing butterknife's Unbinder. The
 * constructor looks up each required view under the given root and stores it in the activity's
 * fields. For eleven views it also attaches a click listener that calls one activity method, and
 * it keeps its own reference to each of those views. unbind() reverses this: it clears the
 * activity's view fields and detaches every listener. It must be called at most once, after
 * construction.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.SelectTimeView;

public class BlueRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private BlueRegisterActivity target;

  /**
   * Each of these eleven View fields holds a view that has a click listener attached, so unbind()
   * can detach it later; for the six views bound only to a method, this field is the sole
   * reference kept.
   */
  private View view7f090638;

  private View view7f090623;

  private View view7f090576;

  private View view7f090006;

  private View view7f0901c6;

  private View view7f090628;

  private View view7f090625;

  private View view7f090626;

  private View view7f090627;

  private View view7f0905d1;

  private View view7f090639;

  /**
   * Runs every lookup at once, so a layout missing any listed id fails here rather than on first
   * use; the quoted description in each call names the field or method and appears in the
   * resulting error message.
   */
  public BlueRegisterActivity_ViewBinding(final BlueRegisterActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each view needing both a field and a listener is found once, then
    // cast, stored and wired.
    View view;
    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // stated class, such as ImageView here.
    target.iv_zhuhu = Utils.findRequiredViewAsType(source, R.id.iv_zhuhu, "field 'iv_zhuhu'", ImageView.class);
    target.tv_zhuhu = Utils.findRequiredViewAsType(source, R.id.tv_zhuhu, "field 'tv_zhuhu'", TextView.class);
    target.iv_yuangong = Utils.findRequiredViewAsType(source, R.id.iv_yuangong, "field 'iv_yuangong'", ImageView.class);
    target.tv_yuangong = Utils.findRequiredViewAsType(source, R.id.tv_yuangong, "field 'tv_yuangong'", TextView.class);
    target.tv_tag_house_or_job = Utils.findRequiredViewAsType(source, R.id.tv_tag_house_or_job, "field 'tv_tag_house_or_job'", TextView.class);
    target.tv_hint_house_or_job = Utils.findRequiredViewAsType(source, R.id.tv_hint_house_or_job, "field 'tv_hint_house_or_job'", TextView.class);
    // Found as a plain View first so the same object can be cast into the activity field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_householder_or_employee, "field 'll_householder_or_employee' and method 'householder_or_employee'");
    target.ll_householder_or_employee = Utils.castView(view, R.id.ll_householder_or_employee, "field 'll_householder_or_employee'", LinearLayout.class);
    view7f090638 = view;
    // butterknife's debouncing listener drops a second click arriving before the first is
    // processed, so a quick double tap calls householder_or_employee() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.householder_or_employee();
      }
    });
    target.tv_tag_householder_or_employee = Utils.findRequiredViewAsType(source, R.id.tv_tag_householder_or_employee, "field 'tv_tag_householder_or_employee'", TextView.class);
    target.tv_hint_householder_or_employee = Utils.findRequiredViewAsType(source, R.id.tv_hint_householder_or_employee, "field 'tv_hint_householder_or_employee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ic_card, "field 'll_ic_card' and method 'ic_card'");
    target.ll_ic_card = Utils.castView(view, R.id.ll_ic_card, "field 'll_ic_card'", LinearLayout.class);
    view7f090623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_card();
      }
    });
    target.iv_ic_card = Utils.findRequiredViewAsType(source, R.id.iv_ic_card, "field 'iv_ic_card'", ImageView.class);
    target.tv_ic_card = Utils.findRequiredViewAsType(source, R.id.tv_ic_card, "field 'tv_ic_card'", TextView.class);
    target.iv_bluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'iv_bluetooth'", ImageView.class);
    target.tv_bluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tv_bluetooth'", TextView.class);
    target.rl_sec_card = Utils.findRequiredViewAsType(source, R.id.rl_sec_card, "field 'rl_sec_card'", RelativeLayout.class);
    // The field is named edt_blecard while the id and method are edt_ble_card, so the description
    // string names both spellings.
    view = Utils.findRequiredView(source, R.id.edt_ble_card, "field 'edt_blecard' and method 'edt_ble_card'");
    target.edt_blecard = Utils.castView(view, R.id.edt_ble_card, "field 'edt_blecard'", EditText.class);
    view7f0901c6 = view;
    // Click on the text field itself is routed to the activity, alongside any typing behaviour the
    // EditText keeps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_ble_card();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ble, "field 'iv_ble' and method 'iv_ble'");
    target.iv_ble = Utils.castView(view, R.id.iv_ble, "field 'iv_ble'", ImageView.class);
    view7f090006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_ble();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_ic_card, "field 'edt_ic_card' and method 'edt_ic_card'");
    target.edt_ic_card = Utils.castView(view, R.id.edt_ic_card, "field 'edt_ic_card'", EditText.class);
    view7f090628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_ic_card();
      }
    });
    // view_time and view_time_number are both SelectTimeView instances with distinct ids, so
    // swapping the ids would swap which one the activity drives.
    target.view_time = Utils.findRequiredViewAsType(source, R.id.view_time, "field 'view_time'", SelectTimeView.class);
    target.view_time_number = Utils.findRequiredViewAsType(source, R.id.view_time_number, "field 'view_time_number'", SelectTimeView.class);
    target.rv_community_door = Utils.findRequiredViewAsType(source, R.id.rv_community_door, "field 'rv_community_door'", RecyclerView.class);
    target.ll_householder_building_setting = Utils.findRequiredViewAsType(source, R.id.ll_householder_building_setting, "field 'll_householder_building_setting'", LinearLayout.class);
    target.rv_householder_building_select = Utils.findRequiredViewAsType(source, R.id.rv_householder_building_select, "field 'rv_householder_building_select'", RecyclerView.class);
    target.ll_employee_building_setting = Utils.findRequiredViewAsType(source, R.id.ll_employee_building_setting, "field 'll_employee_building_setting'", LinearLayout.class);
    target.rv_employee_building_select = Utils.findRequiredViewAsType(source, R.id.rv_employee_building_select, "field 'rv_employee_building_select'", RecyclerView.class);
    target.rv_employee_building_selected = Utils.findRequiredViewAsType(source, R.id.rv_employee_building_selected, "field 'rv_employee_building_selected'", RecyclerView.class);
    // The views from here on are bound to a method only: the activity gets no field for them, and
    // the stored view is the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.ll_house_or_job, "method 'house_or_job'");
    view7f090626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.house_or_job();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community_door_setting, "method 'll_community_door_setting'");
    view7f090625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_community_door_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_building_guard_setting, "method 'll_building_guard_setting'");
    view7f090627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_building_guard_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_yuangong, "method 'select_yuangong'");
    view7f0905d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_yuangong();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_zhuhu, "method 'select_zhuhu'");
    view7f090639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_zhuhu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'll_bluetooth'");
    view7f090576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_bluetooth();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled before the clearing below runs.
    BlueRegisterActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the activity no longer holds references to
    // views that belong to a torn-down layout.
    target.iv_zhuhu = null;
    target.tv_zhuhu = null;
    target.iv_yuangong = null;
    target.tv_yuangong = null;
    target.tv_tag_house_or_job = null;
    target.tv_hint_house_or_job = null;
    target.ll_householder_or_employee = null;
    target.tv_tag_householder_or_employee = null;
    target.tv_hint_householder_or_employee = null;
    target.ll_ic_card = null;
    target.iv_ic_card = null;
    target.tv_ic_card = null;
    target.iv_bluetooth = null;
    target.tv_bluetooth = null;
    target.rl_sec_card = null;
    target.edt_blecard = null;
    target.iv_ble = null;
    target.edt_ic_card = null;
    target.view_time = null;
    target.view_time_number = null;
    target.rv_community_door = null;
    target.ll_householder_building_setting = null;
    target.rv_householder_building_select = null;
    target.ll_employee_building_setting = null;
    target.rv_employee_building_select = null;
    target.rv_employee_building_selected = null;

    // Detaching listeners stops a late click from calling into an activity whose view fields are
    // now null; each stored view is then dropped too.
    view7f090638.setOnClickListener(null);
    view7f090638 = null;
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f090006.setOnClickListener(null);
    view7f090006 = null;
    view7f090628.setOnClickListener(null);
    view7f090628 = null;
    view7f090626.setOnClickListener(null);
    view7f090626 = null;
    view7f090625.setOnClickListener(null);
    view7f090625 = null;
    view7f090627.setOnClickListener(null);
    view7f090627 = null;
    view7f0905d1.setOnClickListener(null);
    view7f0905d1 = null;
    view7f090639.setOnClickListener(null);
    view7f090639 = null;
    view7f090576.setOnClickListener(null);
    view7f090576 = null;
  }
}
