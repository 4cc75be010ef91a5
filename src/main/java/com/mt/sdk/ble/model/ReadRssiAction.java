/*
 * RSSI read action whose extra onSuccess(int) overload, empty here, takes the rssi value.
 */
package com.mt.sdk.ble.model;

public class ReadRssiAction extends BLEBaseAction {

    public void onSuccess(int rssi) {
    }

    protected ReadRssiAction() {
        super(null, null);
    }

}
