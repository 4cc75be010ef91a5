/*
 * Describes how to reach one device: public IP and ports, local UDP port and local IPs, a network
 * type and login credentials, all set in one constructor.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

/**
 * @ClassName: InfoDeviceConnect
 * @Description: 设备连接信息
 * 
 */
public class InfoDeviceConnect {
	/**
	 * Values for wNetworkType. BOTH's value 3 is the bitwise OR of HAS_PUBLIC_IP (1) and
	 * UDP_AVAILABLE (2).
	 */
	public static final int NETWORK_TYPE_NONE = 0;
	public static final int NETWORK_TYPE_HAS_PUBLIC_IP = 1;
	public static final int NETWORK_TYPE_UDP_AVAILABLE = 2;
	public static final int NETWORK_TYPE_BOTH = 3;

	public int dwDeviceID;	// 设备ID
	public int dwPublicIP;	// 公网ip
	public int wPublicPortTCP;	// 公网tcp端口
	public int wPublicPortUDP;	// 公网udp端口
	public int wLocalPortUDP;	// 局域UDP端口
	/**
	 * Local addresses held as Integer values; the list is stored as passed, not copied.
	 */
	public ArrayList<Integer> localIPs;	//局域ip
	public int wNetworkType;	// 网络类型
	public String strUserName;	// 用户名
	/**
	 * The password is kept as raw bytes and stored by reference.
	 */
	public byte[] strPassword;	// 密码

	public InfoDeviceConnect(int dwDeviceID, int dwPublicIP, int wPublicPortTCP, int wPublicPortUDP, int wLocalPortUDP, ArrayList<Integer> localIPs, int wNetworkType, String strUserName,
			byte[] strPassword) {
		this.dwDeviceID = dwDeviceID;
		this.dwPublicIP = dwPublicIP;
		this.wPublicPortTCP = wPublicPortTCP;
		this.wPublicPortUDP = wPublicPortUDP;
		this.wLocalPortUDP = wLocalPortUDP;
		this.localIPs = localIPs;
		this.wNetworkType = wNetworkType;
		this.strUserName = strUserName;
		this.strPassword = strPassword;
	}
}
