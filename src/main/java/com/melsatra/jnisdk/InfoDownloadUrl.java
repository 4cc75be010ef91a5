/*
 * A serializable record of one picture or video download link, with its device, room, size,
 * recording reason, file type and time. toString() shows only the device name, room, URL and file
 * type.
 */
package com.melsatra.jnisdk;

import java.io.Serializable;

/**
 * @ClassName: InfoDownloadUrl
 * @Description: 视频下载链接信息
 *
 */
public class InfoDownloadUrl implements Serializable {
    /**
     * A fixed serial UID, so serialized instances stay compatible as long as it is not changed.
     */
    private static final long serialVersionUID = -3901008564589523121L;

    /**
     * FileType_* values go in nFileType. RecReason_Call_ing (10) is listed among them but belongs
     * with the reason codes for nRecReason.
     */
    public static final int FileType_jpg = 1;
    public static final int RecReason_Call_ing = 10;
    public static final int FileType_mp4 = 11;
    public static final int FileType_avi = 12;

    /**
     * Reason codes for nRecReason, numbered 0 to 5 here plus 10 above.
     */
    public static final int REC_REASON_UNKNOWN = 0;		//未知
    public static final int REC_REASON_UNLOCK_MOB = 1;	//手机开锁
    public static final int REC_REASON_UNLOCK_CARD = 2;	//卡开锁
    public static final int REC_REASON_UNLOCK_WIFI = 3;	//wifi开锁
    public static final int RecReason_Unlock_TmpPwd = 4;	//临时密码开锁
    public static final int RecReason_Unlock_Pwd = 5;		//永久密码开锁

    public String url;	//图片或者视频下载链接
    public int nSize;	//大小
    public int nRecReason;	//触发报警的原因
    public int nFileType;	//文件类型
    /**
     * The timestamp is kept as a string exactly as received, and nothing parses it.
     */
    public String timeStamp;	//录制时间
    public String deviceName;	//设备名
    public String roomValue;	//查询房间

    public InfoDownloadUrl(String strDeviceName, String strRoomValue, int nSize, int nRecReason, int nFileType, String timeStamp, String strUrl) {
        this.deviceName = strDeviceName;
        this.roomValue = strRoomValue;
        this.nSize = nSize;
        this.nRecReason = nRecReason;
        this.nFileType = nFileType;
        this.timeStamp = timeStamp;
        this.url = strUrl;
    }

    @Override
    public String toString() {
        return "(deviceName:"+deviceName+",roomValue:"+roomValue+",url:"+url+",nFileType:"+nFileType+")";
    }
}
