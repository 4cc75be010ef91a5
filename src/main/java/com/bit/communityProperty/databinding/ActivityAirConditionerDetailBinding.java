/*
 * Binds the activity_air_conditioner_detail layout to 24 typed child fields plus its LinearLayout
 * root: three LinearLayouts, one Switch and twenty TextViews. inflate builds the tree and passes
 * it to bind, which looks up each id in turn, returns a fully populated binding only when all are
 * found, and otherwise throws naming the first missing id. Every field is final and non-null once
 * construction succeeds.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_air_conditioner_detail.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityAirConditionerDetailBinding implements ViewBinding {
  // Private so callers reach the root only through getRoot.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llScheduleEnd;

  @NonNull
  public final LinearLayout llScheduleStart;

  @NonNull
  public final LinearLayout llScheduleWeek;

  // Held as android.widget.Switch, so switch_schedule in the layout must be that class or a
  // subclass; another type fails at the assignment in bind with ClassCastException, not with the
  // missing-view error.
  @NonNull
  public final Switch switchSchedule;

  @NonNull
  public final TextView tvBuildName;

  @NonNull
  public final TextView tvCurrentHumidity;

  @NonNull
  public final TextView tvCurrentTemperature;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvHumidityDesire;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvRunningModel;

  @NonNull
  public final TextView tvScheduleSwitch;

  @NonNull
  public final TextView tvSetHumidity;

  @NonNull
  public final TextView tvSetPower;

  @NonNull
  public final TextView tvSetRunningModel;

  @NonNull
  public final TextView tvSetTemperature;

  @NonNull
  public final TextView tvSetWindSpeed;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTemperatureDesire;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWindSpeed;

  // Takes all 25 views in the same order as the fields; it is private, so bind is the only way to
  // create an instance.
  private ActivityAirConditionerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llScheduleEnd,
      @NonNull LinearLayout llScheduleStart,
      @NonNull LinearLayout llScheduleWeek,
      @NonNull Switch switchSchedule,
      @NonNull TextView tvBuildName,
      @NonNull TextView tvCurrentHumidity,
      @NonNull TextView tvCurrentTemperature,
      @NonNull TextView tvEndTime,
      @NonNull TextView tvFault,
      @NonNull TextView tvHumidityDesire,
      @NonNull TextView tvName,
      @NonNull TextView tvOnline,
      @NonNull TextView tvPower,
      @NonNull TextView tvRunningModel,
      @NonNull TextView tvScheduleSwitch,
      @NonNull TextView tvSetHumidity,
      @NonNull TextView tvSetPower,
      @NonNull TextView tvSetRunningModel,
      @NonNull TextView tvSetTemperature,
      @NonNull TextView tvSetWindSpeed,
      @NonNull TextView tvStartTime,
      @NonNull TextView tvTemperatureDesire,
      @NonNull TextView tvWeek,
      @NonNull TextView tvWindSpeed) {
    // Each field is assigned exactly once here, which is what lets them be final.
    this.rootView = rootView;
    this.llScheduleEnd = llScheduleEnd;
    this.llScheduleStart = llScheduleStart;
    this.llScheduleWeek = llScheduleWeek;
    this.switchSchedule = switchSchedule;
    this.tvBuildName = tvBuildName;
    this.tvCurrentHumidity = tvCurrentHumidity;
    this.tvCurrentTemperature = tvCurrentTemperature;
    this.tvEndTime = tvEndTime;
    this.tvFault = tvFault;
    this.tvHumidityDesire = tvHumidityDesire;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvPower = tvPower;
    this.tvRunningModel = tvRunningModel;
    this.tvScheduleSwitch = tvScheduleSwitch;
    this.tvSetHumidity = tvSetHumidity;
    this.tvSetPower = tvSetPower;
    this.tvSetRunningModel = tvSetRunningModel;
    this.tvSetTemperature = tvSetTemperature;
    this.tvSetWindSpeed = tvSetWindSpeed;
    this.tvStartTime = tvStartTime;
    this.tvTemperatureDesire = tvTemperatureDesire;
    this.tvWeek = tvWeek;
    this.tvWindSpeed = tvWindSpeed;
  }

  // Returns the narrower LinearLayout type, which the View-returning getRoot of ViewBinding
  // allows.
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirConditionerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirConditionerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned view is the layout's root, the
    // object bind expects; passing true would make inflate return the parent. The parent, if any,
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_air_conditioner_detail, parent, false);
    // Only with attachToParent true is the view added, and then parent must be non-null or addView
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws even though the tree was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAirConditionerDetailBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // The 24 lookups run in alphabetical field order; if several ids are missing, only the first
    // in this order is reported.
    missingId: {
      // Setting id before each lookup is what lets the error path know which view was absent.
      id = R.id.ll_schedule_end;
      // findChildViewById walks the descendants of rootView and yields null on no match; its
      // generic return type means the assignment carries an implicit cast to the declared type.
      LinearLayout llScheduleEnd = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleEnd == null) {
        break missingId;
      }

      id = R.id.ll_schedule_start;
      LinearLayout llScheduleStart = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleStart == null) {
        break missingId;
      }

      id = R.id.ll_schedule_week;
      LinearLayout llScheduleWeek = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleWeek == null) {
        break missingId;
      }

      id = R.id.switch_schedule;
      Switch switchSchedule = ViewBindings.findChildViewById(rootView, id);
      if (switchSchedule == null) {
        break missingId;
      }

      // Lookup order is independent of position in the layout; only the id matters, and a match at
      // any depth below rootView is accepted.
      id = R.id.tv_build_name;
      TextView tvBuildName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildName == null) {
        break missingId;
      }

      id = R.id.tv_current_humidity;
      TextView tvCurrentHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHumidity == null) {
        break missingId;
      }

      id = R.id.tv_current_temperature;
      TextView tvCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_humidity_desire;
      TextView tvHumidityDesire = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityDesire == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_running_model;
      TextView tvRunningModel = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningModel == null) {
        break missingId;
      }

      id = R.id.tv_schedule_switch;
      TextView tvScheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSwitch == null) {
        break missingId;
      }

      id = R.id.tv_set_humidity;
      TextView tvSetHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvSetHumidity == null) {
        break missingId;
      }

      id = R.id.tv_set_power;
      TextView tvSetPower = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPower == null) {
        break missingId;
      }

      id = R.id.tv_set_running_model;
      TextView tvSetRunningModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRunningModel == null) {
        break missingId;
      }

      id = R.id.tv_set_temperature;
      TextView tvSetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTemperature == null) {
        break missingId;
      }

      id = R.id.tv_set_wind_speed;
      TextView tvSetWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWindSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_temperature_desire;
      TextView tvTemperatureDesire = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureDesire == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The last lookup; passing it means every required view exists.
      id = R.id.tv_wind_speed;
      TextView tvWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvWindSpeed == null) {
        break missingId;
      }

      // Arguments must match the constructor's order; twenty of them are TextViews, so a swap
      // compiles yet binds the wrong views. The root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new ActivityAirConditionerDetailBinding((LinearLayout) rootView, llScheduleEnd, llScheduleStart, llScheduleWeek, switchSchedule, tvBuildName, tvCurrentHumidity, tvCurrentTemperature, tvEndTime, tvFault, tvHumidityDesire, tvName, tvOnline, tvPower, tvRunningModel, tvScheduleSwitch, tvSetHumidity, tvSetPower, tvSetRunningModel, tvSetTemperature, tvSetWindSpeed, tvStartTime, tvTemperatureDesire, tvWeek, tvWindSpeed);
    }
    // Only reached by a break, with id holding the first unresolved id; getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers catching another type will not
    // intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
