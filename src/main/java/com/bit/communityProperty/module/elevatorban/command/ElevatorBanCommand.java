/*
 * Builds the hex-string commands of the elevator-ban Bluetooth protocol. Each command is a
 * three-byte header written as uppercase hex, followed by one content byte written as two hex
 * digits.
 */
package com.bit.communityProperty.module.elevatorban.command;

/**
 * 梯禁蓝牙指令：查询梯禁状态、设置梯禁开关
 * 指令为十六进制字符串：3 字节指令头 + 1 字节内容；
 * 应答以同样的指令头开始，其后是结果("00" 失败/关、"01" 成功/开、"FF" 不支持)
 */
public class ElevatorBanCommand {
    // 查询梯禁状态
    public static final byte[] QUERY_STATE = {(byte) 0x4B, (byte) 0x54, (byte) 0x30};
    // 设置梯禁状态
    public static final byte[] SET_STATE = {(byte) 0x4B, (byte) 0x54, (byte) 0x31};

    public static String buildQueryState() {
        // The query always carries the content byte "00", so the result is always eight hex
        // characters long.
        return toHex(QUERY_STATE) + "00";
    }

    /**
     * @param isOpen true 开启梯禁，false 关闭梯禁
     */
    public static String buildSetState(boolean isOpen) {
        // The content byte is "01" to turn the ban on and "00" to turn it off.
        return toHex(SET_STATE) + (isOpen ? "01" : "00");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02X prints a byte's unsigned value as two uppercase digits, even for negative
            // bytes, so each byte adds exactly two characters.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
