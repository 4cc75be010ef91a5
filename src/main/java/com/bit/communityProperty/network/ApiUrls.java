package com.bit.communityProperty.network;

/**
 * 接口地址(相对服务器地址)
 */
public class ApiUrls {
    //批量物业签名: 待签名的保养工单
    public static String signatureOrderList = "/v1/maintenance/signatureOrder/list";
}
