/*
 * Static helpers that turn bytes into uppercase hex text, combine bytes into unsigned integers,
 * cut ints down to bytes, and wrap array copying and console printing.
 */
package com.mt.sdk.tools;

import android.os.Environment;

public class MTTools {
	
	private static final String file_path = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static String convertByteToString(byte b) {
		String str = "";
		
		// Negative bytes are shifted into 128..255 so the result is always two hex digits: -1
		// becomes 255 and prints "FF". Values 0..15 get a leading zero, so 10 gives "0A".
		if (b < 0) {
			str += Integer.toString(b + 256, 16);
		}
		else if (b <= 0xf) {
			str += "0" + Integer.toString(b, 16);
		}
		else {
			str += Integer.toString(b, 16);
		}
		
		return str.toUpperCase();
	}
	
	public static String convertBytearrayToString(byte[] bs) {
		if (bs == null) {
			return null;
		}
		
		String des = "";
		// A space follows every byte, including the last one, and an empty array gives an empty
		// string.
		for (int i = 0; i < bs.length; ++i) {
			des += convertByteToString(bs[i]) + " ";
		}
		
		return des;
	}
	
	/**
	 * Big-endian: b0 is the high byte, so 0x12, 0x34 gives 0x1234, and 0xFF, 0xFF gives 65535.
	 */
	public static int convertUint16(byte b0, byte b1) {
		int v = 0;
		v = b0 & 0xff;
		v <<= 8;
		v = (v | (b1 & 0xff));
		
		return v;
	}
	
	public static int convertUint8(byte b0) {
		int v = b0 & 0xff;
		return v;
	}
	
	public static byte convertIntToByte(int v) {
		return (byte)(v & 0xff);
	}
	
	public static void arraycopy(Object src, int srcPos, Object dst, int dstPos, int length) {
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}
	
	public static void logout(String str) {
		System.out.println(str);
	}
	
}
