// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: only the members this app calls,
// done over Android's own Bluetooth LE calls, so that under Robolectric a run plays the device's side through the
// shadows. A search reports what the phone's LE scan sees (BluetoothLeScanner) and stops after its duration; connect
// looks for the address with the LE scan and, once seen, connects its GATT and answers with the services it offers
// (REQUEST_FAILED if it is not seen within the connect time-out or offers none); notify subscribes to a characteristic
// and hands on what the device notifies; write/writeNoRsp write the bytes to the characteristic. Callbacks run on the
// main thread, as the library's do.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private final Map<String, Link> links = new HashMap<>();
    private SearchResponse searching;
    private ScanCallback scan;
    private Runnable searchEnd;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Link connected = links.get(mac);
        BluetoothLeScanner scanner = scanner();
        if (connected != null || scanner == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            handler.post(() -> response.onResponse(connected != null ? REQUEST_SUCCESS : REQUEST_FAILED,
                    connected != null ? connected.profile() : null));
            return;
        }
        Link link = new Link(mac, response);
        scanner.startScan(Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(mac).build()),
                new ScanSettings.Builder().build(), link.seen);
        // Only the connect time-out from the options is used: no connect or service-discovery
        // retries are made, unlike BluetoothKit, which retries as the options set.
        handler.postDelayed(link.timeout, options.getConnectTimeout());
    }

    public void disconnect(String mac) {
        Link link = links.remove(mac);
        if (link != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.character(service, character);
        // Only setCharacteristicNotification is called, with no write to the characteristic's
        // client configuration descriptor, which BluetoothKit also writes so that the device
        // starts notifying.
        boolean ok = c != null && link.gatt.setCharacteristicNotification(c, true);
        if (ok) {
            link.notifies.put(character, response);
        }
        handler.post(() -> response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, response);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, response);
    }

    private void write(String mac, UUID service, UUID character, byte[] value, int type, BleWriteResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.character(service, character);
        boolean ok = false;
        if (c != null) {
            c.setWriteType(type);
            c.setValue(value);
            ok = link.gatt.writeCharacteristic(c);
        }
        // The code tells only whether the write could be started, not the device's write callback,
        // unlike BluetoothKit, which answers once the write completes.
        int code = ok ? REQUEST_SUCCESS : REQUEST_FAILED;
        handler.post(() -> response.onResponse(code));
    }

    /**
     * Does nothing here, unlike BluetoothKit, which drops the device's queued requests of the
     * given type.
     */
    public void clearRequest(String mac, int type) {
    }

    /**
     * Does nothing here, unlike BluetoothKit, which refreshes the device's GATT cache.
     */
    public void refreshCache(String mac) {
    }

    /**
     * Only one LE scan runs for the whole duration, whatever the request asks for, unlike
     * BluetoothKit, which runs the request's classic and LE search tasks in turn.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();
                SearchResult found = new SearchResult(name == null ? "" : name, device.getAddress(), result.getRssi());
                handler.post(() -> {
                    if (searching == response) {
                        response.onDeviceFounded(found);
                    }
                });
            }
        };
        searching = response;
        scan = callback;
        searchEnd = () -> {
            stopScan(callback);
            searching = null;
            response.onSearchStopped();
        };
        handler.post(response::onSearchStarted);
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.startScan(callback);
        }
        handler.postDelayed(searchEnd, request.getDuration());
    }

    public void stopSearch() {
        if (searching != null) {
            SearchResponse response = searching;
            searching = null;
            stopScan(scan);
            handler.removeCallbacks(searchEnd);
            response.onSearchCanceled();
        }
    }

    public boolean isBleSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        boolean opened = adapter.enable();
        if (opened) {
            // Listeners hear only of switching on through this method, unlike BluetoothKit, which
            // also reports adapter state changes made elsewhere.
            for (BluetoothStateListener l : new ArrayList<>(stateListeners)) {
                handler.post(() -> l.onBluetoothStateChanged(true));
            }
        }
        return opened;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private static void stopScan(ScanCallback callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    /** One device: found by the scan, then its GATT connection, services and subscriptions. */
    private class Link extends BluetoothGattCallback {
        final String mac;
        final Map<UUID, BleNotifyResponse> notifies = new HashMap<>();
        BleConnectResponse connecting;
        BluetoothGatt gatt;
        final Runnable timeout = () -> answer(REQUEST_FAILED);
        final ScanCallback seen = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> reach(result.getDevice()));
            }
        };

        Link(String mac, BleConnectResponse connecting) {
            this.mac = mac;
            this.connecting = connecting;
        }

        void reach(BluetoothDevice device) {
            stopScan(seen);
            if (connecting != null && gatt == null) {
                gatt = device.connectGatt(context, false, this);
                gatt.connect();
            }
        }

        void answer(int code) {
            stopScan(seen);
            handler.removeCallbacks(timeout);
            BleConnectResponse response = connecting;
            connecting = null;
            if (response == null) {
                return;
            }
            if (code == REQUEST_SUCCESS) {
                links.put(mac, this);
            } else if (gatt != null) {
                gatt.close();
            }
            response.onResponse(code, code == REQUEST_SUCCESS ? profile() : null);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && connecting != null && !g.discoverServices()) {
                    answer(REQUEST_FAILED);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    links.remove(mac, this);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> answer(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            handler.post(() -> {
                BleNotifyResponse response = notifies.get(c.getUuid());
                if (response != null) {
                    response.onNotify(c.getService().getUuid(), c.getUuid(), value);
                }
            });
        }

        BluetoothGattCharacteristic character(UUID service, UUID character) {
            BluetoothGattService s = gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        BleGattProfile profile() {
            BleGattProfile profile = new BleGattProfile();
            for (BluetoothGattService s : gatt.getServices()) {
                BleGattService service = new BleGattService(s.getUuid());
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    service.getCharacters().add(new BleGattCharacter(c.getUuid()));
                }
                profile.getServices().add(service);
            }
            return profile;
        }
    }
}
