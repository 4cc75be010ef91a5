/*
 * Read-characteristic action. A caller overrides onReadDatas to receive the characteristic and the
 * bytes read, and getCharact returns the stored characteristic.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

public class ReadCharactAction extends BLEBaseAction {

    private BluetoothGattCharacteristic charact;

    public BluetoothGattCharacteristic getCharact() {
        return charact;
    }

    public void onReadDatas(BluetoothGattCharacteristic charact, byte[] datas) {
    }

    /**
     * Protected, so only subclasses and classes in this package can create one.
     */
    protected ReadCharactAction() {
        super(null, null);
    }
}
