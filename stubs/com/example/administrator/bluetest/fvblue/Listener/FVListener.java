// Stand-in for the fvblue door SDK's listener (com.example.administrator.bluetest.fvblue.Listener), not served by
// any registry: unlock results and downloaded key packages.
package com.example.administrator.bluetest.fvblue.Listener;

import com.example.administrator.bluetest.fvblue.http.bean.Key;

import java.util.List;

public interface FVListener {
    void onDeviceUnLock(boolean success);

    default void onGetKeyPackage(List<Key> keys) {
    }
}
