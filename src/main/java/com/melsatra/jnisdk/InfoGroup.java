/*
 * Holds one device group with its ID, parent ID, display order and name.
 */
package com.melsatra.jnisdk;

/**
 * @ClassName: InfoGroup
 * @Description: 组信息
 * 
 */
public class InfoGroup {
	public int dwGroupID;	// 组ID
	public int dwParentID;	//父组ID
	public int dwSequence;	//显示顺序
	public String groupName;	//组名
	
	public InfoGroup() {	
	}

	/**
	 * Keeps the name as given, and null is accepted here.
	 */
	public InfoGroup(String groupName) {
		this.groupName = groupName;
	}
	
	public InfoGroup(int dwGroupID, int dwParentID, int dwSequence, String groupName) {
		this.dwGroupID = dwGroupID;
		this.dwParentID = dwParentID;
		this.dwSequence = dwSequence;
		// Copying through new String throws NullPointerException if groupName is null, unlike the
		// one-argument constructor.
		this.groupName = new String(groupName);
	}
}
