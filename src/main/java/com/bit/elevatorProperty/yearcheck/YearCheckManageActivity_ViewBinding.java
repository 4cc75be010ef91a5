/*
 * Connects YearCheckManageActivity's annotated fields to the views in the inflated layout and
 * routes taps on the building label to its tv_building_select() handler. unbind() reverses this
 * and may run only once.
 */
package com.bit.elevatorProperty.yearcheck;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.flyco.tablayout.SlidingTabLayout;

public class YearCheckManageActivity_ViewBinding implements Unbinder {
  private YearCheckManageActivity target;

  /**
   * Kept so unbind() can detach the click listener it set.
   */
  private View tvBuildingSelectView;

  public YearCheckManageActivity_ViewBinding(final YearCheckManageActivity target,
      View source) {
    this.target = target;

    View view;
    // The id is looked up by the library helper, which fails at once if the layout lacks the view;
    // the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_building_select, "field 'tv_building_select' and method 'tv_building_select'");
    target.tv_building_select = Utils.castView(view, R.id.tv_building_select, "field 'tv_building_select'", TextView.class);
    tvBuildingSelectView = view;
    // The debouncing listener drops rapid repeat taps, so the popup is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_building_select();
      }
    });
    target.et_search_building = Utils.findRequiredViewAsType(source, R.id.et_search_building, "field 'et_search_building'", EditText.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    YearCheckManageActivity target = this.target;
    // A second unbind() call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_building_select = null;
    target.et_search_building = null;
    target.tab_layout = null;
    target.view_pager = null;

    // Removing the listener drops the view's reference back to the activity.
    tvBuildingSelectView.setOnClickListener(null);
    tvBuildingSelectView = null;
  }
}
