// Stand-in for the intercom SDK's packet buffer (com.melsatra.jnisdk), not served by any registry: a growing byte
// buffer written in network (big-endian) order.
package com.melsatra.jnisdk;

import java.util.Arrays;

public class ByteInput {
    private byte[] buffer = new byte[32];
    private int offset = 0;

    public void initOffset() {
        offset = 0;
    }

    private void ensure(int more) {
        if (offset + more > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, offset + more));
        }
    }

    public void putByte(byte b) {
        ensure(1);
        buffer[offset++] = b;
    }

    public void putNetShort(short s) {
        ensure(2);
        buffer[offset++] = (byte) (s >> 8);
        buffer[offset++] = (byte) s;
    }

    public void putNetInt(int v) {
        ensure(4);
        buffer[offset++] = (byte) (v >> 24);
        buffer[offset++] = (byte) (v >> 16);
        buffer[offset++] = (byte) (v >> 8);
        buffer[offset++] = (byte) v;
    }

    /** The bytes written since initOffset. */
    public byte[] getCopyBytes() {
        return Arrays.copyOf(buffer, offset);
    }
}
