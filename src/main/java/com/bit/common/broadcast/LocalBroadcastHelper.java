/*
 * Thin wrapper over the in-app LocalBroadcastManager. Each getInstance call builds a new wrapper
 * around the manager for the given context. register and registerReceiver forward to the same
 * registration, and send delivers only inside the app.
 */
package com.bit.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 应用内广播 (LocalBroadcastManager)
 */
public class LocalBroadcastHelper {
    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public boolean send(Intent intent) {
        // Returns the manager's result, which is true when at least one registered receiver
        // matched.
        return manager.sendBroadcast(intent);
    }
}
