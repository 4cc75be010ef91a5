/*
 * Declares the success-or-error callback that server request wrappers report through.
 */
package com.smarthome.bleself.sdk;

public interface IServerApiInterface {
    public static interface IServerApiCallback<T> {
        public void onSuccess(T data);
        public void onFailure(String error_message);
    }
}
