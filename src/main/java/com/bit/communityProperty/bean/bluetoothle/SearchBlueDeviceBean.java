/*
 * Wraps a scanned Bluetooth device with its signal value and address, all filled through setters.
 * Instances order themselves by the stored rssi, so a list of them can be sorted with
 * Collections.sort.
 */
package com.bit.communityProperty.bean.bluetoothle;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备，按信号强度（rssi绝对值，越小越强）排序
 */
public class SearchBlueDeviceBean implements Comparable<SearchBlueDeviceBean> {
    private BluetoothDevice bluetoothDevice;
    private int rssi;
    private String address;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int compareTo(SearchBlueDeviceBean o) {
        // Sorts ascending by the raw stored rssi. With 40 and 70 the result is 40 - 70 = -30, so
        // the 40 entry comes first. Equal values give 0 and keep no further order.
        return rssi - o.rssi;
    }
}
