/*
 * Carries the outcome of a failed HTTP call: a result code, an optional fixed message, a wrapped
 * exception, and the action and response body. getMessage chooses the text shown. With code 0 and
 * no message, it treats the failure as a network error, switches the code to NetworkFailure and
 * picks a fixed message by exception type. Otherwise an explicit MSG wins, and any other code is
 * looked up through Action.RESULT.
 */
package com.example.administrator.bluetest.fvblue.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class HttpException {

    private String action;
    private String body;
    private int result;
    private String MSG = null;
    private Exception e;
    public HttpException() {
    }

    public HttpException(String MSG) {
        this.MSG = MSG;
    }

    public HttpException(int code){
        this.result = code;
    }

    public HttpException(int code, String msg) {
        this.result = code;
        this.e = new Exception(msg);
    }

    /**
     * Code 0 together with a null MSG is the case getMessage maps to a network message.
     */
    public HttpException(Exception e) {
        this.result = 0;
        this.e = e;
    }

    public static int EXCEPTION_DATA = -1;
    public final static int NetworkFailure = -3;

    public int getCode() {
        return result;
    }

    public void setCode(int result) {
        this.result = result;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String msg) {
        this.MSG = msg;
    }

    /**
     * Has a side effect: the first call in the network case changes getCode's result from 0 to -3.
     */
    public String getMessage() {
        if (result == 0 && MSG == null) {
            setCode(NetworkFailure);
            if (e instanceof ConnectException) {
                return "无法连接服务器，请检查网络设置";
            } else if (e instanceof SocketTimeoutException) {
                return "服务器连接超时，请稍后再试";
            }
            else {
                return "网络异常，请检查网络设置";
            }
        }

        if (MSG != null) {
            return MSG;
        }
        return Action.RESULT(String.valueOf(result));
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
