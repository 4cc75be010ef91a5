/*
 * Reads device and group lists from a native cache: each getter hands the stored handle, a list
 * type, a parent ID and a child-only flag to its native method and returns its list.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public class IMobListCache {

	public static final int LIST_TYPE_ALL		= 0;
	public static final int LIST_TYPE_ALARM 	= 1;
	public static final int LIST_TYPE_ONLINE	= 2;

	private int	mHandle		= 0;
	
	IMobListCache() {
		
	}
	/**
	 * Set from within this package, as the constructor is package-private; until then getters pass
	 * handle 0.
	 */
	void SetHandle(int handle) {
		mHandle = handle;
	}
	
	// Method
	
	public ArrayList<InfoDevice> getDeviceListFromCache(
			int nListType,
			int dwParentID,
			boolean bOnlyChild) {
		return nativeGetDeviceList(mHandle, nListType, dwParentID, bOnlyChild);
	}
	
	public ArrayList<InfoGroup> GetGroupListFromCache(
			int nListType,
			int dwParentID,
			boolean bOnlyChild) {
		return nativeGetGroupList(mHandle, nListType, dwParentID, bOnlyChild);
	}
	
	// Native
	private native ArrayList<InfoDevice> nativeGetDeviceList(
			int handle, 
			int nListType,
			int dwParentID,
			boolean bOnlyChild);
	
	private native ArrayList<InfoGroup> nativeGetGroupList(
			int handle, 
			int nListType,
			int dwParentID,
			boolean bOnlyChild);
}
