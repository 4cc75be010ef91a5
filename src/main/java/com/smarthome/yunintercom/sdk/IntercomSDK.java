package com.smarthome.yunintercom.sdk;

import android.content.Context;

import com.melsatra.dongsdk.DongSDK;

// 门禁SDK方法调用类

public class IntercomSDK {

    //1.初始化云sdk

    public static boolean IntercomSdk_Init() {
        return DongSDK.dongSdk_Init();
    }

    //2.设置参数初始化sdk

    /**
     * 设置参数初始化DongSDK,如果InitDongSDK调用次数大于FinishDongSDK的调用次数，这个接口是不起作用的
     *
     * @param context
     *            android 上下文
     * @return 返回0，则表示初始成功，返回非0则表示失败
     */
    public static int initIntercomSDK(Context context) {
        return DongSDK.initDongSDK(context);
    }

    /**
     * 重连SDK，当SDK初始化不成功的时候，可以进行重连
     *
     * @return boolean
     *         true表示sdk重连成功，可以进行SDK调用了，false表示sdk重连失败
     */
    public static boolean reInitIntercomSDK() {
        return DongSDK.reInitDongSDK();
    }

    //3.销毁云端sdk

    public static void IntercomSdk_Finish() {
        DongSDK.dongSdk_Finish();
    }

    /**
     * 销毁DongSDK，如果初始化和销毁调用次数不一致，则真正销毁
     */
    public static void finishIntercomSDK() {
        DongSDK.finishDongSDK();
    }

    //4.设置环境配置

    /**
     * DongSDK的辅助配置<br>
     * 目前只有三种辅助数据:<br>
     * 0、"1" ：表示正常环境<br>
     * 1、"2" ：表示测试环境<br>
     * 2、"3" ：表示镜像环境<br>
     * 目前需要修改环境，请重启应用的生效之后再调用
     *
     * @param value
     */
    public static void IntercomSdk_SetAuxiliaryParam(String value) {
        DongSDK.dongSdk_SetAuxiliaryParam(value);
    }

    /**
     * DongSDK的辅助配置<br>
     * 目前只有三种辅助数据:<br>
     * 0、"1" ：表示正常环境<br>
     * 1、"2" ：表示测试环境<br>
     * 2、"3" ：表示镜像环境<br>
     * 目前需要修改环境，请重启应用的生效之后再调用
     *
     * @param value
     */
    public static void setIntercomSDKAuxiliaryParam(String value) {
        DongSDK.dongSdk_SetAuxiliaryParam(value);
    }

    /**
     * 根据设备SN得到设备Type类型
     *
     * @param strSerial
     *            设备SN号
     * @return 设备类型或-1(未知)
     */
    public static int getDeviceTypeBySN(String strSerial) {
        return DongSDK.getDeviceTypeBySN(strSerial);
    }

    /**
     * app推送初始化
     *
     * @param context
     */
    public static void initializePush(Context context) {
        DongSDK.initializePush(context);
    }

    /**
     * app推送初始化
     *
     * @param context
     * @param pushType
     *            推送方式
     */
    static public void initializePush(Context context,int pushType) {
        DongSDK.initializePush(context,pushType);
    }
}
