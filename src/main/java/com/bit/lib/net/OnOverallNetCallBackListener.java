/*
 * Hook for supplying shared request parameters per URL and method, and for receiving callbacks
 * globally.
 */
package com.bit.lib.net;

import org.xutils.http.RequestParams;

/**
 * 统一处理网络请求 回调
 */
public interface OnOverallNetCallBackListener {
    RequestParams onCommonRequestParamsCallBack(String url, int method );
    void OnOverallNetCallBack(DateCallBack dateCallBack);
}
