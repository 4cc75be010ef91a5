/*
 * Inflates or wraps the outsider_building layout and exposes its LinearLayout root, a Button, two
 * RecyclerViews and a TextView as final fields. Each inflate path produces a view tree and calls
 * bind. bind resolves the four ids in a fixed order and creates the binding only when all of them
 * are found. It reports the first absent id through a NullPointerException. Because the
 * constructor is private, each instance comes from a successful bind, so none of its fields is
 * null.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code outsider_building.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class OutsiderBuildingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  // rvDoor and rvElevator have the same type and differ only in the id they were found under
  // (rv_door and rv_elevator). Swapping those ids in the layout would swap the fields without any
  // error.
  @NonNull
  public final RecyclerView rvDoor;

  @NonNull
  public final RecyclerView rvElevator;

  @NonNull
  public final TextView tvDoorSelect;

  private OutsiderBuildingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull RecyclerView rvDoor,
      @NonNull RecyclerView rvElevator,
      @NonNull TextView tvDoorSelect) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvDoor = rvDoor;
    this.rvElevator = rvElevator;
    this.tvDoorSelect = tvDoorSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutsiderBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutsiderBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.outsider_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutsiderBuildingBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The views are checked in field order: btn_confirm, rv_door, rv_elevator, then
      // tv_door_select. If rv_door and tv_door_select are both absent, only rv_door is named.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_door;
      RecyclerView rvDoor = ViewBindings.findChildViewById(rootView, id);
      if (rvDoor == null) {
        break missingId;
      }

      id = R.id.rv_elevator;
      RecyclerView rvElevator = ViewBindings.findChildViewById(rootView, id);
      if (rvElevator == null) {
        break missingId;
      }

      id = R.id.tv_door_select;
      TextView tvDoorSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorSelect == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new OutsiderBuildingBinding((LinearLayout) rootView, btnConfirm, rvDoor, rvElevator, tvDoorSelect);
    }
    // The id of the failed step is turned into a resource name, so the message identifies the view
    // by name and not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
