package com.bit.communityProperty.audio;

/**
 * PCM 数据转换
 */
public class AudioEncoder {

    /**
     * 16 位 PCM 样本转为小端字节: 从 src[offset] 起取样本, 写满 dst 的前 len 个字节
     */
    public static void toBytes(short[] src, int offset, byte[] dst, int len) {
        int samples = Math.min(len / 2, src.length - offset);
        for (int i = 0; i < samples; i++) {
            short s = src[offset + i];
            dst[i * 2] = (byte) (s & 0xff);
            dst[i * 2 + 1] = (byte) ((s >> 8) & 0xff);
        }
    }
}
