// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: a device found by a search.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    public int rssi;
    private final String name;
    private final String address;

    public SearchResult(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
