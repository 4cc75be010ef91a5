/*
 * Converts between hex strings, byte arrays and binary strings, and computes an 8-bit additive
 * checksum over hex input. strTobyte and bytesToStr delegate to hexToBytes and byteArrayToHex, and
 * bytesToStr turns null into an empty string. Every conversion parses with Integer.parseInt, so a
 * character outside the expected digits throws NumberFormatException.
 */
package com.bit.communityProperty.utils;

/**
 * 十六进制/二进制/字节数组转换及校验和
 */
public class HexUtil {

    /**
     * 十六进制字符串转字节数组（两个字符一个字节）
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Spaces are dropped and an odd length gets a leading zero. For example, "A 1B" becomes
        // "A1B", then "0A1B", giving the bytes 0x0A and 0x1B.
        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed as an unsigned value from 0 to 255 and then narrowed, so "FF"
            // gives byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] strTobyte(String hex) {
        return hexToBytes(hex);
    }

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes positive, so -1 prints as FF instead of a
            // sign-extended value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String bytesToStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return byteArrayToHex(bytes);
    }

    /**
     * 十六进制字符串各字节求和，取低8位，返回两位十六进制校验码
     */
    public static String getCheckSUMByte(String hex) {
        int sum = 0;
        for (byte b : hexToBytes(hex)) {
            // Bytes are summed unsigned and only the low 8 bits are kept. For "FF02" the sum is
            // 255 + 2 = 257, and 257 & 0xFF = 1, returned as "01" in lower case.
            sum += b & 0xFF;
        }
        return String.format("%02x", sum & 0xFF);
    }

    /**
     * 合并两个字节数组
     */
    public static byte[] getMergeBytes(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * 8位二进制字符串转字节
     */
    public static byte bitToByte(String bits) {
        // The string is parsed as binary and then narrowed, so "11111111" becomes -1, and longer
        // input keeps only its low 8 bits.
        return (byte) Integer.parseInt(bits, 2);
    }

    /**
     * 二进制字符串转十六进制字符串（每4位一个字符）
     */
    public static String binary2HexString(String binary) {
        StringBuilder sb = new StringBuilder();
        // Only whole groups of 4 are read, starting from the left, so trailing bits are ignored:
        // "1010111" yields just "A".
        for (int i = 0; i + 4 <= binary.length(); i += 4) {
            sb.append(Integer.toHexString(Integer.parseInt(binary.substring(i, i + 4), 2)).toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转二进制字符串（每个字符补足4位）
     */
    public static String hexString2binaryString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
            // Padding each digit to 4 bits keeps its leading zeros, so "1F" becomes "00011111".
            while (bits.length() < 4) {
                bits = "0" + bits;
            }
            sb.append(bits);
        }
        return sb.toString();
    }
}
