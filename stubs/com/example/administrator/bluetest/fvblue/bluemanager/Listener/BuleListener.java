// Stand-in for the fvblue door SDK's BLE listener (com.example.administrator.bluetest.fvblue.bluemanager.Listener),
// not served by any registry: the unlock result of one key.
package com.example.administrator.bluetest.fvblue.bluemanager.Listener;

import com.example.administrator.bluetest.fvblue.http.bean.Key;

public interface BuleListener {
    void UnLock(boolean success, Key key, int deviceType);
}
