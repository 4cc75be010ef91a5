/*
 * Finds the fragment's list, refresh layout and empty-view fields by id in the inflated view and
 * clears them again on unbind.
 */
package com.bit.communityProperty.module.alarm.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FinishedListFragment_ViewBinding implements Unbinder {
    private FinishedListFragment target;

    public FinishedListFragment_ViewBinding(FinishedListFragment target, View source) {
        this.target = target;
        
        // Each lookup throws if the id is absent from the layout or the view is not of the
        // expected type.
        target.recycler_list = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.ll_no_date = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'll_no_date'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FinishedListFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // These nulls are why the fragment's network callbacks check refresh_layout before
        // touching it.
        target.recycler_list = null;
        target.refresh_layout = null;
        target.ll_no_date = null;
    }
}
