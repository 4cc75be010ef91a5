/*
 * Binds a LinearLayout root holding seven numbered groups, each made of an image view, a
 * LinearLayout and a text view, twenty-one children in all. Either inflate overload inflates the
 * layout and passes the root to bind. bind fetches every child by id and builds the binding only
 * if all twenty-one are present. The lookups run through all image views 1 to 7, then all
 * containers, then all text views, and the first one missing is named in a NullPointerException.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_elevator_control_week.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityElevatorControlWeekBinding {
  // The root passed to bind, cast to LinearLayout and exposed only through getRoot.
  @NonNull
  private final LinearLayout rootView;

  // The seven image fields share suffixes 1 to 7 with the container and text fields below. Each is
  // final and non-null after construction.
  @NonNull
  public final ImageView ivWeek1;

  @NonNull
  public final ImageView ivWeek2;

  @NonNull
  public final ImageView ivWeek3;

  @NonNull
  public final ImageView ivWeek4;

  @NonNull
  public final ImageView ivWeek5;

  @NonNull
  public final ImageView ivWeek6;

  @NonNull
  public final ImageView ivWeek7;

  // Number n in llWeekN matches the same number in ivWeekN and tvWeekN. The binding itself does
  // not check that each group is nested inside its own container.
  @NonNull
  public final LinearLayout llWeek1;

  @NonNull
  public final LinearLayout llWeek2;

  @NonNull
  public final LinearLayout llWeek3;

  @NonNull
  public final LinearLayout llWeek4;

  @NonNull
  public final LinearLayout llWeek5;

  @NonNull
  public final LinearLayout llWeek6;

  @NonNull
  public final LinearLayout llWeek7;

  // Set once from bind; a view with this id that is not a TextView makes bind fail with a
  // ClassCastException.
  @NonNull
  public final TextView tvWeek1;

  @NonNull
  public final TextView tvWeek2;

  @NonNull
  public final TextView tvWeek3;

  @NonNull
  public final TextView tvWeek4;

  @NonNull
  public final TextView tvWeek5;

  @NonNull
  public final TextView tvWeek6;

  @NonNull
  public final TextView tvWeek7;

  // Private, so instances exist only after bind has checked all twenty-one lookups; arguments are
  // grouped by type, then by number.
  private ActivityElevatorControlWeekBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWeek1, @NonNull ImageView ivWeek2, @NonNull ImageView ivWeek3,
      @NonNull ImageView ivWeek4, @NonNull ImageView ivWeek5, @NonNull ImageView ivWeek6,
      @NonNull ImageView ivWeek7, @NonNull LinearLayout llWeek1, @NonNull LinearLayout llWeek2,
      @NonNull LinearLayout llWeek3, @NonNull LinearLayout llWeek4, @NonNull LinearLayout llWeek5,
      @NonNull LinearLayout llWeek6, @NonNull LinearLayout llWeek7, @NonNull TextView tvWeek1,
      @NonNull TextView tvWeek2, @NonNull TextView tvWeek3, @NonNull TextView tvWeek4,
      @NonNull TextView tvWeek5, @NonNull TextView tvWeek6, @NonNull TextView tvWeek7) {
    this.rootView = rootView;
    this.ivWeek1 = ivWeek1;
    this.ivWeek2 = ivWeek2;
    this.ivWeek3 = ivWeek3;
    this.ivWeek4 = ivWeek4;
    this.ivWeek5 = ivWeek5;
    this.ivWeek6 = ivWeek6;
    this.ivWeek7 = ivWeek7;
    this.llWeek1 = llWeek1;
    this.llWeek2 = llWeek2;
    this.llWeek3 = llWeek3;
    this.llWeek4 = llWeek4;
    this.llWeek5 = llWeek5;
    this.llWeek6 = llWeek6;
    this.llWeek7 = llWeek7;
    this.tvWeek1 = tvWeek1;
    this.tvWeek2 = tvWeek2;
    this.tvWeek3 = tvWeek3;
    this.tvWeek4 = tvWeek4;
    this.tvWeek5 = tvWeek5;
    this.tvWeek6 = tvWeek6;
    this.tvWeek7 = tvWeek7;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElevatorControlWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout parameters are not set from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElevatorControlWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, is returned; the parent still lends its
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_elevator_control_week, parent, false);
    // A true flag with a null parent throws here, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElevatorControlWeekBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Order fixes which id a failure reports. For example, if iv_week_3 and ll_week_1 were both
      // absent, iv_week_3 is reported because the image views are all checked before any
      // container.
      id = R.id.iv_week_1;
      ImageView ivWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek1 == null) {
        break missingId;
      }

      id = R.id.iv_week_2;
      ImageView ivWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek2 == null) {
        break missingId;
      }

      id = R.id.iv_week_3;
      ImageView ivWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek3 == null) {
        break missingId;
      }

      id = R.id.iv_week_4;
      ImageView ivWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek4 == null) {
        break missingId;
      }

      id = R.id.iv_week_5;
      ImageView ivWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek5 == null) {
        break missingId;
      }

      id = R.id.iv_week_6;
      ImageView ivWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek6 == null) {
        break missingId;
      }

      id = R.id.iv_week_7;
      ImageView ivWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek7 == null) {
        break missingId;
      }

      // Containers are checked only after all seven image views have been found.
      id = R.id.ll_week_1;
      LinearLayout llWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek1 == null) {
        break missingId;
      }

      id = R.id.ll_week_2;
      LinearLayout llWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek2 == null) {
        break missingId;
      }

      id = R.id.ll_week_3;
      LinearLayout llWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek3 == null) {
        break missingId;
      }

      id = R.id.ll_week_4;
      LinearLayout llWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek4 == null) {
        break missingId;
      }

      id = R.id.ll_week_5;
      LinearLayout llWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek5 == null) {
        break missingId;
      }

      id = R.id.ll_week_6;
      LinearLayout llWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek6 == null) {
        break missingId;
      }

      id = R.id.ll_week_7;
      LinearLayout llWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (llWeek7 == null) {
        break missingId;
      }

      // Text views come last; if only tv_week_7 is absent, all twenty earlier lookups run before
      // the block is left.
      id = R.id.tv_week_1;
      TextView tvWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek1 == null) {
        break missingId;
      }

      id = R.id.tv_week_2;
      TextView tvWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek2 == null) {
        break missingId;
      }

      id = R.id.tv_week_3;
      TextView tvWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek3 == null) {
        break missingId;
      }

      id = R.id.tv_week_4;
      TextView tvWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek4 == null) {
        break missingId;
      }

      id = R.id.tv_week_5;
      TextView tvWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek5 == null) {
        break missingId;
      }

      id = R.id.tv_week_6;
      TextView tvWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek6 == null) {
        break missingId;
      }

      id = R.id.tv_week_7;
      TextView tvWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek7 == null) {
        break missingId;
      }

      // Reached once all twenty-one children are found; the root must be a LinearLayout, or the
      // cast throws.
      return new ActivityElevatorControlWeekBinding((LinearLayout) rootView, ivWeek1, ivWeek2,
          ivWeek3, ivWeek4, ivWeek5, ivWeek6, ivWeek7, llWeek1, llWeek2, llWeek3, llWeek4, llWeek5,
          llWeek6, llWeek7, tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7);
    }
    // getResourceName maps the numeric id left by the break to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
