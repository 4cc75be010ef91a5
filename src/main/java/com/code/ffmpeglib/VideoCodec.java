/*
 * Decodes a video byte stream in native code and draws it to the Android Surface given at
 * construction. The constructor calls init to create the native decoder handle. decodeStream then
 * passes each chunk together with that handle and the surface, and release frees the decoder.
 */
package com.code.ffmpeglib;

import android.view.Surface;


public class VideoCodec {
    static {
        // The same Codec library is loaded by AudioCodec too; a repeated System.loadLibrary of an
        // already loaded library is ignored by the runtime.
        System.loadLibrary("Codec");
    }

    private long mDecoderHandle;
    private Surface mSurface;

    public VideoCodec(Surface surface) {
        mSurface = surface;
        init();
    }

    public interface VideoCodecCallback {

    }

    private VideoCodecCallback mCallback = null;

    public void setCallback(VideoCodecCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void init() {
        mDecoderHandle = nativeInitVideoCodec();
    }

    /**
     * Only the first length bytes of data form the chunk, so a reused buffer may be larger than
     * the data it holds.
     */
    public void decodeStream(byte[] data, int length) {
        nativeDecodeStream(data, length, mDecoderHandle, mSurface);
    }

    public void release() {
        nativeReleaseVideoCodec(mDecoderHandle);
    }




    public native long nativeInitVideoCodec();

    public native void nativeDecodeStream(byte[] data, int length, long decoderHandle, Surface surface);

    public native void nativeReleaseVideoCodec(long decoderHandle);

}
