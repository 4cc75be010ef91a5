/*
 * Models the server's reply envelope of error code, message and payload. The private field names
 * match the errorCode and errorMsg JSON keys that Gson fills, while the accessors expose them as
 * code and message.
 */
package com.bit.communityProperty.network.bean;

import android.util.Log;

import com.bit.communityProperty.network.constant.NetworkConstant;

/**
 * 接口响应实体
 */

public class ApiRes<T> {
    private Integer errorCode;
    private String errorMsg;
    private T data;

    public Integer getCode() {
        return errorCode;
    }

    public void setCode(Integer code) {
        this.errorCode = code;
    }

    public String getMessage() {
        // Returns "未知错误" when errorCode is null, or when the code is a failure and errorMsg is
        // null. On success errorMsg is returned as it is, even when it is null.
        String msg = "未知错误";
        if (errorCode != null) {
            if (isSuccess() || errorMsg != null) {
                msg = errorMsg;
            }
        }

        return msg;
    }

    public void setMessage(String message) {
        this.errorMsg = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // The null check has to come first, because comparing a null Integer with an int would
        // unbox it and throw NullPointerException.
        return getCode() != null && getCode() == NetworkConstant.CODE_SUCCESS;
    }

    @Override
    public String toString() {
        // Only logs code and message; the returned value is Object's default string.
        Log.i("Response:", "code==" + getCode() + "\nmessage==" + getMessage());
        return super.toString();
    }
}
