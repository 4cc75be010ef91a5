/*
 * Carries a received alarm message: an action code and a list of Record entries, each with a
 * content string, a type string and a list of key-value Segment pairs. Nothing is validated or
 * defaulted, so any of the lists can be null.
 */
package com.bit.communityProperty.bean.receiver;

import java.util.List;

//接收到的恒温恒湿报警器
public class TemWetAlarmBean {

    private int action;
    private List<Record> data;
    public int getAction() {
        return action;
    }

    public List<Record> getData() {
        return data;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    public static class Record {

        private String content;
        private String type;
        /**
         * Null when not set; returned as stored, not copied.
         */
        private List<Segment> segments;

        public String getContent() {
            return content;
        }

        public List<Segment> getSegments() {
            return segments;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSegments(List<Segment> segments) {
            this.segments = segments;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Segment {

        /**
         * The field is spelled Key with a capital K while its accessors are getKey and setKey;
         * value and its accessors follow the usual casing.
         */
        private String Key;
        private String value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
