// Stand-in for BluetoothKit (com.inuker.bluetooth.library), not served by any registry: only the members this app calls.
// No BLE peer is reachable here: connect/notify/write answer REQUEST_FAILED, a search starts, finds nothing and stops
// after its duration. Callbacks run on the main thread, as the library's do.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private SearchResponse searching;
    private Runnable searchEnd;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED, null));
    }

    public void disconnect(String mac) {
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED));
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED));
    }

    public void clearRequest(String mac, int type) {
    }

    public void refreshCache(String mac) {
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        searching = response;
        searchEnd = () -> {
            searching = null;
            response.onSearchStopped();
        };
        handler.post(response::onSearchStarted);
        handler.postDelayed(searchEnd, request.getDuration());
    }

    public void stopSearch() {
        if (searching != null) {
            SearchResponse response = searching;
            searching = null;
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
}
