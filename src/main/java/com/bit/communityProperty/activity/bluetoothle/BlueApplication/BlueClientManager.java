/*
 * Lazily caches the system BluetoothManager from the application context and returns its adapter
 * on each call; on hardware without Bluetooth the adapter is null.
 */
package com.bit.communityProperty.activity.bluetoothle.BlueApplication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.bit.communityProperty.BaseApplication;

/**
 * 蓝牙管理
 */
public class BlueClientManager {

  private static BluetoothManager bluetoothManager;
  public static BluetoothAdapter getBluetoothAdapter() {
    if (bluetoothManager == null) {
      bluetoothManager = (BluetoothManager) BaseApplication.getInstance()
          .getSystemService(Context.BLUETOOTH_SERVICE);
    }
    return bluetoothManager.getAdapter();
  }
}
