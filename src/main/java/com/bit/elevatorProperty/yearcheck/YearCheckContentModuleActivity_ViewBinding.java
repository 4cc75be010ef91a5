/*
 * Binds the module ListView of YearCheckContentModuleActivity by id and clears it on unbind. The
 * lookup throws with the field name if module_list is absent or is not a ListView.
 */
package com.bit.elevatorProperty.yearcheck;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class YearCheckContentModuleActivity_ViewBinding implements Unbinder {
  private YearCheckContentModuleActivity target;

  @UiThread
  public YearCheckContentModuleActivity_ViewBinding(YearCheckContentModuleActivity target,
      View source) {
    this.target = target;

    target.moduleList = Utils.findRequiredViewAsType(source, R.id.module_list, "field 'moduleList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearCheckContentModuleActivity target = this.target;
    // Throws if bindings were already released, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleList = null;
  }
}
