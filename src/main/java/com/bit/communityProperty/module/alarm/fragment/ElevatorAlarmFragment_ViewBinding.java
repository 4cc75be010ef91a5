/*
 * Connects ElevatorAlarmFragment to its inflated layout. The constructor looks up each bound view
 * by id, stores it in the matching fragment field, and attaches debounced click listeners that
 * call the fragment's handler methods of the same name. The five clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the fragment's view fields and can
 * succeed only once.
 */
package com.bit.communityProperty.module.alarm.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ElevatorAlarmFragment_ViewBinding implements Unbinder {
  private ElevatorAlarmFragment target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View llFilterView;

  private View tvTagWaitView;

  private View tvTagProgressView;

  private View tvTagFinishView;

  private View tvTagCloseView;

  /**
   * Each required lookup throws an exception naming the field if the layout lacks the id. A
   * missing view therefore fails at bind time rather than surfacing later as a null.
   */
  public ElevatorAlarmFragment_ViewBinding(final ElevatorAlarmFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'll_filter'");
    target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    llFilterView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_filter();
      }
    });
    target.tv_tag_filter = Utils.findRequiredViewAsType(source, R.id.tv_tag_filter, "field 'tv_tag_filter'", TextView.class);
    target.v_filter_bottom = Utils.findRequiredView(source, R.id.v_filter_bottom, "field 'v_filter_bottom'");
    view = Utils.findRequiredView(source, R.id.tv_tag_wait, "field 'tv_tag_wait' and method 'tv_tag_wait'");
    target.tv_tag_wait = Utils.castView(view, R.id.tv_tag_wait, "field 'tv_tag_wait'", TextView.class);
    tvTagWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tag_wait();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_progress, "field 'tv_tag_progress' and method 'tv_tag_progress'");
    target.tv_tag_progress = Utils.castView(view, R.id.tv_tag_progress, "field 'tv_tag_progress'", TextView.class);
    tvTagProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tag_progress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_finish, "field 'tv_tag_finish' and method 'tv_tag_finish'");
    target.tv_tag_finish = Utils.castView(view, R.id.tv_tag_finish, "field 'tv_tag_finish'", TextView.class);
    tvTagFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tag_finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_close, "field 'tv_tag_close' and method 'tv_tag_close'");
    target.tv_tag_close = Utils.castView(view, R.id.tv_tag_close, "field 'tv_tag_close'", TextView.class);
    tvTagCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tag_close();
      }
    });
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_list = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is taken and the field nulled first, so a second call hits the check and throws.
    ElevatorAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its network callbacks check
    // refresh_layout for null before finishing the refresh.
    target.ll_filter = null;
    target.tv_tag_filter = null;
    target.v_filter_bottom = null;
    target.tv_tag_wait = null;
    target.tv_tag_progress = null;
    target.tv_tag_finish = null;
    target.tv_tag_close = null;
    target.refresh_layout = null;
    target.recycler_list = null;

    llFilterView.setOnClickListener(null);
    llFilterView = null;
    tvTagWaitView.setOnClickListener(null);
    tvTagWaitView = null;
    tvTagProgressView.setOnClickListener(null);
    tvTagProgressView = null;
    tvTagFinishView.setOnClickListener(null);
    tvTagFinishView = null;
    tvTagCloseView.setOnClickListener(null);
    tvTagCloseView = null;
  }
}
