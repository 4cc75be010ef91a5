// Stand-in for the fvblue door SDK's BLE manager (com.example.administrator.bluetest.fvblue.bluemanager), not served
// by any registry: only the members this app calls. No door reader is reachable here, so every unlock is answered
// "not unlocked" on the main thread.
package com.example.administrator.bluetest.fvblue.bluemanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.example.administrator.bluetest.fvblue.bluemanager.Listener.BuleListener;
import com.example.administrator.bluetest.fvblue.http.bean.Key;

public class FVBuleManager {
    private static FVBuleManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BuleListener buleListener;

    public static FVBuleManager getInstance() {
        if (instance == null) {
            instance = new FVBuleManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void setBuleListener(BuleListener listener) {
        buleListener = listener;
    }

    /** Unlocks the nearest reader the key opens. */
    public void UnLock(Key key) {
        answer(key);
    }

    /** Unlocks the reader with the given MAC address. */
    public void ImmediateUnLock(Key key, String mac) {
        answer(key);
    }

    private void answer(Key key) {
        BuleListener listener = buleListener;
        if (listener != null) {
            handler.post(() -> listener.UnLock(false, key, 0));
        }
    }

    public void destroy() {
        buleListener = null;
    }
}
