/*
 * Builds framed byte commands for a Bluetooth device and converts between MAC strings, bytes and
 * hex text. getCallLiftCMD parses a MAC with bitBluetoothMac and passes the bytes to makeCommand,
 * which adds the SumCheck checksum inside the frame.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

public class MessegeUtil {
    public static byte CMD_HEAD = (byte) 0xE1;
    public static byte CMD_FOOT = (byte) 0xE2;
    private static String[] psw={"00","00","00","00","00","00","00","00",
                                "00","00","00","00","00","00","00","00"};

    private static String[] passWd = {"00","00","00","00","00","00","00","00",
            "00","00","00","00","00","00","00","00"};

    /***
     * 叫梯指令
     */
    public static byte[] getCallLiftCMD(String bluetoothMac) {

        // Six MAC bytes plus a trailing zero make a 7-byte payload, so the frame is 12 bytes with
        // 0x07 as its length byte.
        byte[] mac=bitBluetoothMac(bluetoothMac);
        byte[] src = new byte[7];
        src[0] = mac[0];
        src[1] = mac[1];
        src[2] = mac[2];
        src[3] = mac[3];
        src[4] = mac[4];
        src[5] = mac[5];
        src[6] = 0;
        byte[] fullRecord = makeCommand((byte) 0x42, src);
        return fullRecord;
    }

    //组合解析包
    public static byte[] makeCommand(byte command, byte[] content) {
        return makeCommand(command, content, CMD_HEAD, CMD_FOOT);
    }

    public static byte[] makeCommand(byte command, byte[] content, byte mCMD_HEAD, byte mCMD_FOOT) {
        // Layout: head, payload length, command, payload, checksum, foot. The length byte is a
        // cast, so payloads over 255 bytes wrap.
        byte[] fullRecord = new byte[5 + content.length];
        fullRecord[0] = mCMD_HEAD;
        fullRecord[1] = (byte) content.length;
        fullRecord[2] = (byte) command;
        // The checksum covers only the payload and keeps the low byte of the sum; {0x01, 0xFF}
        // sums to 256 and gives 0x00.
        fullRecord[fullRecord.length - 2] = SumCheck(content, 1)[0];
        fullRecord[fullRecord.length - 1] = mCMD_FOOT;
        System.arraycopy(content, 0, fullRecord, 3, content.length);
        return fullRecord;
    }


    /**
     * @param msg 需要进行校验的byte数组
     * @return byte校验码
     */
    public static byte[] SumCheck(byte[] msg, int length) {
        long mSum = 0;
        byte[] mByte = new byte[length];
        long mNum = 0;
        /**逐Byte添加位数和*/
        for (byte byteMsg : msg) {
            mNum = byteMsg;
            if (mNum < 0) {
                // Java bytes are signed, so 0xFF arrives as -1 and is counted as 255.
                mNum += 256;
            }
            mSum += mNum;
        }
        /**位数和转化为Byte数组*/
        for (int liv_Count = 0; liv_Count < length; liv_Count++) {
            mByte[length - liv_Count - 1] = (byte) (mSum >> (liv_Count * 8) & 0xff);
        }

        return mByte;
    }

    public static byte[] bitBluetoothMac(String bluetoothMac) {
        byte bts[] = new byte[6];
        String[] aList= bluetoothMac.split(":");
        for (int i = 0; i < bts.length; i++) {
            //每段按16进制解析
            bts[i] = (byte) Integer.parseInt(aList[i], 16);
        }
        return bts;
    }

    //将byte数组装换成16进制的字符串输出
    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("0x");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // Character.forDigit gives lowercase, so {0x1A, 0x05} becomes "0x1a05".
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

}
