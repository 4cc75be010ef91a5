// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: told when Bluetooth is
// switched on or off.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
