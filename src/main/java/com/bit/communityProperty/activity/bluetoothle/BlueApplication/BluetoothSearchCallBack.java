/*
 * Callback for a search for one device: the result callback gets the matched device, or null on
 * timeout, and the status callback gets the adapter state.
 */
package com.bit.communityProperty.activity.bluetoothle.BlueApplication;

import com.bit.communityProperty.bean.bluetoothle.SearchBlueDeviceBean;

public interface BluetoothSearchCallBack {
  /**
   * 搜索某个蓝牙设备的回调
   */
  void OnSearchBludeDeviceCallBack(SearchBlueDeviceBean searchBlueDeviceBean);

  /**
   * 蓝牙状态
   */
  void OnSearchResultStatic(int status, String message);
}
