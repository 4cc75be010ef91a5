/*
 * Builds 4B54-protocol command strings: a hex body gets the AGREEMENT prefix, an uppercase
 * checksum of all or part of the body, and a fixed FE trailer.
 */
package com.bit.communityProperty.activity.bluetoothle.tools.kt4b54;

import com.bit.communityProperty.utils.HexUtil;

/**
 * 4b54协议
 */
public class _4b54_base {

    public static String AGREEMENT = "4B54";

    /**
     * 返回指令
     */
    public static String getInstructionStartWithCMD(String cmd){
        return AGREEMENT +cmd;
    }

    /**
     * 签名
     */
    public static String signInstructions(String instructions){
        return signInstructions(instructions,0,instructions.length());
    }

    /**
     * 签名
     * @param cmdBeginIndex 指令起始
     * @param cmdEndIndex   指令结束
     */
    public static String signInstructions(String instructions, int cmdBeginIndex, int cmdEndIndex){
        // The indices pick only the checksum input; the whole body is still sent, uppercased,
        // between the prefix and the checksum.
        String checkSUMByte = HexUtil.getCheckSUMByte(instructions.substring(cmdBeginIndex, cmdEndIndex));

        return AGREEMENT + instructions.toUpperCase()+checkSUMByte.toUpperCase() + "FE";
    }


}
