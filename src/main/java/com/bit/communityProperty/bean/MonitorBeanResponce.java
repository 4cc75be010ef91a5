/*
 * The outer class only wraps RecordsBean, a serializable name and call-address pair.
 * MonitorListActivity fills both and passes the pair as the "recordsBean" extra.
 */
package com.bit.communityProperty.bean;

import java.io.Serializable;

/**
 * 监控摄像头 (ijk 播放页使用的摄像头信息)
 */
public class MonitorBeanResponce {

    /**
     * Serializable, which Intent.putExtra needs in order to carry it as an extra.
     */
    public static class RecordsBean implements Serializable {
        private String name;
        private String callURL;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCallURL() {
            return callURL;
        }

        public void setCallURL(String callURL) {
            this.callURL = callURL;
        }
    }
}
