// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: one GATT characteristic.
package com.inuker.bluetooth.library.model;

import java.util.UUID;

public class BleGattCharacter {
    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "BleGattCharacter{uuid=" + uuid + "}";
    }
}
