// Stand-in for the MT BLE SDK's serial-over-BLE link (com.mt.sdk.ble.base), not served by any registry: only the
// members this app calls, done over Android's own Bluetooth LE calls, so that under Robolectric a run plays the
// device's side through the shadows. connect looks for the address with the LE scan (SCAN_TIME a try, then its
// retries; "cannot find device" (1004) when nobody answers), connects its GATT, discovers the services and subscribes
// to the serial service's notifying characteristic before answering onConnect with code 0. The SDK's own service and
// characteristic UUIDs are not in the tree: the serial service is the first one that offers a writable and a notifying
// characteristic, and those two carry the link. Actions run one at a time, written in the action's blocks: a command
// (AT commands, the pin) then waits for the device's reply, handed to its onReciveDatas (onFail "timeout" after its
// option's time-out); a data frame is done once written. What else the device notifies goes to onDatasRecive; a link
// the device drops answers onDisConnect, disConnect closes it and answers onManualDisConnect. Callbacks run on the
// main thread.
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.UUID;

/**
 * Every step that touches the link runs on the main-thread handler, so the queue, the running
 * action, the scan and the GATT handle only ever change on one thread, in order. Only connected is
 * volatile, so that isConnected can be read from other threads. Each GATT or scan callback posts
 * itself back to that handler, and it does nothing once its gatt or scan is no longer the current
 * one, so a closed link stays silent. With retryTimes 2 the scan runs up to three times, and
 * reTryConnect gets 2 and then 1 before onConnect reports cantfinddevice.
 */
public class MTSeriaBase {
    private static final int SCAN_TIME = 2000;
    private static final UUID NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final MTBLEManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<BLEBaseAction> actions = new ArrayDeque<>();
    private CallBack callBack;
    private ScanCallback finding;
    private Runnable findEnd;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic txd;
    private BluetoothGattCharacteristic rxd;
    private BLEBaseAction running;
    private final Runnable replyTimeout = () -> fail(ErroCode.ERROMAP.get("timeout"));
    private volatile boolean connected;

    public MTSeriaBase(Context context, MTBLEManager manager) {
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(String mac, int retryTimes, boolean autoConnect, CallBack callBack) {
        this.callBack = callBack;
        handler.post(() -> {
            BluetoothLeScanner scanner = manager.isEnable() ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
            if (scanner == null) {
                callBack.onConnect(ErroCode.ERROMAP.get("bleunable"));
            } else if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
                callBack.onConnect(ErroCode.ERROMAP.get("macerro"));
            } else {
                find(scanner, mac, retryTimes, autoConnect);
            }
        });
    }

