/*
 * Lazily creates a single shared BluetoothClient from the application context. Locking with a
 * second null check stops two threads from both creating one on first use.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import com.bit.communityProperty.BaseApplication;
import com.inuker.bluetooth.library.BluetoothClient;

/**
 * 蓝牙客户端管理，全局只用一个BluetoothClient
 */
public class ClientManager {

    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(BaseApplication.getInstance());
                }
            }
        }
        return mClient;
    }
}
