// Stand-in for the NERtc SDK's shared worker threads (com.netease.lava.nertc.impl), not served by any registry:
// only the members the tree's SDK classes call — one background "misc" thread with its Handler.
package com.netease.lava.nertc.impl;

import android.os.Handler;
import android.os.HandlerThread;

public class SharedThread extends HandlerThread {
    private static SharedThread misc;
    private Handler handler;

    private SharedThread(String name) {
        super(name);
    }

    public static synchronized SharedThread getMisc() {
        if (misc == null) {
            misc = new SharedThread("nertc-misc");
            misc.start();
            misc.handler = new Handler(misc.getLooper());
        }
        return misc;
    }

    public Handler getHandler() {
        return handler;
    }
}
