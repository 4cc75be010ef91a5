/*
 * Holds the details of a device connection that succeeded: device ID, IP as an int, port, protocol
 * and connection type, all set in one constructor.
 */
package com.melsatra.jnisdk;

/**
 * @ClassName: InfoDevConnectSucc
 * @Description: 连接成功设备信息
 * 
 */
public class InfoDevConnectSucc {
	/**
	 * Values for nProType.
	 */
	public static final int PROTOCOL_TYPE_UDP = 0;
	public static final int PROTOCOL_TYPE_TCP = 1;

	/**
	 * Values for nConType: direct from either side, or through a relay.
	 */
	public static final int CONNECT_TYPE_DIRECT_INITIATIVELY = 0;
	public static final int CONNECT_TYPE_DIRECT_PASSIVELY = 1;
	public static final int CONNECT_TYPE_RELAY = 2;

	public int dwDeviceID;	//设备ID
	public int dwIP;	//设备IP
	public int wPort;	//设备Port
	public int nProType;	//协议类型
	public int nConType;	//连接类型

	public InfoDevConnectSucc(int dwDeviceID, int dwIP, int wPort, int nProType, int nConType) {
		this.dwDeviceID = dwDeviceID;
		this.dwIP = dwIP;
		this.wPort = wPort;
		this.nProType = nProType;
		this.nConType = nConType;
	}
}
