/*
 * Holds four address strings: a stream URI and three audio send addresses in HTTP, HTTPS and IP
 * forms. It is a plain mutable holder with no logic, and every field stays null until its setter
 * runs.
 */
package com.bit.communityProperty.bean.monitor;

public class SendUrl {

    /**
     * The three audio send fields are independent; nothing here chooses one over another or checks
     * that they agree.
     */
    private String audioSendAddrForHttp;
    private String audioSendAddrForHttps;
    private String audioSendAddrIp;
    private String streamUri;

    public String getAudioSendAddrForHttp() {
        return audioSendAddrForHttp;
    }

    public String getAudioSendAddrForHttps() {
        return audioSendAddrForHttps;
    }

    public String getAudioSendAddrIp() {
        return audioSendAddrIp;
    }

    public String getStreamUri() {
        return streamUri;
    }

    public void setAudioSendAddrForHttp(String audioSendAddrForHttp) {
        this.audioSendAddrForHttp = audioSendAddrForHttp;
    }

    public void setAudioSendAddrForHttps(String audioSendAddrForHttps) {
        this.audioSendAddrForHttps = audioSendAddrForHttps;
    }

    public void setAudioSendAddrIp(String audioSendAddrIp) {
        this.audioSendAddrIp = audioSendAddrIp;
    }

    public void setStreamUri(String streamUri) {
        this.streamUri = streamUri;
    }
}
