/*
 * A serializable holder for one push message: the device id, the text, an int state and a time
 * string. toString prints all four for logging.
 */
package com.melsatra.dongsdk;

import java.io.Serializable;

public class PushMsgBean implements Serializable{
    private String deviceId;
    private String message;
    private int pushState;
    private String pushTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setPushTime(String pushTime){
        this.pushTime = pushTime;
    }

    public String getPushTime(){
        return this.pushTime;
    }

    @Override
    public String toString(){
        // Null fields print as "null". For example, a new bean gives
        // "(deviceId:null,message:null,pushState:0,pushTime:null)".
        return ("(deviceId:"+this.deviceId+",message:"+this.message+",pushState:"+this.pushState+",pushTime:"+this.pushTime+")");
    }
}
