/*
 * Maps a layout resource id to its generated binding class for the data-binding runtime. A static
 * table gives each known layout a small positive local id. getDataBinder looks the layout up,
 * checks the root view's tag and builds the binding, while collectDependencies adds the base
 * adapters mapper so that its layouts are also resolved.
 */
package com.bit.communityProperty;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.bit.communityProperty.databinding.ActivityBleSettingBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a local id. SparseIntArray.get returns 0 for a missing key, so
   * local ids start at 1 and 0 means this mapper does not handle the layout.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.activity_ble_setting, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag is the layout name with a _0 suffix. A known layout whose root has
          // any other tag throws instead of returning null.
          if ("layout/activity_ble_setting_0".equals(tag)) {
            return new ActivityBleSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
