// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: the connect result
// (code 0 = success) with the peer's GATT profile.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
