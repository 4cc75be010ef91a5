// Stand-in for the MT BLE SDK's manager (com.mt.sdk.ble), not served by any registry: only the members this app
// calls. Whether Bluetooth is on comes from the phone's BluetoothAdapter.
package com.mt.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class MTBLEManager {
    private static MTBLEManager instance;
    private final BluetoothAdapter adapter;

    private MTBLEManager(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized MTBLEManager getInstance(Context context) {
        if (instance == null) {
            instance = new MTBLEManager(context);
        }
        return instance;
    }

    public boolean isEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enable(boolean enable) {
        if (adapter == null) {
            return;
        }
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }
}
