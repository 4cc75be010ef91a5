/*
 * Descriptor-read action; getDescriptor returns the stored descriptor, and the base class supplies
 * type, option, status and the callback hooks.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattDescriptor;

public class ReadDescriptorAction extends BLEBaseAction {

    private BluetoothGattDescriptor descriptor;

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    protected ReadDescriptorAction() {
        super(null, null);
    }

}
