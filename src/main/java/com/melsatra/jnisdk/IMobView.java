/*
 * Wraps one native view (media session) that is created from an existing IMobUser's handle. It
 * offers camera viewing and outgoing audio, and it forwards connection, media, traffic and error
 * callbacks to a replaceable sink. Its lifecycle works like the user's: the handle is set at
 * construction and released once by destroy() or finalize().
 */
package com.melsatra.jnisdk;

import com.gViewerX.util.LogUtils;

public class IMobView implements MobClientSink.IMobViewSink {
	/**
	 * Native view handle; 0 means released or never created, and destroy() checks for that.
	 */
	int mHandle = 0;

	/**
	 * native methods of IMobView
	 */
	private native int nativeCreateView(int hUser);
	private native int nativeViewCamera(int nHandle, int dwDeviceID, int nViewType);
	private native int nativeSendAudioData(int nHandle, byte[] pData, int nLen);
	private native int nativeDestroyView(int nHandle);

	private MobClientSink.IMobViewSink mNativeSink;

	public IMobView(IMobUser iMobUser, MobClientSink.IMobViewSink sink) {
		mNativeSink = sink;
		LogUtils.i("IMobView.clazz--->>>construct iMobUser.mHandle:"+iMobUser.mHandle);
		// The user's handle is read at construction time, so the user must already hold a live
		// handle. A user destroyed earlier would pass 0 here.
		mHandle = nativeCreateView(iMobUser.mHandle);
	}

	public void setSink(MobClientSink.IMobViewSink sink) {
		mNativeSink = sink;
	}

    @Override
    protected void finalize() {
	    try {
            // Any error from the superclass finalizer is printed and swallowed, so the native view
            // is still released.
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

		destroy();
    }

	public void destroy() {
		// Zeroing the handle after release keeps a second destroy() or finalize() from freeing it
		// again.
		if (mHandle != 0) {
		    nativeDestroyView(mHandle);
		    mHandle = 0;
		}
	}

    public int viewCamera(int dwDeviceID, int nViewType) {
        return nativeViewCamera(mHandle, dwDeviceID, nViewType);
    }

    public int sendAudioData(byte[] pData, int nLen) {
        // nLen is passed apart from the array, and no check ties it to pData.length.
        return nativeSendAudioData(mHandle, pData, nLen);
    }

    //implement MobClientSink.IMobViewSink
    @Override
    public int onConnectInfo(IMobView tMobView, InfoDeviceConnect tDeviceConnect, InfoDeviceConnect tDevRelayConnect) {
        // Reads the sink once into a local so the check and the call see the same object; with no
        // sink set, -1 is returned. The other callbacks repeat this pattern.
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onConnectInfo(tMobView, tDeviceConnect, tDevRelayConnect);
    }

    @Override
    public int onConnect(IMobView tMobView, int nType, InfoDevConnectSucc info) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onConnect(tMobView, nType, info);
    }

    @Override
    public int onAuthenticate(IMobView tMobView, int nType) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onAuthenticate(tMobView, nType);
    }

    @Override
    public int onVideoData(IMobView tMobView, InfoMediaData mediaData) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null) {
            return -1;
        }
        return sink.onVideoData(tMobView, mediaData);
    }

    @Override
    public int onAudioData(IMobView tMobView, InfoMediaData mediaData) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null) {
            return -1;
        }
        return sink.onAudioData(tMobView, mediaData);
    }

    @Override
    public int onPlaybackFinished(IMobView tMobView) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onPlaybackFinished(tMobView);
    }

    @Override
    public int onViewError(IMobView tMobView, int dwErrorNo) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onViewError(tMobView, dwErrorNo);
    }

    @Override
    public int onTrafficStatistics(IMobView tMobView, float flUpload, float flDownload) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onTrafficStatistics(tMobView, flUpload, flDownload);
    }

    @Override
    public int onPlayError(IMobView tMobView, int dwError, String str) {
        MobClientSink.IMobViewSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onPlayError(tMobView, dwError, str);
    }
}
