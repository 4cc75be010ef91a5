/*
 * Read-only device reminder push: a title plus data that holds an ordered list of key-value
 * segments. Reaching a segment takes getData() and then getSegments(), and either of these may
 * return null if that part was absent.
 */
package com.bit.communityProperty.bean.receiver;

import java.util.List;

/**
 * 温湿度等设备提醒推送: 内容按键值对分段
 */
public class TemperaturePushBean {

    private String title;
    private DataDTO data;

    public String getTitle() {
        return title;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<SegmentsDTO> segments;

        public List<SegmentsDTO> getSegments() {
            return segments;
        }

        public static class SegmentsDTO {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
