/*
 * Normalizes MAC address strings.
 */
package com.bit.talkielibrary20.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 格式化mac地址：去掉原有分隔符，转大写，每两位用separator分隔
     */
    public static String formatMac(String mac, String separator) {
        if (mac == null) {
            return null;
        }
        // Example: "aa-bb:cc:d" becomes "AABBCCD", then with ":" becomes "AA:BB:CC:D"; an odd last
        // digit stands alone and an empty input gives "".
        String hex = mac.replaceAll("[^0-9a-fA-F]", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return sb.toString();
    }
}
