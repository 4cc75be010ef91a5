/*
 * Declares the success-or-error callback that Bluetooth lock commands report through.
 */
package com.smarthome.bleself.sdk;

public interface IBluetoothApiInterface {
    public static interface IBluetoothApiCallback<T> {
        public void onSuccess(T data);
        public void onFailure(String error_message);
    }
}
