/*
 * Collects the JSON key names, error codes and page sizes the network layer relies on. It also
 * holds mutable static session values that HttpRequest reads on every request to build headers.
 * These values start null. HttpRequest adds DEVICE_TYPE, OS_VERSION and APP_VERSION without a
 * check, so those three must be assigned before the first request.
 */
package com.bit.communityProperty.network.constant;

/**
 * 网络请求常量类
 */

public class NetworkConstant {

    /**
     * 元素名
     */
    public static final String ELEMENT_DATA = "data";           //返回数据
    /**
     * HttpRequest checks for this key in a reply body and reads its integer value to decide
     * whether to fire the token-expiry listener.
     */
    public static final String ELEMENT_ERROR_CODE = "errorCode";       //错误码
    public static final String ELEMENT_ERROR_MESSAGE = "errorMsg";       //错误描述

    /**
     * 网络错误码
     */
    public static final int CODE_SUCCESS = 0;   //成功
    /**
     * This code and the next two fire HttpRequest's OnTokenExpiredListener when they appear in a
     * reply's errorCode.
     */
    public static final int CODE_TOKEN_LOSE_EFFICACY = 9050001;   //TOKEN过期
    public static final int CODE_TOKEN_PAR_LOSE = 90500017;   //TOKEN过期
    public static final int CODE_TOKEN_INVALID = 9060004;   //你已在别处登录
    /**
     * Also fires the token-expiry listener, as does CODE_NETWORK_ERROR below.
     */
    public static final int CODE_LOGIN_LOSE = 401;   //登录失效
    public static final int CODE_NETWORK_ERROR = -1011; //网络错误
    public static final int CODE_ERROR_OTHER = 10000;   //其他错误，无返回errorCode

    /**
     * 分页列表页数
     */
    public static final int COMMON_PAGE_SIZE = 20;
    /**
     * Alternative to COMMON_PAGE_SIZE for lists that load 10 rows per page.
     */
    public static final int COMMON_PAGE_SIZE_10 = 10;

    //应用标识
    public static final String APP_ID = "YOUR_APP_ID";
    //版本号
    public static String APP_VERSION = null;
    //推送ID
    public static String PUSH_ID = null;
    //TOKEN
    public static String BIT_TOKEN = null;
    //用户ID
    public static String BIT_UID = null;
    //公司
    public static String COMPANY_ID = null;
    //移动操作系统的版本号
    public static String OS_VERSION = null;
    //移动设备的类型
    public static String DEVICE_TYPE = null;
    //当前选择的小区ID
    public static String BIT_CID = null;
}
