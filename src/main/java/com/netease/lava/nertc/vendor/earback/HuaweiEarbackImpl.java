/*
 * Provides hardware ear-back through an AudioKit karaoke feature, kept as one shared instance. The
 * constructor registers a callback, initializes the kit and requests the karaoke feature object.
 * The kit later reports through the callback, which sets mState and isPlatformSupported. Support
 * therefore reads false until a positive result arrives. Start, stop and volume calls go to the
 * feature object and return -1 when it is null or throws.
 */
package com.netease.lava.nertc.vendor.earback;

import android.content.Context;

import com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit;
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit;
import com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;

//基于华为 AudioKit 卡拉OK 能力的硬件耳返实现
public class HuaweiEarbackImpl implements IHardwareEarback {
    public static final int HW_AUDIOKIT_NOT_SUPPORTED = 0;
    public static final int HW_AUDIOKIT_READY = 1;
    public static final int HW_AUDIOKIT_RELEASED = 2;
    public static final int HW_AUDIOKIT_KARAOKE_READY = 3;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile HuaweiEarbackImpl mInstance = null;
    private boolean isPlatformSupported = false;
    /**
     * -1 until the first callback result; the callback then writes READY, KARAOKE_READY or
     * NOT_SUPPORTED here.
     */
    private int mState = -1;
    HwAudioKaraokeFeatureKit mHwAudioKaraokeFeatureKit;
    private IAudioKitCallback callBack;
    private Context mContext;
    HwAudioKit mHwAudioKit;

    /**
     * Only the context of the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static HuaweiEarbackImpl getInstance(Context ctx) {
        if (mInstance == null) {
            synchronized (HuaweiEarbackImpl.class) {
                if (mInstance == null) {
                    mInstance = new HuaweiEarbackImpl(ctx);
                }
            }
        }
        return mInstance;
    }

    /**
     * Exceptions are printed and swallowed. If construction or initialize throws, the feature
     * object stays null and the control methods return -1.
     */
    private HuaweiEarbackImpl(Context ctx) {
        try {
            callBack = new IAudioKitCallback() {
                public void onResult(int resultType) {
                    try {
                        // Result 0 asks the kit whether karaoke is supported, and 1000 marks it
                        // supported outright. Any other result sets the state to not supported but
                        // leaves isPlatformSupported unchanged, so an earlier true value stays
                        // true.
                        switch (resultType) {
                            // AudioKit 初始化成功
                            case 0:
                                mState = HW_AUDIOKIT_READY;
                                isPlatformSupported = mHwAudioKit.isFeatureSupported(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
                                break;
                            // 卡拉OK 特性可用
                            case 1000:
                                mState = HW_AUDIOKIT_KARAOKE_READY;
                                isPlatformSupported = true;
                                break;
                            default:
                                mState = HW_AUDIOKIT_NOT_SUPPORTED;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mContext = ctx;
            mHwAudioKit = new HwAudioKit(mContext, callBack);
            mHwAudioKit.initialize();
            // The feature is requested right after initialize, without waiting for the callback to
            // report readiness.
            mHwAudioKaraokeFeatureKit = (HwAudioKaraokeFeatureKit) mHwAudioKit.createFeature(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the kit and the feature object when this instance is finalized; no other method
     * here releases them.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mHwAudioKit != null) {
            mHwAudioKit.destroy();
        }
        if (mHwAudioKaraokeFeatureKit != null) {
            mHwAudioKaraokeFeatureKit.destroy();
        }
        super.finalize();
    }

    /**
     * Whether hardware ear-back is supported
     */
    @Override
    public boolean isEarBackSupported() {
        return isPlatformSupported;
    }

    /**
     * Sets the ear-back vocal volume
     * @param volume 100 keeps the original volume of the voice
     */
    @Override
    public int setEarBackVolume(int volume){
        try {
            if(mHwAudioKaraokeFeatureKit== null){
                return -1;
            }
            // Passes the volume through unchanged; there is no range check here.
            return mHwAudioKaraokeFeatureKit.setParameter(
                    HwAudioKaraokeFeatureKit.ParameName.CMD_SET_VOCAL_VOLUME_BASE, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startHardwareEarBack() {
        try {
            if(mHwAudioKaraokeFeatureKit== null){
                return -1;
            }
            int ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(true);
            // Volume 100 is applied on every start. Its return value is ignored, so only the
            // enable result reaches the caller.
            setEarBackVolume(100);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int stopHardwareEarBack() {
        try {
            if(mHwAudioKaraokeFeatureKit== null){
                return -1;
            }
            return mHwAudioKaraokeFeatureKit.enableKaraokeFeature(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
