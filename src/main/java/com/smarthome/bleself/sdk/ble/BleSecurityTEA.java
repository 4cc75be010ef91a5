/*
 * Encrypts or decrypts one 8-byte block with the TEA block cipher under a 16-byte key, emulating
 * unsigned 32-bit arithmetic in long values masked by toUInt32. Each call first loads the key into
 * the k0 to k3 fields through setKey. It then reads the block as two 32-bit words, lowest byte
 * first, runs 32 rounds and writes the words back in the same byte order. A key that is not 16
 * bytes yields an empty array, and a block shorter than 8 bytes throws.
 */
package com.smarthome.bleself.sdk.ble;

public class BleSecurityTEA {
	/**
	 * Key words, overwritten by every encrypt or decrypt call.
	 */
	private long k0, k1, k2, k3; 
//long:  byte[8]
//uint:  byte[4]
//ushort:byte[2]
//char:  byte[1]
	private int loops = 32;
	// constant for calcultions
	private static long UINT32_MAX = 4294967295l;
	private static long BYTE_1 = 255;
	private static long BYTE_2 = 65535;
	private static long BYTE_3 = 16777215;
	private static long BYTE_4 = 4294967295l;
	/**
	 * Added to sum once per encryption round; decrypt starts from 32 times this value modulo 2^32
	 * and subtracts it back each round.
	 */
	private static long delta = 2654435769l;

	/**
	 * 加密
	 * 
	 * @param _value
	 *            需要加密的值
	 * @param _key
	 *            钥匙
	 */
	public byte[] encrypt(byte[] _value, byte[] _key) {
		// 判断钥匙是否正确
		if(!setKey(_key)){
			return new byte[0];
		}
		//加密8byte数据
		long y = bytes_to_uint32(new byte[]{_value[3], _value[2], _value[1], _value[0]});
		long z = bytes_to_uint32(new byte[]{_value[7], _value[6], _value[5], _value[4]});
		long sum = 0;
		long y_xor_1, y_xor_2, y_xor_3, z_xor_1, z_xor_2, z_xor_3;
		for (int i = 0; i < loops; i++) {
			sum = toUInt32(sum + delta);
			y_xor_1 = toUInt32(toUInt32(z<<4)+k0);
			y_xor_2 = toUInt32(z+sum);
			y_xor_3 = toUInt32(toUInt32(z>>5)+k1);
			y = toUInt32(toUInt32(y_xor_1^y_xor_2^y_xor_3)+y);
			
			z_xor_1 = toUInt32(toUInt32(y<<4)+k2);
			z_xor_2 = toUInt32(y+sum);
			z_xor_3 = toUInt32(toUInt32(y>>5)+k3);
			z = toUInt32(toUInt32(z_xor_1^z_xor_2^z_xor_3)+z);
		}
		byte[] b0 = long_to_bytes(y,4);
		byte[] b1 = long_to_bytes(z,4);
		return new byte[]{b0[3],b0[2],b0[1],b0[0],b1[3],b1[2],b1[1],b1[0]};
	}

	/**
	 * 解密
	 * 
	 * @param _value
	 *            需要解密的值
	 * @param _key
	 *            钥匙
	 */
	public byte[] decrypt(byte[] _value, byte[] _key ) {
		// 判断钥匙是否正确
		if(!setKey(_key)){
			return new byte[0];
		}
		//解密8byte数据
		long y = bytes_to_uint32(new byte[]{_value[3], _value[2], _value[1], _value[0]});
		long z = bytes_to_uint32(new byte[]{_value[7], _value[6], _value[5], _value[4]});
		// Equals delta * 32 mod 2^32 (84941944608 - 19 * 4294967296), the sum encryption ends
		// with, so the rounds are undone in reverse order.
		long sum = 3337565984l;
		long tmp0,tmp1;
		for (int i = 0; i < loops; i++) {
			tmp0 = toUInt32(toUInt32(y<<4)+k2);
			tmp0 = tmp0^toUInt32(y+sum);
			tmp1 = toUInt32(toUInt32(y>>5)+k3);
			tmp0 = toUInt32(tmp0^tmp1);
			z = toUInt32(z-tmp0);
			
			tmp0 = toUInt32(toUInt32(z<<4)+k0);
			tmp1 = toUInt32(toUInt32(z>>5)+k1);
			y = toUInt32(y-toUInt32(tmp0^toUInt32(z+sum)^tmp1));
			
			sum = toUInt32(sum-delta);
		}
		byte[] b0 = long_to_bytes(y,4);
		byte[] b1 = long_to_bytes(z,4);
		return new byte[]{b0[3],b0[2],b0[1],b0[0],b1[3],b1[2],b1[1],b1[0]};
	}
	
	//设置钥匙
	private boolean setKey(byte[] k){
		if(k.length != 16){
			return false;
		}
		k0 = toUInt32(bytes_to_uint32(new byte[]{k[3], k[2], k[1], k[0]}));
		k1 = toUInt32(bytes_to_uint32(new byte[]{k[7], k[6], k[5], k[4]}));
		k2 = toUInt32(bytes_to_uint32(new byte[]{k[11],k[10],k[9], k[8]}));
		k3 = toUInt32(bytes_to_uint32(new byte[]{k[15],k[14],k[13],k[12]}));
		return true;
	}
	/**
	 * Transpose a long Integer to a byte array
	 */
	private byte[] long_to_bytes(long n, int len) {
		// Big-endian split; callers here only pass len 4, which returns the low 32 bits.
		byte a = (byte) ((n & BYTE_4) >> 24);
		byte b = (byte) ((n & BYTE_3) >> 16);
		byte c = (byte) ((n & BYTE_2) >> 8);
		byte d = (byte) (n & BYTE_1);

		if (len == 4) {
			return new byte[] { a, b, c, d };
		} else {
			byte ha = (byte) (n >> 56);
			byte hb = (byte) ((n >> 48) & BYTE_1);
			byte hc = (byte) ((n >> 40) & BYTE_1);
			byte hd = (byte) ((n >> 32) & BYTE_1);
			return new byte[] { ha, hb, hc, hd, a, b, c, d };
		}
	}

	/**
	 * convert a byte array to an long
	 */
	private long bytes_to_uint32(byte[] bs) {
		// Shifting a byte promotes it to a sign-extended int, and each mask keeps only that byte's
		// bits, so {0x80, 0, 0, 1} gives 0x80000001.
		return toUInt32(((bs[0] << 24) & BYTE_4) + ((bs[1] << 16) & BYTE_3) + ((bs[2] << 8) & BYTE_2 ) + (bs[3] & BYTE_1));
	}
	
	/**
	 * 变成32位的值
	 */
	private long toUInt32(long n){
		return UINT32_MAX & n;
	}
}
