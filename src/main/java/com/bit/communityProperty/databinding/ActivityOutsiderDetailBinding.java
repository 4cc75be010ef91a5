/*
 * Binds the activity_outsider_detail layout to eighteen typed view fields plus its LinearLayout
 * root. Views come into being only through inflate, which inflates the layout and calls bind, or
 * through bind on a root the caller already has. bind resolves every child by id, in the same
 * order as the constructor's parameters, and stops at the first one it cannot find, throwing a
 * NullPointerException with that resource name. The views include three Buttons, three
 * RecyclerViews, an EditText, several LinearLayout sections and TextViews. A returned binding
 * always has all of them set.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * file {@code activity_outsider_detail.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ActivityOutsiderDetailBinding implements ViewBinding {
  // Private root view, reached through getRoot.
  @NonNull
  private final LinearLayout rootView;

  // The three Button fields are banButton, modifyButton and submitButton. The binding only holds
  // them, and any click handling is set by whoever uses the binding.
  @NonNull
  public final Button banButton;

  // There are three RecyclerView fields: buildingItemRecycler, buildingRecycler and gateRecycler.
  // Each needs its own adapter and layout manager from the caller before it shows anything.
  @NonNull
  public final RecyclerView buildingItemRecycler;

  @NonNull
  public final LinearLayout buildingLayout;

  @NonNull
  public final RecyclerView buildingRecycler;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final LinearLayout gateLayout;

  @NonNull
  public final RecyclerView gateRecycler;

  @NonNull
  public final TextView idcardText;

  @NonNull
  public final Button modifyButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  // The only editable input in this binding. Callers read its text through the EditText API.
  @NonNull
  public final EditText reasonInput;

  @NonNull
  public final LinearLayout rejectLayout;

  @NonNull
  public final LinearLayout statusSelector;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView typeText;

  // The parameters are positional and repeat types: three RecyclerViews, four LinearLayouts, three
  // Buttons and seven TextViews. A view added to the layout must go into the same slot here, in
  // bind's lookups and in the constructor call, or views would land in the wrong fields without a
  // compile error.
  private ActivityOutsiderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button banButton,
      @NonNull RecyclerView buildingItemRecycler,
      @NonNull LinearLayout buildingLayout,
      @NonNull RecyclerView buildingRecycler,
      @NonNull TextView companyText,
      @NonNull TextView createTimeText,
      @NonNull LinearLayout gateLayout,
      @NonNull RecyclerView gateRecycler,
      @NonNull TextView idcardText,
      @NonNull Button modifyButton,
      @NonNull TextView nameText,
      @NonNull TextView phoneText,
      @NonNull EditText reasonInput,
      @NonNull LinearLayout rejectLayout,
      @NonNull LinearLayout statusSelector,
      @NonNull TextView statusText,
      @NonNull Button submitButton,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.banButton = banButton;
    this.buildingItemRecycler = buildingItemRecycler;
    this.buildingLayout = buildingLayout;
    this.buildingRecycler = buildingRecycler;
    this.companyText = companyText;
    this.createTimeText = createTimeText;
    this.gateLayout = gateLayout;
    this.gateRecycler = gateRecycler;
    this.idcardText = idcardText;
    this.modifyButton = modifyButton;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.reasonInput = reasonInput;
    this.rejectLayout = rejectLayout;
    this.statusSelector = statusSelector;
    this.statusText = statusText;
    this.submitButton = submitButton;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ActivityOutsiderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree. The caller is responsible for placing getRoot into the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutsiderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the result is the layout root, which bind expects, while
    // any parent still supplies layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_outsider_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutsiderDetailBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // The lookups follow the id names alphabetically, from ban_button to type_text. For example,
    // if the building views are present but gate_layout is missing, the seventh check breaks with
    // id equal to R.id.gate_layout, and the remaining eleven lookups never run.
    missingId: {
      id = R.id.ban_button;
      Button banButton = ViewBindings.findChildViewById(rootView, id);
      if (banButton == null) {
        break missingId;
      }

      id = R.id.building_item_recycler;
      RecyclerView buildingItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (buildingItemRecycler == null) {
        break missingId;
      }

      id = R.id.building_layout;
      LinearLayout buildingLayout = ViewBindings.findChildViewById(rootView, id);
      if (buildingLayout == null) {
        break missingId;
      }

      id = R.id.building_recycler;
      RecyclerView buildingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (buildingRecycler == null) {
        break missingId;
      }

      id = R.id.company_text;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.create_time_text;
      TextView createTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.gate_layout;
      LinearLayout gateLayout = ViewBindings.findChildViewById(rootView, id);
      if (gateLayout == null) {
        break missingId;
      }

      id = R.id.gate_recycler;
      RecyclerView gateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gateRecycler == null) {
        break missingId;
      }

      id = R.id.idcard_text;
      TextView idcardText = ViewBindings.findChildViewById(rootView, id);
      if (idcardText == null) {
        break missingId;
      }

      id = R.id.modify_button;
      Button modifyButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // Typed as EditText. If the view with this id in the layout were some other TextView
      // subclass, the assignment would fail with a ClassCastException rather than returning null.
      id = R.id.reason_input;
      EditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.reject_layout;
      LinearLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.status_selector;
      LinearLayout statusSelector = ViewBindings.findChildViewById(rootView, id);
      if (statusSelector == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only when all eighteen children were found. The cast means rootView must be the
      // LinearLayout root of this layout.
      return new ActivityOutsiderDetailBinding((LinearLayout) rootView, banButton, buildingItemRecycler, buildingLayout, buildingRecycler, companyText, createTimeText, gateLayout, gateRecycler, idcardText, modifyButton, nameText, phoneText, reasonInput, rejectLayout, statusSelector, statusText, submitButton, typeText);
    }
    // getResourceName turns the id into its package:id/name form, so the message shows the view's
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
