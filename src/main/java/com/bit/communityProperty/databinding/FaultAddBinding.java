/*
 * Binds the fault_add layout to thirteen typed children under a LinearLayout root. The children
 * include address and fault-type rows, a TagFlowLayout, an EditText and a GridView. inflate
 * creates the tree and passes its root to bind. bind looks up each child by id, in the same order
 * as the constructor's parameters, and only then builds the binding through the private
 * constructor. A child that cannot be found stops the process with a NullPointerException carrying
 * its resource name, so a returned binding never holds a null view.
 */
package com.bit.communityProperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bit.communityProperty.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A view binding for {@link LinearLayout} that loads properties from layout
 * file {@code fault_add.xml}.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class FaultAddBinding implements ViewBinding {
  // The root is held privately and exposed through getRoot.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressLabel;

  // The layout fields addressLayout, addressOptionLayout, addressRow, faultItemRow,
  // faultTypeHintRow, faultTypeRow and otherFaultLayout are seven LinearLayouts. They are told
  // apart only by id, so a swapped argument in the constructor call would compile and bind the
  // wrong section.
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout addressOptionLayout;

  @NonNull
  public final LinearLayout addressRow;

  @NonNull
  public final TextView faultAddressText;

  // The EditText where text is entered. It is the only editable view in this binding.
  @NonNull
  public final EditText faultContentText;

  @NonNull
  public final LinearLayout faultItemRow;

  // TagFlowLayout from the zhy flowlayout library. It shows nothing until the caller gives it an
  // adapter.
  @NonNull
  public final TagFlowLayout faultItemTagLayout;

  @NonNull
  public final LinearLayout faultTypeHintRow;

  @NonNull
  public final LinearLayout faultTypeRow;

  @NonNull
  public final TextView faultTypeText;

  // A GridView, which also needs an adapter from the caller before it shows any items.
  @NonNull
  public final GridView imageGridView;

  @NonNull
  public final LinearLayout otherFaultLayout;

  // The parameter order must match the argument order in bind's constructor call. Both follow the
  // id names alphabetically, from address_label to other_fault_layout.
  private FaultAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressLabel,
      @NonNull LinearLayout addressLayout,
      @NonNull LinearLayout addressOptionLayout,
      @NonNull LinearLayout addressRow,
      @NonNull TextView faultAddressText,
      @NonNull EditText faultContentText,
      @NonNull LinearLayout faultItemRow,
      @NonNull TagFlowLayout faultItemTagLayout,
      @NonNull LinearLayout faultTypeHintRow,
      @NonNull LinearLayout faultTypeRow,
      @NonNull TextView faultTypeText,
      @NonNull GridView imageGridView,
      @NonNull LinearLayout otherFaultLayout) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.addressLayout = addressLayout;
    this.addressOptionLayout = addressOptionLayout;
    this.addressRow = addressRow;
    this.faultAddressText = faultAddressText;
    this.faultContentText = faultContentText;
    this.faultItemRow = faultItemRow;
    this.faultItemTagLayout = faultItemTagLayout;
    this.faultTypeHintRow = faultTypeHintRow;
    this.faultTypeRow = faultTypeRow;
    this.faultTypeText = faultTypeText;
    this.imageGridView = imageGridView;
    this.otherFaultLayout = otherFaultLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind stored.
    return rootView;
  }

  @NonNull
  public static FaultAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The caller attaches the detached root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, while a parent still
    // provides layout params. When attachToParent is true, the root is added here, and the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fault_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultAddBinding bind(@NonNull View rootView) {
    // Any required view that is absent leaves the block with its id set for the error below.
    int id;
    // The checks stop at the first missing child. For example, if the four address views and
    // fault_address_text are found but fault_content_text is not, the sixth check breaks with id
    // equal to R.id.fault_content_text. The seven remaining lookups are skipped.
    missingId: {
      id = R.id.address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_option_layout;
      LinearLayout addressOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressOptionLayout == null) {
        break missingId;
      }

      id = R.id.address_row;
      LinearLayout addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.fault_address_text;
      TextView faultAddressText = ViewBindings.findChildViewById(rootView, id);
      if (faultAddressText == null) {
        break missingId;
      }

      id = R.id.fault_content_text;
      EditText faultContentText = ViewBindings.findChildViewById(rootView, id);
      if (faultContentText == null) {
        break missingId;
      }

      id = R.id.fault_item_row;
      LinearLayout faultItemRow = ViewBindings.findChildViewById(rootView, id);
      if (faultItemRow == null) {
        break missingId;
      }

      id = R.id.fault_item_tag_layout;
      // The declared type here must match the view's class in the layout. If the view under this
      // id were a different class, the assignment would fail with a ClassCastException instead of
      // a missing-view error.
      TagFlowLayout faultItemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultItemTagLayout == null) {
        break missingId;
      }

      id = R.id.fault_type_hint_row;
      LinearLayout faultTypeHintRow = ViewBindings.findChildViewById(rootView, id);
      if (faultTypeHintRow == null) {
        break missingId;
      }

      id = R.id.fault_type_row;
      LinearLayout faultTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (faultTypeRow == null) {
        break missingId;
      }

      id = R.id.fault_type_text;
      TextView faultTypeText = ViewBindings.findChildViewById(rootView, id);
      if (faultTypeText == null) {
        break missingId;
      }

      id = R.id.image_grid_view;
      GridView imageGridView = ViewBindings.findChildViewById(rootView, id);
      if (imageGridView == null) {
        break missingId;
      }

      id = R.id.other_fault_layout;
      LinearLayout otherFaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFaultLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast requires rootView to be the
      // layout's LinearLayout root.
      return new FaultAddBinding((LinearLayout) rootView, addressLabel, addressLayout, addressOptionLayout, addressRow, faultAddressText, faultContentText, faultItemRow, faultItemTagLayout, faultTypeHintRow, faultTypeRow, faultTypeText, imageGridView, otherFaultLayout);
    }
    // Turns the failing id into its package:id/name form so that the exception text names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
