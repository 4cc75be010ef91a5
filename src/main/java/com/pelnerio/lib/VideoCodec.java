/*
 * Wraps a native decoder from the "Codec" library: open stores the callback and takes a handle,
 * decode passes buffers on only while that handle is nonzero, and close releases it and resets it
 * to zero, with all three synchronized on the instance.
 */
package com.pelnerio.lib;

public class VideoCodec {
	// Native codec handle, 0 while closed
	private int mHandle = 0;
	private VideoCodecCallback mCallback = null;

    static {
        System.loadLibrary("Codec");
    }
    
    private native void nativeCodecClose(int handle);
    private native int nativeCodecOpen();
    private native void nativeDecode(int handle, byte[] data, int len, int flip);
    
    public synchronized void open(VideoCodecCallback callback) {
    	mCallback = callback;
    	
    	mHandle = nativeCodecOpen();
    	
    	return ;
    }
    
    public synchronized void close() {
    	if (0 != mHandle) {
    		nativeCodecClose(mHandle);
    		
    		mHandle = 0;
    	}
    	
    	return ;
    }

    public synchronized void decode(byte[] data, int len, int flip) {
    	// Calls made before open or after close are dropped without error.
    	if (0 != mHandle) {
    		nativeDecode(mHandle, data, len, flip);
    	}
    	
    	return ;
    }
    
    public interface VideoCodecCallback {
    }
    
}
