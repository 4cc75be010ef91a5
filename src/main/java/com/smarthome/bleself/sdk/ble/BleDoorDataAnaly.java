/*
 * Decodes the lock's reply frames for one command and reports each decoded result to a callback.
 * rev_Trans_Dis_Datas walks every frame in the list and cuts out its payload. By command byte, it
 * then either maps the first payload byte to a four-digit result code or builds a version string
 * from BCD bytes with BCDToInt. Each frame with a payload fires onSuccess once, so a list of
 * several frames produces several callbacks. The command bytes handled, 1, 22, 35, 36 and 39, are
 * the ones BleDoorDataControl sends.
 */
package com.smarthome.bleself.sdk.ble;

import com.smarthome.bleself.sdk.IBluetoothApiInterface;

import java.util.ArrayList;

public class BleDoorDataAnaly {

	//将两byte数据转成一个short,与硬件交互使用的是高字节序
    private short bytes2short(byte[] b, int offset) {  
    	if(b.length-offset < 2)return 0;
    	return (short) ((b[offset] & 0xFF)<<8 | (b[offset+1] & 0xFF));
    }
    
    /**
     * Reads one packed-BCD byte as two decimal digits, so 0x47 gives 4*10+7 = 47; the & 0x0F after
     * the shift strips sign extension, so 0x99 still gives 99.
     */
    private int BCDToInt(final byte byteBCD){
        return (( byteBCD >>4 ) & 0x0F ) * 10 + (byteBCD & 0x0F);
    }
    
