package com.bit.communityProperty.activity.bluetoothle.BlueApplication;

import com.bit.communityProperty.bean.bluetoothle.SearchBlueDeviceBean;

import java.util.ArrayList;

/**
 * 查找所有蓝牙设备回调
 */

public interface BluetoothSearchAllCallBack {
    /**
     * 回调搜索的所有蓝牙设备
     *
     * @param searchBlueDeviceBeanArrayList 扫描到的设备列表
     */
    void OnSearchAllDeviceCallBackTime(ArrayList<SearchBlueDeviceBean> searchBlueDeviceBeanArrayList);

    /**
     * 蓝牙状态
     *
     * @param status 蓝牙适配器状态
     * @param message 状态说明
     */
    void OnSearchResultStatic(int status, String message);

    /**
     * 扫描到一个设备回调
     */
    void OnSearchAllDeviceRealTime(SearchBlueDeviceBean searchBlueDeviceBean);
}
