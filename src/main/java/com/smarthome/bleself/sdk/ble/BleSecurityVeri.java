/*
 * Turns eight bytes of a received frame into a login string. Bytes 4 to 11 are decrypted with
 * BleSecurityTEA under a key mixed from the PIN and a fixed string. getLoginPwd then returns
 * decrypted bytes 1 to 6 as text, followed by a two-digit hex checksum. Trans_SecValid stores the
 * PIN in the pin field before getLoginPwd reads it. Any exception, such as a frame shorter than 12
 * bytes or a PIN shorter than 8 bytes, yields an empty string.
 */
package com.smarthome.bleself.sdk.ble;

import android.util.Log;

public class BleSecurityVeri {
	private String pin = "13572468";
	public String Trans_SecValid(byte[] data,String _pin) {
		try {
			pin = _pin;
			byte[] temp = new byte[8];
			System.arraycopy(data, 4, temp, 0, 8);
			BleSecurityTEA tea = new BleSecurityTEA();
			Log.i("===========Trans_SecValid==========","BleDoorCtrlConst.pin set");
			byte[] ran_pwd = tea.decrypt(temp,getPrivateKey(pin,"KEY_HERE"));
			return getLoginPwd(ran_pwd);
		} catch (Exception e) {
			Log.d("===========Trans_SecValid==========","Trans_SecValid");
		}
		return "";
	}
	
	//获取登录密码
	private String getLoginPwd(byte[] _ranPwd){
		byte[] b_pwd = new byte[6];
		System.arraycopy(_ranPwd, 1, b_pwd, 0, 6);
		String pwd = new String(b_pwd);
		byte[] temp = new byte[16];
		System.arraycopy(pin.getBytes(), 0, temp, 0, 8);
		System.arraycopy(_ranPwd, 0, temp, 8, 8);
		// The checksum covers the first 8 PIN bytes and then all 8 decrypted bytes, summed modulo
		// 256, so a sum of 0x0A is appended as "0A".
		byte[] last = getVerify(temp);
		return pwd+bytesToHexString(last);
	}
	
	//产生私钥，通过密码和公开密码决定，8位密码，8位公开密码
	private byte[] getPrivateKey(String _pin,String _publicKey){
		// Interleaves four-byte pieces: PIN bytes 0-3, fixed string 0-3, PIN 4-7, fixed string
		// 4-7.
		byte[] priKey = new byte[16];
		byte[] b_pin = _pin.getBytes();
		byte[] b_publicKey = _publicKey.getBytes();
		System.arraycopy(b_pin, 0, priKey, 0, 4);
		System.arraycopy(b_publicKey, 0, priKey, 4, 4);
		System.arraycopy(b_pin, 4, priKey, 8, 4);
		System.arraycopy(b_publicKey, 4, priKey, 12, 4);
		return priKey;
	}
	
	//计算验证位
	private byte[] getVerify(byte[] data){
		byte[] temp = new byte[1];
		byte verify = 0;
		for (int i = 0; i < data.length; i++) {
			verify = (byte)(data[i] + verify);
		}
		temp[0] = (byte)(verify & 0xFF);
		return temp;
	}
	
	//字节流转换成16进制字符串
	private  String bytesToHexString(byte[] bArray){
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) 
        {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if(sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }
}
