/*
 * Runs Bluetooth LE scans through a shared singleton and reports the results to the caller's
 * callbacks. searchAllBluetooth resets the previous scan, stores the callback and starts scanning,
 * with an optional timer that stops the scan and delivers the collected list. Without a timer and
 * without a target address, each scan result is forwarded at once. Otherwise results are merged by
 * address into a list that is sorted on every insert. When searchMac is set and matches a device,
 * the scan ends early through the single-device callback. The fields timer, searchMac and the
 * device list are shared by the timer thread and the scan callback.
 */
package com.bit.communityProperty.activity.bluetoothle.BlueApplication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.bit.communityProperty.bean.bluetoothle.SearchBlueDeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class BlueApplication {

  private static BlueApplication blueApplication;
  /**
   * Static, so the count of searches survives when reloadBlutooth replaces the singleton.
   */
  private static int searchTime = 0;
  private BluetoothSearchCallBack directlySearchCallBack;
  private BluetoothSearchAllCallBack directlySearchAllCallBack;
  private String searchMac;
  Timer timer;
  /**
   * 扫描到的蓝牙设备信息
   */
  private ArrayList<SearchBlueDeviceBean> searchBlueDeviceBeanList = new ArrayList<>();
  private ScanCallback scanCallback;

  public static BlueApplication getInstance() {
    if (blueApplication == null) {
      blueApplication = new BlueApplication();
    }
    return blueApplication;
  }

  /**
   * 搜索所有蓝牙设备
   *
   * @param callBack 搜索结果回调
   * @param minute 扫描时长（毫秒），大于0时到时停止扫描
   */
  public void searchAllBluetooth(BluetoothSearchAllCallBack callBack, int minute) {
    searchMac = null;
    reloadBlutooth();
    // Goes through getInstance() because reloadBlutooth may just have swapped the singleton; the
    // callback and the scan then belong to the new instance and not to this one.
    getInstance().directlySearchAllCallBack = callBack;
    getInstance().scanBluetoothDevice(minute);
  }

  /**
   * 重置蓝牙
   */
  private void reloadBlutooth() {
    stopScanning();
    searchBlueDeviceBeanList.clear();
    // Every fourth search drops the singleton for a fresh one: calls 1 to 3 reuse it, and call 4
    // resets the counter to 0 and builds a new instance with an empty list and no scan callback.
    searchTime++;
    if (searchTime == 4) {
      searchTime = 0;
      stopScanning();
      blueApplication = new BlueApplication();
    }
  }

  /**
   * 扫描设备函数回调
   *
   * @param minute 扫描时长（毫秒），大于0时到时停止扫描
   */
  private void scanBluetoothDevice(int minute) {
    // The timer is scheduled before Bluetooth is checked, so the disabled branch below must cancel
    // it again; if minute is 0 or less the scan runs until stopScanning is called.
    if (minute > 0) {
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override public void run() {
          stopScanning();
          stopTimer();
          // With no target address the timer reports everything gathered so far; with one, a null
          // result tells the caller the device was not found in time.
          if (searchMac == null) {

            if (directlySearchAllCallBack != null) {
              directlySearchAllCallBack.OnSearchAllDeviceCallBackTime(searchBlueDeviceBeanList);
            }
          } else {
            if (directlySearchCallBack != null) {
              directlySearchCallBack.OnSearchBludeDeviceCallBack(null);
            }
          }
        }
      }, minute);
    }

    // With the adapter off, both callbacks that are set receive the adapter state and the message
    // "蓝牙不可用", and no scan is started.
    if (!BlueClientManager.getBluetoothAdapter().isEnabled()) {
      stopTimer();
      //处理蓝牙不能用的情况
      if (directlySearchCallBack != null) {
        directlySearchCallBack.OnSearchResultStatic(
            BlueClientManager.getBluetoothAdapter().getState(), "蓝牙不可用");
      }
      if (directlySearchAllCallBack != null) {
        directlySearchAllCallBack.OnSearchResultStatic(
            BlueClientManager.getBluetoothAdapter().getState(), "蓝牙不可用");
      }
      return;
    }

    // A new callback is made for each scan and kept in scanCallback, because stopScan needs the
    // same object that was passed to startScan.
    scanCallback = initGetCallback();
    BlueClientManager.getBluetoothAdapter()
        .getBluetoothLeScanner()
        .startScan(scanCallback);
  }

  /**
   * 停止扫描
   */
  public void stopScanning() {
    // getBluetoothLeScanner returns null when Bluetooth is off, so the LE scan is stopped only
    // when a scanner and a callback both exist; classic discovery is cancelled in either case.
    if (BlueClientManager.getBluetoothAdapter().getBluetoothLeScanner() != null
        && scanCallback != null) {
      BlueClientManager.getBluetoothAdapter()
          .getBluetoothLeScanner()
          .stopScan(scanCallback);
    }

    if (BluetoothAdapter.getDefaultAdapter() == null) return;
    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
  }

  /**
   * 回调函数
   */
  private ScanCallback initGetCallback() {
    return new ScanCallback() {
      @Override public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        //添加蓝牙设备
        if (searchMac == null && timer == null) {
          SearchBlueDeviceBean searchBlueDeviceBean = new SearchBlueDeviceBean();
          searchBlueDeviceBean.setBluetoothDevice(result.getDevice());
          searchBlueDeviceBean.setRssi(Math.abs(result.getRssi()));
          searchBlueDeviceBean.setAddress(result.getDevice().getAddress());
          directlySearchAllCallBack.OnSearchAllDeviceRealTime(searchBlueDeviceBean);
        } else {
          addScanBloothDevice(result.getDevice(), Math.abs(result.getRssi()));
        }
      }

      @Override public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
      }
    };
  }

  /**
   * 添加蓝牙设备到集合
   */
  private void addScanBloothDevice(BluetoothDevice bluetoothDevice, int rssi) {
    boolean isExsit = false;
    for (int i = 0; i < searchBlueDeviceBeanList.size(); i++) {
      // A repeat sighting only refreshes the RSSI in place and does not re-sort the list; only new
      // addresses are inserted and sorted.
      if (searchBlueDeviceBeanList.get(i).getAddress().equals(bluetoothDevice.getAddress())) {
        searchBlueDeviceBeanList.get(i).setRssi(rssi);
        isExsit = true;
        break;
      }
    }
    if (!isExsit) {
      SearchBlueDeviceBean searchBlueDeviceBean = new SearchBlueDeviceBean();
      searchBlueDeviceBean.setBluetoothDevice(bluetoothDevice);
      searchBlueDeviceBean.setRssi(rssi);
      searchBlueDeviceBean.setAddress(bluetoothDevice.getAddress());
      addSearchBlueDeviceBeanList(searchBlueDeviceBean);

      // Addresses are compared case-insensitively with the colons removed, so "AA:BB:CC:DD:EE:FF"
      // matches "aabbccddeeff"; the match is checked only the first time a device is seen.
      if (searchMac != null && searchMac.replace(":", "")
          .equalsIgnoreCase(bluetoothDevice.toString().replace(":", ""))) {
        //关闭定时器
        stopTimer();
        //关闭蓝牙的搜索
        stopScanning();
        if (directlySearchCallBack != null) {
          directlySearchCallBack.OnSearchBludeDeviceCallBack(searchBlueDeviceBean);
        }
        return;
      }
    }

    Log.d("BlueApplication", "searchBlueDeviceBeanList.size()==" + searchBlueDeviceBeanList.size());
  }

  public void addSearchBlueDeviceBeanList(SearchBlueDeviceBean searchBlueDeviceBean) {
    searchBlueDeviceBeanList.add(searchBlueDeviceBean);
    // The list is re-sorted after each insert using SearchBlueDeviceBean's natural ordering.
    Collections.sort(searchBlueDeviceBeanList);
  }

  /**
   * 关闭定时器
   */
  private void stopTimer() {
    //关闭定时器
    if (timer != null) {
      timer.cancel();
      // Nulling the timer also matters to onScanResult, which takes timer == null to mean an
      // untimed scan.
      timer = null;
    }
  }
}
