/*
 * A no-op ear-back implementation: it reports unsupported, and every control call does nothing and
 * returns 0. It is held as a single shared instance.
 */
package com.netease.lava.nertc.vendor.earback;

import android.content.Context;

import com.netease.lava.webrtc.voiceengine.IHardwareEarback;

//不具备华为厂商耳返能力时返使用的实现
public class HuaweiEmptyImpl implements IHardwareEarback {
    private static volatile HuaweiEmptyImpl mInstance = null;
    private HuaweiEmptyImpl(Context ctx) {
    }

    public static HuaweiEmptyImpl getInstance(Context ctx) {
        if (mInstance == null) {
            // Locks on HuaweiEarbackImpl.class, the same monitor that class's getInstance uses, so
            // the two singletons are never created at the same time.
            synchronized (HuaweiEarbackImpl.class) {
                if (mInstance == null) {
                    mInstance = new HuaweiEmptyImpl(ctx);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean isEarBackSupported() {
        return false;
    }

    @Override
    public int setEarBackVolume(int volume) {
        return 0;
    }

    @Override
    public int startHardwareEarBack() {
        return 0;
    }

    @Override
    public int stopHardwareEarBack() {
        return 0;
    }
}
