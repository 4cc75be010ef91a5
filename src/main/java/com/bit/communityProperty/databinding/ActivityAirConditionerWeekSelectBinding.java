/*
 * Binds the activity_air_conditioner_week_select layout, a LinearLayout root with a single
 * required RecyclerView at recycler_view. inflate builds the tree and passes its root to bind,
 * which returns a binding holding both views or throws a NullPointerException naming recycler_view
 * when it is absent.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bit.communityProperty.R;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code activity_air_conditioner_week_select.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityAirConditionerWeekSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAirConditionerWeekSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirConditionerWeekSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirConditionerWeekSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root so bind can cast it; attaching, if
    // asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_air_conditioner_week_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirConditionerWeekSelectBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The only required id, so a missing view always reports recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the layout root is not a
      // LinearLayout.
      return new ActivityAirConditionerWeekSelectBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
