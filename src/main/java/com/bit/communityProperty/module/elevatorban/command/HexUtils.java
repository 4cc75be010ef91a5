/*
 * Converts a byte array to uppercase hex, two digits per byte; an empty array gives an empty
 * string.
 */
package com.bit.communityProperty.module.elevatorban.command;

/**
 * 十六进制转换
 */
public class HexUtils {

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // For example, {0x0A, 0x1B} becomes "0A1B".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
