/*
 * A serializable record of one device as listed by the platform. It carries identity, parent,
 * status, name, serial number, password bytes, AP SSID, group and alarm types, hardware types,
 * capability and armed rooms.
 */
package com.melsatra.jnisdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: InfoDevice
 * @Description: 设备信息
 * 
 */
public class InfoDevice  implements Serializable {
	
	/**
	 * A fixed serial UID, so instances stored by one build can still be read by another; changing
	 * it breaks reading stored data back.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	
	/**
	 * The enums here are declared alongside the fields, but the fields store plain int and short
	 * codes, and the shown code does nothing to convert between them.
	 */
	public static enum AlarmType_e {
		AlarmType_NONE,	//无警报
		AlarmType_DI1,	//DI1
		AlarmType_DI2,	//DI2
		AlarmType_DI3,	//DI3
		AlarmType_BTNE,	//外部按钮
		AlarmType_BTNB,	//内部按钮
		AlarmType_ONLINE,	//上线
		AlarmType_OFFLINE,	//掉线
		AlarmType_CALL,	//呼叫按钮
		AlarmType_BODY	//人体感应
	}
	
	public static enum DeviceType {
		//云服务器
		SERVER,  //服务器上无SD，无录像
		SERVER_SD,  //服务器上有SD，有录像
		SERVER_NAS,  //服务器上有NAS，有录像
		SERVER_NETWORK,  //外网检测到的设备，无法控制录像功能
		SERVER_NVR,  //通过NVR接入的IPC，无法录像
		//本地设备
		LOCAL,  //SSID下本地设备，无SD，无录像
		LOCAL_SD,  //SSID下本地设备，有SD，有录像
		LOCAL_NAS,  //SSID下本地设备，有NAS，有录像
		LOCAL_NVR,  //SSID下通过NVR压缩的IPC，有录像
		LOCAL_NETWORK,  //SSID下本地设备，无SD和NVR，无录像
		//直联设备
		DIRECT,  //给直连ip新增的用于判断是否单网段的设备，不支持录像
		DIRECT_SD,  //IPC端有录像时为直连设备的录像，服务器端录像时设备ID为服务器返回的设备ID，如是单网段设备则不能显示接入主机的按钮
		DIRECT_NAS,  //IPC端有录像时为直连设备的录像，否则的话视为连接与NAS，可以使用段接入主机的按钮，设备ID为服务器端返回的NAS设备ID
		DIRECT_NVR,  //通过直连IP监测到的设备是NVR，NVR无录像功能，可以通过按钮接入主机。设备ID为服务器端返回的NVR设备ID
		DIRECT_NETWORK  //单网段内的设备,无法控制录像功能，不能通过按钮接入主机
	}
	
	public static enum DeviceTypeMain_e {
		DeviceTypeMain_GM8126,
		DeviceTypeMain_AK3918
	}
	
	public static enum DeviceTypeSub_e {
		DeviceTypeSub_Alarm,
		DeviceTypeSub_Link,
		DeviceTypeSub_IPC
	}
	
	public static enum GroupType_e {
		GroupType_Normal,
		GroupType_Link
	}
	
	public int dwDeviceID;	//设备ID
	public int tid;
	public int dwParentID;	//父设备ID
	public int dwStatus;	//设备状态
	public boolean isOnline;
	public String deviceName;	//设备名称
	public String deviceSerialNO; // 设备序列号
	public byte[] devicePwd;	// 设备密码
	public String apSSID;	//AP模式SSID
	public String statusMsg;	// 设备状态描述	
	/**
	 * 0 marks a device group and 1 a connection-point group, matching the order of GroupType_e.
	 */
	public int dwGroupType;	//分组类型：0-设备分组，1-连接点分组
	public int dwAlarmType;	//报警类型
	public List<String> mRoomList; // 布防房间
	public short wDeviceMainType;	// 设备大类型
	public short wDeviceSubType;	// 设备子类型
	public int dwCapacity;	//设备能力值
	/**
	 * Sets only the ID; the strings, byte array and room list stay null and the numbers stay 0.
	 */
	public InfoDevice(int deviceID) {
		this.dwDeviceID = deviceID;
	}
	
	public InfoDevice(int dwDeviceID, int tID, int dwParentID, int dwStatus, boolean isOnline, String deviceName, String deviceSerialNO, byte[] devicePwd,
			String apSSID, int dwGroupType, int dwAlarmType,
			short wDeviceMainType, short wDeviceSubType, int dwCapacity, String statusMsg, ArrayList<String> roomList) {
		this.dwDeviceID = dwDeviceID;
		this.tid = tID;
		this.dwParentID = dwParentID;
		this.dwStatus = dwStatus;
		this.isOnline = isOnline;
		this.deviceName = deviceName;
		this.deviceSerialNO = deviceSerialNO;
		// The password array and the room list are stored by reference, so later changes by the
		// caller show through this object.
		this.devicePwd = devicePwd;
		this.apSSID = apSSID;
		this.statusMsg = statusMsg;		
		this.dwGroupType = dwGroupType;
		this.dwAlarmType = dwAlarmType;
		this.wDeviceMainType = wDeviceMainType;
		this.wDeviceSubType = wDeviceSubType;
		this.dwCapacity = dwCapacity;
		this.mRoomList = roomList;
	}
}
