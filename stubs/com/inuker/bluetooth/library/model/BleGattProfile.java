// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: a peer's GATT services.
package com.inuker.bluetooth.library.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<BleGattService> services = new ArrayList<>();

    public List<BleGattService> getServices() {
        return services;
    }

    public BleGattService getService(UUID uuid) {
        for (BleGattService service : services) {
            if (service.getUUID().equals(uuid)) {
                return service;
            }
        }
        return null;
    }
}
