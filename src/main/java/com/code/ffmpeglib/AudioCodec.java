/*
 * Wraps a native GSM audio codec from the Codec library behind a handle: open creates it,
 * gsmEncode and gsmDecode pass byte buffers with a length to it, and close frees it.
 */
package com.code.ffmpeglib;


public class AudioCodec {
    static {
        System.loadLibrary("Codec");
    }

    private long mHandle = 0;

    public void open() {
        mHandle = nativeCreateGsm();
    }

    public void close() {
        if (mHandle != 0) {
            nativeDestroyGsm(mHandle);
            // Zeroing the handle turns a second close into a no-op instead of destroying the same
            // native object twice.
            mHandle = 0;
        }
    }

    /**
     * Encoding and decoding do nothing while the handle is zero, that is before open or after
     * close.
     */
    public void gsmEncode(byte[] depressData, byte[] compressData, int length) {
        if (mHandle != 0)
            nativeGsmEncode(mHandle, depressData, compressData, length);
    }

    public void gsmDecode(byte[] compressData, byte[] depressData, int length) {
        if (mHandle != 0)
            nativeGsmDecode(mHandle, compressData, depressData, length);
    }

    private native int nativeCreateGsm();

    private native void nativeDestroyGsm(long handle);

    private native void nativeGsmEncode(long handle, byte[] depressData, byte[] compressData, int length);

    private native void nativeGsmDecode(long handle, byte[] compressData, byte[] depressData, int length);
}
