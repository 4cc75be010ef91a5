// Stand-in for the MT BLE SDK's serial-over-BLE link (com.mt.sdk.ble.base), not served by any registry: only the
// members this app calls. No lock is reachable here: connect answers "cannot find device" (1004), and writes fail
// with "not connected".
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;

public class MTSeriaBase {
    private final MTBLEManager manager;
    private CallBack callBack;
    private boolean connected;

    public MTSeriaBase(Context context, MTBLEManager manager) {
        this.manager = manager;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(String mac, int retryTimes, boolean autoConnect, CallBack callBack) {
        this.callBack = callBack;
        connected = false;
        callBack.onConnect(ErroCode.ERROMAP.get(manager.isEnable() ? "cantfinddevice" : "bleunable"));
    }

    public void disConnect() {
        boolean wasConnected = connected;
        connected = false;
        if (wasConnected && callBack != null) {
            callBack.onManualDisConnect(ErroCode.ERROMAP.get("OK"));
        }
    }

    public void addWriteCmdsAction(BLEBaseAction action) {
        fail(action);
    }

    public void addWriteDatasAction(BLEBaseAction action) {
        fail(action);
    }

    private void fail(BLEBaseAction action) {
        if (!connected) {
            action.setStatues(BLEBaseAction.ActionStatues.CANCEL);
            action.onFail(ErroCode.ERROMAP.get("unconnect"));
        }
    }

    public abstract static class CallBack {
        public abstract void onConnect(ErroCode errocode);

        public abstract void reTryConnect(int lasttimes);

        public abstract void onDisConnect(ErroCode errocode);

        public abstract void onManualDisConnect(ErroCode errocode);

        public abstract void onDatasRecive(BluetoothGattCharacteristic rxd_charact, byte[] data_byte);
    }
}
