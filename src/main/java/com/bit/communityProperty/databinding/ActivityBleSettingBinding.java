/*
 * Holds direct references to the views of the activity_ble_setting layout, so callers read fields
 * instead of searching the tree each time. Every reference is looked up once, by id, when the
 * binding is built from a root that has already been inflated. The base ViewDataBinding owns that
 * root, and this class adds no bound variables.
 */
package com.bit.communityProperty.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bit.communityProperty.R;

/**
 * A data binding for layout file {@code activity_ble_setting.xml}
 * (root tagged {@code layout/activity_ble_setting_0}).
 */
public class ActivityBleSettingBinding extends ViewDataBinding {
  /**
   * The four ConstraintLayout fields are matched by name to the four SeekBar fields below, but
   * nothing in this class links one to another.
   */
  @NonNull
  public final ConstraintLayout clAndroid;

  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clIos;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioGroup rgFocus;

  @NonNull
  public final RadioGroup rgLight;

  @NonNull
  public final SeekBar seekbarAndroid;

  @NonNull
  public final SeekBar seekbarCamera;

  @NonNull
  public final SeekBar seekbarCard;

  @NonNull
  public final SeekBar seekbarIos;

  @NonNull
  public final ToggleButton tbBle;

  @NonNull
  public final TextView tvCommit;

  public ActivityBleSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The final 0 tells ViewDataBinding that this binding observes no local fields, so no change
    // listeners are set up for it.
    super(bindingComponent, root, 0);
    // findViewById returns null for an id that is not found under root. The layout given to this
    // constructor must therefore contain every id used in these lookups.
    this.clAndroid = root.findViewById(R.id.cl_android);
    this.clCamera = root.findViewById(R.id.cl_camera);
    this.clCard = root.findViewById(R.id.cl_card);
    this.clIos = root.findViewById(R.id.cl_ios);
    this.ivBack = root.findViewById(R.id.iv_back);
    this.rgFocus = root.findViewById(R.id.rg_focus);
    this.rgLight = root.findViewById(R.id.rg_light);
    this.seekbarAndroid = root.findViewById(R.id.seekbar_android);
    this.seekbarCamera = root.findViewById(R.id.seekbar_camera);
    this.seekbarCard = root.findViewById(R.id.seekbar_card);
    this.seekbarIos = root.findViewById(R.id.seekbar_ios);
    this.tbBle = root.findViewById(R.id.tb_ble);
    this.tvCommit = root.findViewById(R.id.tv_commit);
  }
}
