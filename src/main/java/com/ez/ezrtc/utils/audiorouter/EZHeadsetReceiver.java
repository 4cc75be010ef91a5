/*
 * Forwards every headset-plug, becoming-noisy, SCO audio state, Bluetooth adapter state, adapter
 * connection and A2DP connection broadcast unchanged to the subclass's onPackageChanged, and
 * registers or unregisters itself against one stored context.
 */
package com.ez.ezrtc.utils.audiorouter;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public abstract class EZHeadsetReceiver extends BroadcastReceiver {

    private boolean mIsRegistered = false;
    private Context mContext;

    protected abstract void onPackageChanged(Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        onPackageChanged(intent);
    }

    /**
     * Synchronized and guarded by the flag, so a second call is ignored and the first context is
     * kept for unregister.
     */
    public synchronized void register(Context context) {
        if (!mIsRegistered) {
            mIsRegistered = true;
            mContext = context;
            registerUserPresentReceiver();
        }
    }

    private void registerUserPresentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(this, filter);
    }

    /**
     * Does nothing unless registered; clearing the context afterwards lets a later register store
     * a new one.
     */
    public synchronized void unregister() {
        if (mIsRegistered) {
            mIsRegistered = false;
            mContext.unregisterReceiver(this);
            mContext = null;
        }
    }
}
