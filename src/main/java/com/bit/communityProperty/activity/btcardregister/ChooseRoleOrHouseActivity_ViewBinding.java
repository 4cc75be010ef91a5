/*
 * Finds the RecyclerView and the no-data LinearLayout of ChooseRoleOrHouseActivity in the given
 * root view and stores them in the activity's fields. A missing view, or one of another type,
 * makes the lookup fail.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class ChooseRoleOrHouseActivity_ViewBinding implements Unbinder {
  private ChooseRoleOrHouseActivity target;

  public ChooseRoleOrHouseActivity_ViewBinding(ChooseRoleOrHouseActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodate = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'll_nodate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseRoleOrHouseActivity target = this.target;
    // The first unbind clears target, so any later call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_nodate = null;
  }
}
