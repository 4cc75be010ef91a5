/*
 * Decides at call time which IHardwareEarback to hand out, by checking Build.BRAND and
 * Build.MANUFACTURER after lower-casing them. A missing AudioKit class is only logged as a warning
 * and leads to the no-op implementation. Both non-null results are shared singletons built with
 * the first context they receive.
 */
package com.netease.lava.nertc.vendor.earback;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.netease.lava.api.Trace;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;

/**
 * 华为设备上根据 AudioKit 类是否存在选择耳返实现，非华为设备返回 null。
 */

public class VendorAudioKitFactory {
    public static IHardwareEarback createHardwareEarbackInstance(Context ctx){
        // Substring match, so any brand or manufacturer containing "huawei" in any letter case
        // qualifies.
        if (Build.BRAND.toLowerCase().contains("huawei") || Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            Class audioKitClass = null;
            try {
                audioKitClass = Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKit");
                Trace.w("VendorAudioKitFactory" , "Class :" + audioKitClass);
            } catch (ClassNotFoundException e) {
                Trace.w("VendorAudioKitFactory","exception:  :" + Log.getStackTraceString(e) + " class: " + audioKitClass);
            }
            if(audioKitClass!= null){
                return HuaweiEarbackImpl.getInstance(ctx);
            }else {
                return HuaweiEmptyImpl.getInstance(ctx);
            }
        }
        return null;
    }
}
