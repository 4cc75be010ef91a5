package com.bit.lib.net;

/**
 * 网络请求失败时回调给 DateCallBack.onFailure 的异常, msg 为提示信息
 */
public class ServiceException extends Exception {
    private String msg;

    public ServiceException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
