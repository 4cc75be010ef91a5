/*
 * Builds the two signed tiJin commands, a state query and an on/off set, each a seven-byte hex
 * body passed to _4b54_base.signInstructions.
 */
package com.bit.communityProperty.activity.bluetoothle.tools.kt4b54;

public class _4b54_tiJin {

    public static String CMD_TJ_Q = "BA";
    public static String CMD_TJ_S = "CA";


    //01 ： 开启拖禁
    //获取拖禁开关的状态
    public static String getQueryInstruction(){
        return _4b54_base.signInstructions(CMD_TJ_Q + "000000000000");
    }

    /**
     * 拖禁  状态设置
     *
     * @return 指令
     */
    public static String getSetInstruction(boolean isOpen) {
        StringBuilder stringBuilder = new StringBuilder();
        if (isOpen) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("00");
        }
        // The body is always 14 hex chars; for isOpen true, "CA" + "01" + ten zeros gives
        // "CA010000000000".
        String mInstruction = CMD_TJ_S + stringBuilder.toString() + "0000000000";

        return _4b54_base.signInstructions(mInstruction);
    }

}
