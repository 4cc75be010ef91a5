/*
 * Builds broadcast payloads, as hex strings or bytes, for key-based opening from key numbers
 * stored in SPUtils under community-user keys. The online payloads end with a sum checksum from
 * HexUtil.getCheckSUMByte. The offline time and community payloads carry the current time from
 * getCheckTime and an XOR checksum from getBCC.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import com.bit.communityProperty.utils.HexUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description：快通科技
 */
public class KTMessegeUtil {

    // 指令头
    public static String getOnlineBroadMessage() {
        // The stored key is hex text; the checksum covers "0B" plus the key, and the frame closes
        // with FE.
        StringBuffer sbf = new StringBuffer(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no")));
        // 获取校验码
        String sum = HexUtil.getCheckSUMByte("0B" + sbf.toString());
        // 拼装
        String msg = "4B54" + "0B" + sbf.toString() + sum.toUpperCase() + "FE";
        return msg;
    }

    // 指令头
    public static String getOutlineBroadMessage() {
        // The offline key is returned exactly as stored, with no header or checksum.
        StringBuffer sbf = new StringBuffer(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_out_key_no")));
        // 拼装
        String msg = sbf.toString();
        return msg;
    }

    /**
     * 离线广播 刷时间
     */
    public static String getOutlineFlushTimeMessage() {

        // The ten time digits are read as hex, giving five bytes, and only those five bytes feed
        // the XOR checksum.
        String headerX = "4B55" + "0B" + "07";

        String dateTimeX = getCheckTime();

        String XorX = getBCC(HexUtil.hexToBytes(dateTimeX));

        String endX = "07";

        BitLogUtil.d("KTMessegeUtil", "ToastAdevertiseDelay: 刷时间 指令：" + headerX + dateTimeX + XorX + endX);

        return headerX + dateTimeX + XorX + endX;
    }


    public static String getRadioCalledLadder(int ladderNo, boolean isMainElevatorOpen, boolean isSubElevatorOpen) {
        // 最大支持63层
        if (ladderNo > 63) {
            // Clamps the floor to 1 through 63, the range that six bits can hold.
            ladderNo = 63;
        } else if (ladderNo < 1) {
            ladderNo = 1;
        }
        // 获取钥匙号
        StringBuffer sbf = new StringBuffer(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no")));
        // 二进制左边不足6位补0
        StringBuilder typeStr = new StringBuilder(Integer.toBinaryString(ladderNo));
        // Left-pads to six bits before the two flags are prefixed: floor 5 with the main flag set
        // and the sub flag clear goes from 101 to 000101, then 1000101, then 01000101.
        if (typeStr.length() < 6) {
            for (int i = typeStr.length(); i < 6; i++) {
                typeStr.insert(0, "0");
            }
        }
        // 置第7位
        typeStr.insert(0, isMainElevatorOpen ? "1" : "0");
        // 置第8位
        typeStr.insert(0, isSubElevatorOpen ? "1" : "0");

        // 转换为字节
        byte b = HexUtil.bitToByte(typeStr.toString());
        byte[] bytes=new byte[1];
        bytes[0]=b;
        // 字节转换为16进制字符串
        String str = HexUtil.byteArrayToHex(bytes);
        // The floor byte is appended to the key as hex before the checksum is taken, so the
        // checksum covers it; unlike getOnlineBroadMessage, no FE follows.
        sbf.append(str);
        // 获取校验码
        String sum = HexUtil.getCheckSUMByte("0B" + sbf.toString());
        // 拼装
        String msg = "4B54" + "0B" + sbf.toString() + sum.toUpperCase();
        // 显示通信
        BitLogUtil.e("楼层在线广播==》",msg);
        return msg;
    }


    // 自定义广播码
    public static byte[] makeOutlineCommand(String appKeyNo) {
        // Without a BIT_ or bit_ prefix the community id is twelve zeros, which gives 0000 below;
        // with a prefix, the rest must be at least twelve decimal digits or the parsing throws.
        String localCommunityId = "000000000000";
        if (appKeyNo.startsWith("BIT_") || appKeyNo.startsWith("bit_")) {
            localCommunityId = appKeyNo.substring(4);
        }
        // 指令头
        String headerX = "4B5512" + "08";
        // 绑定的小区
        String XorIdX = String.format("%04x", ((Integer.parseInt(localCommunityId.substring(5, 7)) << 8)
                | Integer.parseInt(localCommunityId.substring(9, 12))
                | (Integer.parseInt(localCommunityId.substring(7, 9)) << 12))
                ^ Integer.parseInt(localCommunityId.substring(0, 5))).toUpperCase();
        // 当前日期
        String dateTimeX = getCheckTime();

        // 心跳包流水号
        String dateFlowX = "FFFFFFFFFFFF";
        // 校验码
        String XorX = getBCC(HexUtil.hexToBytes(dateTimeX + dateFlowX));
        // 拼装
        String command = headerX + XorIdX + dateTimeX + dateFlowX + XorX;

        // For BIT_000010203004 the parts are 1, 2, 3 and 4: (2<<8)|4|(3<<12) is 0x3204, and XOR 1
        // gives 3205. The XOR checksum covers only the time and the fixed FFFFFFFFFFFF flow
        // number, not the header or the id.
        BitLogUtil.d("KTMessegeUtil", "makeOutlineCommand: " + command);
        return HexUtil.hexToBytes(command);
    }

    // 在线广播
    public static byte[] makeOnlineCommand(String adKey) {
        // Colons are stripped, so AA:BB and AABB give the same key text.
        StringBuffer keyNo = null;
        if (adKey.contains(":")) {
            String[] str = adKey.split(":");
            keyNo = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                keyNo.append(str[i]);
            }
        } else {
            keyNo = new StringBuffer(adKey);
        }

        BitLogUtil.d("KTMessegeUtil", "KeyNo()==" + keyNo.toString());

        // 获取校验码
        String sum = HexUtil.getCheckSUMByte("0A" + keyNo.toString());

        // The frame is the bytes of K and T, then "0A" plus the key through HexUtil.strTobyte,
        // then the checksum and a final 0xFE byte.
        byte[] head = HexUtil.getMergeBytes("K".getBytes(), "T".getBytes());
        byte[] content = HexUtil.strTobyte("0A" + keyNo.toString());
        head = HexUtil.getMergeBytes(head, content);
        byte[] end = HexUtil.getMergeBytes(HexUtil.strTobyte(sum), new byte[]{(byte) 0xFE});
        byte[] bValue = HexUtil.getMergeBytes(head, end);
        return bValue;
    }

    /**
     * 取校验和
     *
     * @param bytes
     * @return XOR校验码
     */
    public static String getBCC(byte[] bytes) {
        // XOR of all bytes as two uppercase hex digits: bytes 0x12 and 0x34 give 26, and an empty
        // array gives 00.
        String ret = "";
        byte[] BCC = new byte[1];
        for (int i = 0; i < bytes.length; i++) {
            BCC[0] = (byte) (BCC[0] ^ bytes[i]);
        }

        String hex = Integer.toHexString(BCC[0] & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        ret += hex.toUpperCase();
        return ret;
    }

    /**
     * 获取当前日期（yyMMddHHmm）
     *
     * @return yyMMddHHmm
     */
    public static String getCheckTime() {
        // Uses the default time zone and locale at minute precision, so commands built within the
        // same minute carry the same time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyMMddHHmm");
        return sDateFormat.format(new Date());
    }
}
