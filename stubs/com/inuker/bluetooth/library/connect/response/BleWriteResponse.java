// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: the write result
// (code 0 = success).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
