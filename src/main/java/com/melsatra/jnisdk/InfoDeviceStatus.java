/*
 * Pairs a device ID with a status code, as delivered in status lists.
 */
package com.melsatra.jnisdk;

/**
 * @ClassName: InfoDeviceStatus
 * @Description: 设备状态信息
 * 
 */
public class InfoDeviceStatus {
	public int dwDeviceID;
	public int dwStatus;
	
	public InfoDeviceStatus(int dwDeviceID, int dwStatus) {
		this.dwDeviceID = dwDeviceID;
		this.dwStatus = dwStatus;
	}
}
