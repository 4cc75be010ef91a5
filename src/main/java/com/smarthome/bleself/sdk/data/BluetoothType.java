/*
 * Holds string action codes as plain constants: a 1000-series of success and failure results, a
 * 2000-series of commands marked as server-to-device (unlock, add, delete or rename users,
 * advanced settings), and further codes for Bluetooth results, broadcast packets and device
 * connection state. There are no methods, so only the string values themselves carry meaning to
 * callers.
 */
package com.smarthome.bleself.sdk.data;

/**
 * Only public static final String fields, so the class acts as a namespace; compare against the
 * field's value, since several section groupings mix 10xx and 20xx strings.
 */
public class BluetoothType {
	/** 成功 */
	public static final String  Echo_Action_Success_1020        = "1020";
	/** 失败 */
	public static final String  Echo_Action_Failure_1000        = "1000";
    /** 失败：wifi名或wifi秘钥错误 */
	public static final String  Echo_Action_Failure_1001        = "1001";
	/** 失败：未登录 */                            
	public static final String  Echo_Action_Failure_1002        = "1002";
	/**
	 * Has no description; it sits in the 1000-series failure range between 1002 and 1004.
	 */
	public static final String  Echo_Action_Failure_1003        = "1003";
	/** 失败：打开wifi功能 */                     
	public static final String  Echo_Action_Failure_1004        = "1004";

	//-------------20-------------CMD:Server to Device
	/** 开锁 */
	public static final String  Echo_Action_Communi_2000        = "2000";
	/** 添加用户 */
	public static final String  Echo_Action_Communi_2001        = "2001";
	/** 删除用户 */
	public static final String  Echo_Action_Communi_2002        = "2002";
	/** 请求用户ID & 在线用户IDs */
	public static final String  Echo_Action_Communi_2003        = "2003";
	/** 连接电锁 */                              
	public static final String  Echo_Action_Communi_2004        = "2004";
	/** 修改用户ID */                              
	public static final String  Echo_Action_Communi_2005        = "2005";
	/** 高级设置 */                              
	public static final String  Echo_Action_Communi_2006        = "2006";
	
	//-------------10-------------CMD:Device to server
	/** 蓝牙成功 */
	public static final String  Echo_Action_Success_1021        = "1021";//蓝牙的action:success
	/** 蓝牙失败 */
	public static final String  Echo_Action_Success_1022        = "1022";//蓝牙的action:failure
	/** 蓝牙成功--开锁成功 */
	public static final String  Echo_Action_Success_1023        = "2023";
	/** 蓝牙成功--开锁失败 */
	public static final String  Echo_Action_Success_1024        = "2024";
	
	//-------------30-------------
	/** 用户ID更新 */
	public static final String  Echo_Action_Communi_2030        = "2030";
	/** 广播数据包 */
	public static final String  Echo_Action_Communi_2031        = "2031";
	/** 广播数据包--用户更新 */
	public static final String  Echo_Action_Communi_2032        = "2032";
	/** 广播数据包--用户更新 */
	public static final String  Echo_Action_Communi_2101        = "2101";
	
	/** 断开设备 */
	public static final String  Echo_Action_Communi_2010        = "2010";
	/** 已连接设备 */
	public static final String  Echo_Action_Communi_2011        = "2011";
	/** 设备请求开门 */
	public static final String  Echo_Action_Communi_2012        = "2012";
	
	/** 扫描连接设备 */
	public static final String  Echo_Action_Communi_2020        = "2020";
}
