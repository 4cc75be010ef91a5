/*
 * Carries one audio or video frame with its IDs, device and media times, sequence numbers, flip
 * mode, format and raw bytes.
 */
package com.melsatra.jnisdk;

/**
 * @ClassName: InfoMediaData
 * @Description: 音视频信息
 * 
 */
public class InfoMediaData {
	public static final int MEDIAFMT_AUDIOGSM = 0; //音频消息
	public static final int MEDIAFMT_VIDEOH264 = 1; //视频消息

	/**
	 * FLIPTYPE_ROTATE (17) is MIRRORH (1) OR MIRRORV (16); mirroring on both axes is the same as a
	 * 180-degree turn.
	 */
	public static final int FLIPTYPE_NONE = 0;	// 不翻转
	public static final int FLIPTYPE_MIRRORH = 1;	// 水平镜像
	public static final int FLIPTYPE_MIRRORV = 16;	// 垂直镜像
	public static final int FLIPTYPE_ROTATE = 17;	// 旋转180度

	public int dwID;
	public int tDeviceTime;
	public int tMediaTime;
	public int nISeq;
	public int nSubSeq;
	public int nFlipType;	//翻转方式
	public int nMediaFormat;	//数据格式
	/**
	 * nRawLen is stored apart from the array, and no check ties it to pRawData.length.
	 */
	public int nRawLen;
	public byte pRawData[];

	public InfoMediaData(int dwID, int tDeviceTime, int tMediaTime, int nISeq, int nSubSeq,
	                     int nFlipType, int nMediaFormat, int nRawLen, byte[] pRawData) {
		this.dwID = dwID;
		this.tDeviceTime = tDeviceTime;
		this.tMediaTime = tMediaTime;
		this.nISeq = nISeq;
		this.nSubSeq = nSubSeq;
		this.nFlipType = nFlipType;
		this.nMediaFormat = nMediaFormat;
		this.nRawLen = nRawLen;
		// The frame bytes are kept by reference, not copied.
		this.pRawData = pRawData;
	}
}