    private void find(BluetoothLeScanner scanner, String mac, int lasttimes, boolean autoConnect) {
        ScanCallback seen = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> {
                    if (finding == this) {
                        stopFinding();
                        gatt = result.getDevice().connectGatt(context, autoConnect, link);
                        gatt.connect();
                    }
                });
            }
        };
        finding = seen;
        findEnd = () -> {
            stopFinding();
            if (lasttimes > 0) {
                callBack.reTryConnect(lasttimes);
                find(scanner, mac, lasttimes - 1, autoConnect);
            } else {
                callBack.onConnect(ErroCode.ERROMAP.get("cantfinddevice"));
            }
        };
        handler.postDelayed(findEnd, SCAN_TIME);
        scanner.startScan(Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(mac).build()),
                new ScanSettings.Builder().build(), seen);
    }

    private void stopFinding() {
        handler.removeCallbacks(findEnd);
        if (finding != null && manager.isEnable()) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(finding);
        }
        finding = null;
    }

    public void disConnect() {
        handler.post(() -> {
            boolean open = connected || gatt != null || finding != null;
            stopFinding();
            close();
            if (open && callBack != null) {
                callBack.onManualDisConnect(ErroCode.ERROMAP.get("OK"));
            }
        });
    }

    public void addWriteCmdsAction(BLEBaseAction action) {
        handler.post(() -> add(action));
    }

    public void addWriteDatasAction(BLEBaseAction action) {
        handler.post(() -> add(action));
    }

    private void add(BLEBaseAction action) {
        if (!connected) {
            action.setStatues(BLEBaseAction.ActionStatues.CANCEL);
            action.onFail(ErroCode.ERROMAP.get("unconnect"));
            return;
        }
        actions.add(action);
        if (running == null) {
            next();
        }
    }

    /** Starts the next action waiting, if none runs. */
    private void next() {
        running = actions.poll();
        if (running != null) {
            running.setStatues(BLEBaseAction.ActionStatues.RUNING);
            running.onStart();
            writeBlock();
        }
    }

    /** Writes the running action's next block; once all are written, a command waits for its reply. */
    private void writeBlock() {
        BLEBaseAction action = running;
        byte[] block = action instanceof WriteCharactWithAckAction ? ((WriteCharactWithAckAction) action).getPerdatas()
                : ((WriteCharactAction) action).getPerdatas();
        if (block != null) {
            txd.setValue(block);
            if (!gatt.writeCharacteristic(txd)) {
                fail(ErroCode.ERROMAP.get("unknow"));
            }
        } else if (action instanceof WriteCharactWithAckAction) {
            handler.postDelayed(replyTimeout, action.getOption().getTimeout());
        } else {
            action.setStatues(BLEBaseAction.ActionStatues.DONE);
            running = null;
            action.onSuccess();
            next();
        }
    }

    private void fail(ErroCode erro) {
        BLEBaseAction action = running;
        running = null;
        if (action != null) {
            action.setStatues(BLEBaseAction.ActionStatues.DONE);
            action.onFail(erro);
            next();
        }
    }

    /** Closes the link and cancels the actions it carried. */
    private void close() {
        connected = false;
        handler.removeCallbacks(replyTimeout);
        if (running != null) {
            actions.addFirst(running);
            running = null;
        }
        for (BLEBaseAction action; (action = actions.poll()) != null; ) {
            action.setStatues(BLEBaseAction.ActionStatues.CANCEL);
            action.onCancel();
        }
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            g.close();
        }
    }

    /** The serial service: the first one with a writable and a notifying characteristic. */
    private boolean pickSerial(BluetoothGatt g) {
        for (BluetoothGattService service : g.getServices()) {
            txd = null;
            rxd = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (txd == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    txd = c;
                } else if (rxd == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    rxd = c;
                }
            }
            if (txd != null && rxd != null) {
                return true;
            }
        }
        return false;
    }

    private void connectFailed(String erro) {
        close();
        callBack.onConnect(ErroCode.ERROMAP.get(erro));
    }

    private void linked() {
        connected = true;
        callBack.onConnect(ErroCode.ERROMAP.get("OK"));
    }

    private final BluetoothGattCallback link = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && !connected) {
                    if (!g.discoverServices()) {
                        connectFailed("connnectfail");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean was = connected;
                    close();
                    if (was) {
                        callBack.onDisConnect(ErroCode.ERROMAP.get("unforturedis"));
                    } else {
                        callBack.onConnect(ErroCode.ERROMAP.get("connnectfail"));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS || !pickSerial(g)) {
                    connectFailed("getcharacterro");
                } else if (!g.setCharacteristicNotification(rxd, true)) {
                    connectFailed("enablenotifyerro");
                } else {
                    BluetoothGattDescriptor config = rxd.getDescriptor(NOTIFY_CONFIG);
                    if (config == null) {
                        linked();
                    } else {
                        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (!g.writeDescriptor(config)) {
                            connectFailed("enablenotifyerro");
                        }
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g == gatt && !connected) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        linked();
                    } else {
                        connectFailed("enablenotifyerro");
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> {
                if (g != gatt || running == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeBlock();
                } else {
                    fail(ErroCode.ERROMAP.get("unknow"));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue().clone();
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (running instanceof WriteCharactWithAckAction && handler.hasCallbacks(replyTimeout)) {
                    handler.removeCallbacks(replyTimeout);
                    WriteCharactWithAckAction action = (WriteCharactWithAckAction) running;
                    running = null;
                    action.setStatues(BLEBaseAction.ActionStatues.DONE);
                    action.onReciveDatas(c, value);
                    next();
                } else {
                    callBack.onDatasRecive(c, value);
                }
            });
        }
    };

    public abstract static class CallBack {
        public abstract void onConnect(ErroCode errocode);

        public abstract void reTryConnect(int lasttimes);

        public abstract void onDisConnect(ErroCode errocode);

        public abstract void onManualDisConnect(ErroCode errocode);

        public abstract void onDatasRecive(BluetoothGattCharacteristic rxd_charact, byte[] data_byte);
    }
}