	//解析返回值
	public boolean rev_Trans_Dis_Datas(byte _cmd,ArrayList<byte[]> _revData,IBluetoothApiInterface.IBluetoothApiCallback<Object> _callback){
		// Returns false on an empty list or on any exception, such as a frame shorter than its
		// length byte claims or a payload too short for the bytes a case reads; callbacks already
		// fired for earlier frames are not undone. Otherwise it returns true, even when the
		// command matches no case and no callback runs.
		try {
			if(_revData.size()==0)return false;
			byte cmd = _cmd;
			byte[] revData;
			byte[] echo;
			for (int i = 0; i < _revData.size(); i++) {
				revData = _revData.get(i);
				// 计算数据长度
				int len = revData[1] - 3;
				// Byte 1 holds the payload length plus 3, the same relation getCanBytes in
				// BleDoorDataControl writes, and the payload starts after a four-byte header. A
				// frame whose byte 1 is 4 yields a one-byte payload at offset 4; frames with no
				// payload are skipped without a callback.
				if (len > 0) {
					echo = new byte[len];
					System.arraycopy(revData, 4, echo, 0, len);
					switch (cmd) {
					case 1:
						//根据应答状态字节得到结果码
						byte arg0_Unlock = echo[0];
						// Bit 7 selects the family: when clear, bits 3, 2, 1, 0 give 2024, 2023,
						// 1022, 1021, and when set they give 1004 to 1001. The highest set bit
						// among 3..0 decides, and none set gives 1020 or 1000. Example: 0x86 gives
						// "1003", and 0x03 gives "1022".
						String sRet_Unlock = "1020";
						if((byte)(arg0_Unlock & 0x80) == 0x00){
							if((byte)(arg0_Unlock & 0x08) == 0x08){
								sRet_Unlock = "2024";
							}else{
								if((byte)(arg0_Unlock & 0x04) == 0x04){
									sRet_Unlock = "2023";
								}else{
									if((byte)(arg0_Unlock & 0x02) == 0x02){
										sRet_Unlock = "1022";
									}else{
										if((byte)(arg0_Unlock & 0x01) == 0x01){
											sRet_Unlock = "1021";
										}else{
											sRet_Unlock = "1020";
										}
									}
								}
							}
						}else{
							if((byte)(arg0_Unlock & 0x80) == (byte)0x80){
								if((byte)(arg0_Unlock & 0x08) == 0x08){
									sRet_Unlock = "1004";
								}else{
									if((byte)(arg0_Unlock & 0x04) == 0x04){
										sRet_Unlock = "1003";
									}else{
										if((byte)(arg0_Unlock & 0x02) == 0x02){
											sRet_Unlock = "1002";
										}else{
											if((byte)(arg0_Unlock & 0x01) == 0x01){
												sRet_Unlock = "1001";
											}else{
												sRet_Unlock = "1000";
											}
										}
									}
								}
							}
						}
						_callback.onSuccess(sRet_Unlock);
						break;

					case 22:
						// Payload bytes 2 to 5 are read as four BCD numbers joined as two dotted
						// pairs, so 0x01 0x23 0x02 0x05 gives "v1.23-v2.5"; a payload shorter than
						// six bytes throws, and the method returns false.
						byte arg1_QryLockInfo = (byte)BCDToInt(echo[2]);
						byte arg2_QryLockInfo = (byte)BCDToInt(echo[3]);
						byte arg3_QryLockInfo = (byte)BCDToInt(echo[4]);
						byte arg4_QryLockInfo = (byte)BCDToInt(echo[5]);
						String sRet_QryLockInfo = "v"+arg1_QryLockInfo+"."+arg2_QryLockInfo+"-v"+arg3_QryLockInfo+"."+arg4_QryLockInfo;
						_callback.onSuccess(sRet_QryLockInfo);
						break;

					// Reply to the frame send_Comm_SetUersPin builds, decoded with the same
					// status-byte mapping as case 1.
					case 35:
						//根据应答状态字节得到结果码
						byte arg0_SetUersPin = echo[0];
						String sRet_SetUersPin = "1020";
						if((byte)(arg0_SetUersPin & 0x80) == 0x00){
							if((byte)(arg0_SetUersPin & 0x08) == 0x08){
								sRet_SetUersPin = "2024";
							}else{
								if((byte)(arg0_SetUersPin & 0x04) == 0x04){
									sRet_SetUersPin = "2023";
								}else{
									if((byte)(arg0_SetUersPin & 0x02) == 0x02){
										sRet_SetUersPin = "1022";
									}else{
										if((byte)(arg0_SetUersPin & 0x01) == 0x01){
											sRet_SetUersPin = "1021";
										}else{
											sRet_SetUersPin = "1020";
										}
									}
								}
							}
						}else{
							if((byte)(arg0_SetUersPin & 0x80) == (byte)0x80){
								if((byte)(arg0_SetUersPin & 0x08) == 0x08){
									sRet_SetUersPin = "1004";
								}else{
									if((byte)(arg0_SetUersPin & 0x04) == 0x04){
										sRet_SetUersPin = "1003";
									}else{
										if((byte)(arg0_SetUersPin & 0x02) == 0x02){
											sRet_SetUersPin = "1002";
										}else{
											if((byte)(arg0_SetUersPin & 0x01) == 0x01){
												sRet_SetUersPin = "1001";
											}else{
												sRet_SetUersPin = "1000";
											}
										}
									}
								}
							}
						}
						_callback.onSuccess(sRet_SetUersPin);
						break;

					// Reply to send_Comm_Reset, decoded with the same status-byte mapping as case
					// 1.
					case 36:
						//根据应答状态字节得到结果码
						byte arg0_Reset = echo[0];
						String sRet_Reset = "1020";
						if((byte)(arg0_Reset & 0x80) == 0x00){
							if((byte)(arg0_Reset & 0x08) == 0x08){
								sRet_Reset = "2024";
							}else{
								if((byte)(arg0_Reset & 0x04) == 0x04){
									sRet_Reset = "2023";
								}else{
									if((byte)(arg0_Reset & 0x02) == 0x02){
										sRet_Reset = "1022";
									}else{
										if((byte)(arg0_Reset & 0x01) == 0x01){
											sRet_Reset = "1021";
										}else{
											sRet_Reset = "1020";
										}
									}
								}
							}
						}else{
							if((byte)(arg0_Reset & 0x80) == (byte)0x80){
								if((byte)(arg0_Reset & 0x08) == 0x08){
									sRet_Reset = "1004";
								}else{
									if((byte)(arg0_Reset & 0x04) == 0x04){
										sRet_Reset = "1003";
									}else{
										if((byte)(arg0_Reset & 0x02) == 0x02){
											sRet_Reset = "1002";
										}else{
											if((byte)(arg0_Reset & 0x01) == 0x01){
												sRet_Reset = "1001";
											}else{
												sRet_Reset = "1000";
											}
										}
									}
								}
							}
						}
						_callback.onSuccess(sRet_Reset);
						break;

					// Reply to send_Comm_SetActionDur, decoded with the same status-byte mapping
					// as case 1.
					case 39:
						//根据应答状态字节得到结果码
						byte arg0_SetActionDur = echo[0];
						String sRet_SetActionDur = "1020";
						if((byte)(arg0_SetActionDur & 0x80) == 0x00){
							if((byte)(arg0_SetActionDur & 0x08) == 0x08){
								sRet_SetActionDur = "2024";
							}else{
								if((byte)(arg0_SetActionDur & 0x04) == 0x04){
									sRet_SetActionDur = "2023";
								}else{
									if((byte)(arg0_SetActionDur & 0x02) == 0x02){
										sRet_SetActionDur = "1022";
									}else{
										if((byte)(arg0_SetActionDur & 0x01) == 0x01){
											sRet_SetActionDur = "1021";
										}else{
											sRet_SetActionDur = "1020";
										}
									}
								}
							}
						}else{
							if((byte)(arg0_SetActionDur & 0x80) == (byte)0x80){
								if((byte)(arg0_SetActionDur & 0x08) == 0x08){
									sRet_SetActionDur = "1004";
								}else{
									if((byte)(arg0_SetActionDur & 0x04) == 0x04){
										sRet_SetActionDur = "1003";
									}else{
										if((byte)(arg0_SetActionDur & 0x02) == 0x02){
											sRet_SetActionDur = "1002";
										}else{
											if((byte)(arg0_SetActionDur & 0x01) == 0x01){
												sRet_SetActionDur = "1001";
											}else{
												sRet_SetActionDur = "1000";
											}
										}
									}
								}
							}
						}
						_callback.onSuccess(sRet_SetActionDur);
						break;
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
		
	}

}
