/*
 * Static helpers for Bluetooth adapter state and for commands sent to a door lock. The two adapter
 * methods use the instance returned by MTBLEManager.getInstance. Each lock command builds a fresh
 * BleDoorDataControl, so this class keeps nothing between calls. The caller's
 * IBluetoothApiCallback is passed straight through, and the result arrives there rather than as a
 * return value.
 */
package com.smarthome.bleself.sdk;

import android.content.Context;

import com.mt.sdk.ble.MTBLEManager;
import com.smarthome.bleself.sdk.ble.BleDoorDataControl;

public class BluetoothApiAction {
    public static boolean bluetoothActionIsEnable(Context mContext) {
        MTBLEManager mMTBLEManager = MTBLEManager.getInstance(mContext);

        // A missing manager also yields false, so false cannot tell a disabled adapter apart from
        // an unavailable manager.
        if (mMTBLEManager != null) {
            return mMTBLEManager.isEnable();
        }

        return false;
    }

    public static boolean bluetoothActionSetEnable(Context mContext, boolean enable) {
        MTBLEManager mMTBLEManager = MTBLEManager.getInstance(mContext);

        if (mMTBLEManager != null) {
            mMTBLEManager.enable(enable);
            // True only means a manager was found and enable was called with the requested flag;
            // the adapter state is not read back.
            return true;
        }

        return false;
    }

    public static void bluetoothActionUnlock(String macdress, String pinAll, Context mContext,
                                             final IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
        // A new control object is created per call and not kept, so separate commands never share
        // one instance.
        BleDoorDataControl mBleDoorDataControl = new BleDoorDataControl(mContext);
        // macdress and pinAll go through unvalidated, with fixed byte constants and two true
        // flags.
        mBleDoorDataControl.send_Comm_Unlock(macdress, pinAll, (byte) 1, (byte) 1, (byte) 8, true, true, callback);
    }

    public static void bluetoothActionModifyPin(String macdress, String pinAll, String pinNew, Context mContext,
                                                final IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
        BleDoorDataControl mBleDoorDataControl = new BleDoorDataControl(mContext);
        mBleDoorDataControl.send_Comm_SetUersPin(macdress, pinAll, (byte) 1, pinNew, true, true, callback);
    }

    public static void bluetoothActionGetVersion(String macdress, String pinAll, Context mContext,
                                                 final IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
        BleDoorDataControl mBleDoorDataControl = new BleDoorDataControl(mContext);
        mBleDoorDataControl.send_Comm_QryLockInfo(macdress, pinAll, (byte) 1, true, true, callback);
    }

    public static void bluetoothActionReset(String macdress, String pinAll, Context mContext,
                                            final IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
        BleDoorDataControl mBleDoorDataControl = new BleDoorDataControl(mContext);
        mBleDoorDataControl.send_Comm_Reset(macdress,  pinAll, (byte) 1, true, true, callback);
    }

    public static void bluetoothActionDur(String macdress, String pinAll, byte pwdDur, Context mContext,
                                          final IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
        BleDoorDataControl mBleDoorDataControl = new BleDoorDataControl(mContext);
        mBleDoorDataControl.send_Comm_SetActionDur(macdress, pinAll, (byte) 1, pwdDur, true, true, callback);
    }
}
