/*
 * Builds command frames for a door lock and hands them to BleDoorCtrlService for sending over BLE.
 * Each send_Comm_ method lays out a small payload that starts with the BCD device number and wraps
 * it into one frame with getCanBytes. It then passes a one-frame list to baseSend, which attaches
 * fixed timeouts and forwards the caller's callback. A frame that fails to build is dropped inside
 * a catch, without calling the callback.
 */
package com.smarthome.bleself.sdk.ble;

import android.content.Context;
import android.util.Log;

import com.smarthome.bleself.sdk.IBluetoothApiInterface;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * 数据控制类
 */
public class BleDoorDataControl {
	private BleDoorCtrlService bcs ;
	private final int IsTimeOut = 3000; //接收应答超时
	private final int NextEchoTimeOut = 500; //下包应答超时
	
	 public BleDoorDataControl(Context context){
		 bcs = new BleDoorCtrlService(context);
	 }
	 
	/**************************************以下CAN协议****************************************************/
    private byte[] getCanBytes(int pos ,byte cmd,byte[] data){
    	// Frame layout is 0xAA, total length minus 2, pos, cmd, payload, checksum. A 10-byte
    	// payload gives a 15-byte frame with 13 in byte 1, that is, payload length plus 3. Frames
    	// over 20 bytes, meaning payloads over 15 bytes, return null, and callers then send
    	// nothing.
    	try {
			int len ;
			if(data == null){
				len = 4+1;//数据头长+校验字节长
			}else{
				len = 4+data.length+1;//数据头长+数据字段长+校验字节长
			}
			if(len>20)return null;
			byte[] temp = new byte[len];
			temp[0] = (byte)0xAA;
			
			temp[1] = (byte)(len-1-1);
			
			temp[2] = (byte)pos;
			
			temp[3] = cmd;
			
			if (data != null){
				System.arraycopy(data, 0, temp, 4, data.length);  
			}
			
			// Must run after every other byte is filled, since the sum covers bytes 1 to len-2.
			temp[len-1] = getCalcVerify(temp);
			
			return temp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	//计算验证位
	private byte getCalcVerify(byte[] data){
		// Sums bytes from index 1 up to the one before the last, wrapping modulo 256, so the 0xAA
		// start byte and the checksum slot are left out; bytes 0x04, 0x00, 0x24, 0x05 sum to 0x2D.
		byte verify = 0;
		for (int i = 1; i < data.length-1; i++) {
			verify = (byte)(data[i] + verify);
		}
		verify = (byte)(verify & 0xFF);
		return verify;
	}

	//整型转BCD
	private int intToBCD(int nInt){
		// Packs a value from 0 to 99 into two BCD digits, so 47 becomes 0x47; the masks keep the
		// result in one byte, so larger values do not come out as decimal digits.
		nInt = ((nInt/10)<<4)&0xF0 | (nInt%10)&0x0F;
		return nInt;
	}

	//short转byte[]
	private byte[] shortToByte(short a) {  
		byte[] tab = new byte[2];    
		tab[0] = (byte)((a >> 8) & 0xff);//高字节  
		tab[1] = (byte)(a & 0xff);       //低字节  
		return tab;
	}  

	//设备号转换成BCD
	private byte getDevNoToBytes(byte a) {  
		// Reads the byte as unsigned before BCD packing, so device number 12 is sent as 0x12.
		a = (byte)intToBCD((int)(a&0xFF)); 
		return a;
	}

	//用户ID号转换成BCD
	private byte[] getUserIdToBytes(short a) {  
		// Zero-pads the id to four digits and packs each half as BCD, so 56 becomes "0056" and
		// then {0x00, 0x56}. Ids above 9999 format to five digits, and only the first four are
		// used.
		String str = String.format("%04d", a);
		String str1 = str.substring(0, 2);
		String str2 = str.substring(2, 4);
		byte[] id = new byte[2]; 
		id[0] = (byte)intToBCD(Integer.valueOf(str1)); 
		id[1] = (byte)intToBCD(Integer.valueOf(str2)); 
		return id;
	}

	//获取当前的日期时间转BCD
	private byte[] getDateTime() {  
		byte[] now = new byte[6];     
        Calendar c = Calendar.getInstance();   
        // Six BCD bytes: year of century, month, day, hour, minute, second. Calendar months count
        // from 0, hence the +1.
        now[0] = (byte)intToBCD(c.get(Calendar.YEAR)-2000);
        now[1] = (byte)intToBCD(c.get(Calendar.MONTH)+1);
        now[2] = (byte)intToBCD(c.get(Calendar.DAY_OF_MONTH));
        now[3] = (byte)intToBCD(c.get(Calendar.HOUR_OF_DAY));
        now[4] = (byte)intToBCD(c.get(Calendar.MINUTE));
        now[5] = (byte)intToBCD(c.get(Calendar.SECOND));
        return now;
	}  
	
	//发送基本操作
	private void baseSend(String destMac,String destPin,ArrayList<byte[]> _list , byte _cmd,int _type,boolean _isEcho,boolean _isDiscon,IBluetoothApiInterface.IBluetoothApiCallback<Object> callback){
		// 固定发送参数
		BleDataSendPacket sendPacket = new BleDataSendPacket();
		// Each call builds a fresh packet; only the frame list, command, type and the echo and
		// disconnect flags vary, and the rest are fixed.
		sendPacket.setSendList(_list);
		sendPacket.setCommand(_cmd);
		sendPacket.setType(_type);
		sendPacket.setIsTimeOut(IsTimeOut);
		sendPacket.setState(1);
		sendPacket.setIsEcho(_isEcho);
		sendPacket.setIsDiscon(_isDiscon);
		sendPacket.setNextEchoTimeOut(NextEchoTimeOut);
		sendPacket.setNextIsEchoTimeOut(NextEchoTimeOut);
		bcs.sendData(destMac, destPin, sendPacket,callback);
	}
	
	/** 开锁操作
	 * @param _isEcho
	 * true:返回数据
	 * false:不返回数据
	 * @param _isDiscon
	 * true:本地断开
	 * false:不断开
	 */
	public void send_Comm_Unlock(String destMac,String destPin,byte devNo, short userId,byte type,boolean _isEcho,boolean _isDiscon,IBluetoothApiInterface.IBluetoothApiCallback<Object> callback){
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			int len = 10;
			byte[] data = new byte[len];  
			byte[] fBytes;  
			byte[] time;  
			//设备号
			data[0] = getDevNoToBytes(devNo);
			//用户ID
			fBytes = getUserIdToBytes(userId);
			// Payload holds the device at 0, the user id at 1 and 2, the unlock type unchanged at
			// 3 and the clock at 4 to 9, giving a 15-byte frame.
			System.arraycopy(fBytes, 0, data, 1, fBytes.length);
			//开锁类型
			data[3] = type;
			//获取时间
			time = getDateTime();
			System.arraycopy(time, 0, data, 4, time.length);
			byte[] pCan = getCanBytes(0,(byte)1,data);
			// 发送数据
			if(pCan != null){
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte)1, 0, _isEcho, _isDiscon, callback);
			}
		} catch (Exception e) {
			Log.e("==========开锁","e="+e);
		}
	}
	
	/*
	 * 设置用户密码
	 */
	public void send_Comm_SetUersPin(String destMac,String destPin,byte devNo, String pin,boolean _isEcho,boolean _isDiscon,IBluetoothApiInterface.IBluetoothApiCallback<Object> callback){
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			int len = 9;
			byte[] data = new byte[len];  
			byte[] fBytes;  
			//设备号
			data[0] = getDevNoToBytes(devNo);
			//用户密码
			fBytes = pin.getBytes();
			// The PIN's bytes, in the platform default charset, fill offsets 1 to 8. A shorter PIN
			// leaves zero bytes after it; one longer than 8 bytes makes arraycopy throw, so
			// nothing is sent and nothing is reported.
			System.arraycopy(fBytes, 0, data, 1, fBytes.length);
			byte[] pCan = getCanBytes(0,(byte)35,data);
			// 发送数据
			if(pCan != null){
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte)35, 0, _isEcho, _isDiscon,callback);
			}
		} catch (Exception e) {}
	}
	
	/*
	 *复位
	 */
	public void send_Comm_Reset(String destMac,String destPin,byte devNo, boolean _isEcho,boolean _isDiscon,IBluetoothApiInterface.IBluetoothApiCallback<Object> callback){
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			int len = 1;
			byte[] data = new byte[len];  
			//设备号
			data[0] = getDevNoToBytes(devNo);
			// Payload is only the device number, giving a 6-byte frame.
			byte[] pCan = getCanBytes(0,(byte)36,data);
			// 发送数据
			if(pCan != null){
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte)36, 0, _isEcho, _isDiscon,callback);
			}
		} catch (Exception e) {}
	}
	
	/*
	 * 查询锁信息
	 */
	public void send_Comm_QryLockInfo(String destMac,String destPin,byte devNo, boolean _isEcho,boolean _isDiscon,IBluetoothApiInterface.IBluetoothApiCallback<Object> callback){
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			int len = 1;
			byte[] data = new byte[len];  
			//设备号
			data[0] = getDevNoToBytes(devNo);
			byte[] pCan = getCanBytes(0,(byte)22,data);
			// 发送数据
			if(pCan != null){
				list.add(pCan);
				baseSend(destMac, destPin, list,(byte)22, 0, _isEcho, _isDiscon,callback);
			}
		} catch (Exception e) {}
	}
	
	/*
	 * 设置开锁的持续时间
	 */
	public void send_Comm_SetActionDur(String destMac,String destPin,byte devNo,byte time, boolean _isEcho,boolean _isDiscon,IBluetoothApiInterface.IBluetoothApiCallback<Object> callback){
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			int len = 2;
			byte[] data = new byte[len];  
			//设备号
			data[0] = getDevNoToBytes(devNo);
			// The duration byte goes out as given, without BCD conversion.
			data[1] = time;
			byte[] pCan = getCanBytes(0,(byte)39,data);
			// 发送数据
			if(pCan != null){
				list.add(pCan);
					baseSend(destMac, destPin, list,(byte)39, 0, _isEcho, _isDiscon,callback);
			}
		} catch (Exception e) {}
	}
	
}
